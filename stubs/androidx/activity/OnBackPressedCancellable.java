// Stand-in for a back callback's cancellable.
package androidx.activity;

public final class OnBackPressedCancellable {
   private final OnBackPressedDispatcher d;
   private final OnBackPressedCallback cb;

   public OnBackPressedCancellable(OnBackPressedDispatcher dispatcher, OnBackPressedCallback callback) { d = dispatcher; cb = callback; }

   /**
    * Unlike androidx, this never cancels an in-progress back gesture.
    */
   public void cancel() {
      d.callbacks.remove(cb);
      cb.cancellables.remove(this);
      cb.enabledChangedCallback = null;
      d.updateEnabledCallbacks();
   }
}
