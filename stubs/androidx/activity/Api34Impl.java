// Stand-in for the API 34 back callback builder.
package androidx.activity;

import android.window.*;

public final class Api34Impl {
   public static final Api34Impl INSTANCE = new Api34Impl();

   public OnBackInvokedCallback createOnBackAnimationCallback(BackEventHandler started, BackEventHandler progressed, BackEndRunnable invoked, BackEndRunnable cancelled) {
      return new OnBackAnimationCallback() {
         // Passes the platform event as is; androidx wraps it in BackEventCompat.
         public void onBackStarted(BackEvent e) { started.invoke(e); }
         public void onBackProgressed(BackEvent e) { progressed.invoke(e); }
         public void onBackInvoked() { invoked.run(); }
         public void onBackCancelled() { cancelled.run(); }
      };
   }
}
