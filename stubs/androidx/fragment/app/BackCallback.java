// Stand-in for a back callback; kind 0 is a FragmentManager's.
package androidx.fragment.app;

public class BackCallback extends androidx.activity.OnBackPressedCallback {
   public final int d;
   public final Object e;

   public BackCallback(Object owner, int kind) { super(kind != 0); d = kind; e = owner; }
}
