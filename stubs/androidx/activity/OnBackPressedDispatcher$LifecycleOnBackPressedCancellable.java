// Stand-in for the lifecycle-bound cancellable.
package androidx.activity;

import androidx.fragment.app.F_2;
import androidx.lifecycle.*;

public final class OnBackPressedDispatcher$LifecycleOnBackPressedCancellable implements Lifecycle.Observer {
   private final y_2 d;
   private final Lifecycle lc;
   private final F_2 cb;
   private w_2 current;

   public OnBackPressedDispatcher$LifecycleOnBackPressedCancellable(y_2 dispatcher, Lifecycle lifecycle, F_2 callback) {
      d = dispatcher; lc = lifecycle; cb = callback;
      lifecycle.addObserver(this);
   }

   public void onStateChanged(n_2 state) {
      if (state == n_2.STARTED) {
         if (current == null) current = d.b(cb);
      } else if (state.compareTo(n_2.STARTED) < 0) {
         if (current != null) current.cancel();
         current = null;
         if (state == n_2.DESTROYED) {
            lc.removeObserver(this);
            cb.b.remove(this);
         }
      }
   }
}
