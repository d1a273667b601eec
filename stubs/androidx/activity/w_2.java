// Stand-in for a back callback's cancellable.
package androidx.activity;

public final class w_2 {
   private final y_2 d;
   private final OnBackPressedCallback cb;

   public w_2(y_2 dispatcher, OnBackPressedCallback callback) { d = dispatcher; cb = callback; }

   public void cancel() {
      d.b.remove(cb);
      cb.b.remove(this);
      cb.c = null;
      d.e();
   }
}
