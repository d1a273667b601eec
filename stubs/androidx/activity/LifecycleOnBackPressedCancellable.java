// Stand-in for the lifecycle-bound cancellable.
package androidx.activity;

import androidx.fragment.app.BackCallback;
import androidx.lifecycle.*;
import androidx.lifecycle.Lifecycle.Event;

public final class LifecycleOnBackPressedCancellable implements LifecycleEventObserver {
   private final OnBackPressedDispatcher d;
   private final Lifecycle lc;
   private final BackCallback cb;
   private OnBackPressedCancellable current;

   public LifecycleOnBackPressedCancellable(OnBackPressedDispatcher dispatcher, Lifecycle lifecycle, BackCallback callback) {
      d = dispatcher; lc = lifecycle; cb = callback;
      lifecycle.addObserver(this);
   }

   public void onStateChanged(LifecycleOwner owner, Event event) {
      if (event == Event.ON_START) current = d.addCancellableCallback(cb);
      if (event == Event.ON_STOP && current != null) current.cancel();
      // Unlike androidx, destroy here neither cancels the current registration nor clears it.
      if (event == Event.ON_DESTROY) {
         lc.removeObserver(this);
         cb.cancellables.remove(this);
      }
   }
}
