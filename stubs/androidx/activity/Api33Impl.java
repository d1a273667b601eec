// Stand-in for the API 33 back-callback helper.
package androidx.activity;

import android.window.*;

public final class Api33Impl {
   public static final Api33Impl a = new Api33Impl();

   public OnBackInvokedCallback a(BackEndRunnable invoked) { return invoked::run; }

   public void b(OnBackInvokedDispatcher d, int p, OnBackInvokedCallback cb) { d.registerOnBackInvokedCallback(p, cb); }
   public void c(OnBackInvokedDispatcher d, OnBackInvokedCallback cb) { d.unregisterOnBackInvokedCallback(cb); }
}
