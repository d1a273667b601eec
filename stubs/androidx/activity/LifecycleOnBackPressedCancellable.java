// Stand-in for the lifecycle-bound cancellable.
package androidx.activity;

import androidx.fragment.app.F_2;
import androidx.lifecycle.*;
import androidx.lifecycle.Lifecycle.Event;

public final class OnBackPressedDispatcher$LifecycleOnBackPressedCancellable implements LifecycleEventObserver {
   private final y_2 d;
   private final Lifecycle lc;
   private final F_2 cb;
   private w_2 current;

   public OnBackPressedDispatcher$LifecycleOnBackPressedCancellable(y_2 dispatcher, Lifecycle lifecycle, F_2 callback) {
      d = dispatcher; lc = lifecycle; cb = callback;
      lifecycle.addObserver(this);
   }

   public void onStateChanged(LifecycleOwner owner, Event event) {
      if (event == Event.ON_START) current = d.b(cb);
      if (event == Event.ON_STOP && current != null) current.cancel();
      if (event == Event.ON_DESTROY) {
         lc.removeObserver(this);
         cb.b.remove(this);
      }
   }
}
