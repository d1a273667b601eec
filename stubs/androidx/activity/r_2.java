// Stand-in for the back invoked/cancelled (1) hook.
package androidx.activity;

public final class r_2 implements Runnable {
   private final y_2 d;
   private final int kind;

   public r_2(y_2 dispatcher, int kind) { d = dispatcher; this.kind = kind; }
   public void run() { if (kind != 1) d.c(); }
}
