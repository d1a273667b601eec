// Stand-in for the enabled-changed hook.
package androidx.activity;

public final class x_2 implements Runnable {
   private final y_2 d;

   public x_2(int kind, y_2 dispatcher) { d = dispatcher; }
   public void run() { d.e(); }
}
