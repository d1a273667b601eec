// Stand-in for a back callback's cancellable.
package androidx.activity;

public final class OnBackPressedCancellable {
   private final OnBackPressedDispatcher d;
   private final OnBackPressedCallback cb;

   public OnBackPressedCancellable(OnBackPressedDispatcher dispatcher, OnBackPressedCallback callback) { d = dispatcher; cb = callback; }

   public void cancel() {
      d.b.remove(cb);
      cb.b.remove(this);
      cb.c = null;
      d.e();
   }
}
