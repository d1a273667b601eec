// Stand-in for the API 33 back-callback helper.
package androidx.activity;

import android.window.*;

public final class Api33Impl {
   public static final Api33Impl INSTANCE = new Api33Impl();

   public OnBackInvokedCallback createOnBackInvokedCallback(BackEndRunnable invoked) { return invoked::run; }

   public void registerOnBackInvokedCallback(OnBackInvokedDispatcher d, int p, OnBackInvokedCallback cb) { d.registerOnBackInvokedCallback(p, cb); }
   public void unregisterOnBackInvokedCallback(OnBackInvokedDispatcher d, OnBackInvokedCallback cb) { d.unregisterOnBackInvokedCallback(cb); }
}
