// Stand-in for a FragmentManager op: id -1 pops.
package androidx.fragment.app;

public final class PopBackStackState implements Runnable {
   private final FragmentManager fm;
   private final int id;

   public PopBackStackState(FragmentManager fm, int id, int flags) { this.fm = fm; this.id = id; }
   /**
    * Only id -1 does anything, popping one entry; other ids and the flags are ignored.
    */
   public void run() { if (id == -1) fm.popBackStackImmediate(); }
}
