// Stand-in for a FragmentManager op: id -1 pops.
package androidx.fragment.app;

public final class O_2 implements Runnable {
   private final FragmentManager fm;
   private final int id;

   public O_2(FragmentManager fm, int id, int flags) { this.fm = fm; this.id = id; }
   public void run() { if (id == -1) fm.N(); }
}
