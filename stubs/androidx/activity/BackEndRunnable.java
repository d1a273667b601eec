// Stand-in for the back invoked/cancelled (1) hook.
package androidx.activity;

public final class BackEndRunnable implements Runnable {
   private final OnBackPressedDispatcher d;
   private final int kind;

   public BackEndRunnable(OnBackPressedDispatcher dispatcher, int kind) { d = dispatcher; this.kind = kind; }
   /**
    * Kind 1 does nothing here, while androidx passes a back cancel on to the active callback.
    */
   public void run() { if (kind != 1) d.onBackPressed(); }
}
