// Stand-in for the API 34 back callback builder.
package androidx.activity;

import android.window.*;

public final class v_2 {
   public static final v_2 a = new v_2();

   public OnBackInvokedCallback a(q_2 started, q_2 progressed, r_2 invoked, r_2 cancelled) {
      return new OnBackAnimationCallback() {
         public void onBackStarted(BackEvent e) { started.a(e); }
         public void onBackProgressed(BackEvent e) { progressed.a(e); }
         public void onBackInvoked() { invoked.run(); }
         public void onBackCancelled() { cancelled.run(); }
      };
   }
}
