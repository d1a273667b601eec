// Stand-in for the back started/progressed hook.
package androidx.activity;

public final class q_2 {
   public q_2(y_2 dispatcher, int kind) {}
   public void a(android.window.BackEvent event) {}
}
