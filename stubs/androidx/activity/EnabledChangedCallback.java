// Stand-in for the enabled-changed hook.
package androidx.activity;

public final class EnabledChangedCallback implements Runnable {
   private final OnBackPressedDispatcher d;

   public EnabledChangedCallback(int kind, OnBackPressedDispatcher dispatcher) { d = dispatcher; }
   public void run() { d.updateEnabledCallbacks(); }
}
