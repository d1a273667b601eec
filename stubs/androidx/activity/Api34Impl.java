// Stand-in for the API 34 back callback builder.
package androidx.activity;

import android.window.*;

public final class Api34Impl {
   public static final Api34Impl a = new Api34Impl();

   public OnBackInvokedCallback a(BackEventHandler started, BackEventHandler progressed, BackEndRunnable invoked, BackEndRunnable cancelled) {
      return new OnBackAnimationCallback() {
         public void onBackStarted(BackEvent e) { started.a(e); }
         public void onBackProgressed(BackEvent e) { progressed.a(e); }
         public void onBackInvoked() { invoked.run(); }
         public void onBackCancelled() { cancelled.run(); }
      };
   }
}
