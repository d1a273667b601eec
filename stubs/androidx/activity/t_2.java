// Stand-in for the API 33 back-callback helper.
package androidx.activity;

import android.window.*;

public final class t_2 {
   public static final t_2 a = new t_2();

   public OnBackInvokedCallback a(r_2 invoked) { return invoked::run; }

   public void b(OnBackInvokedDispatcher d, int p, OnBackInvokedCallback cb) { d.registerOnBackInvokedCallback(p, cb); }
   public void c(OnBackInvokedDispatcher d, OnBackInvokedCallback cb) { d.unregisterOnBackInvokedCallback(cb); }
}
