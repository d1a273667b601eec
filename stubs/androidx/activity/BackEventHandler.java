// Stand-in for the back started/progressed hook.
package androidx.activity;

public final class BackEventHandler {
   public BackEventHandler(OnBackPressedDispatcher dispatcher, int kind) {}
   /**
    * The body is empty here, while androidx passes back start and progress events on to the
    * callbacks.
    */
   public void invoke(android.window.BackEvent event) {}
}
