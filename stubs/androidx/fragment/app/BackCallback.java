// Stand-in for a back callback; kind 0 is a FragmentManager's.
package androidx.fragment.app;

public class BackCallback extends androidx.activity.OnBackPressedCallback {
   public final int kind;
   public final Object owner;

   public BackCallback(Object owner, int kind) { super(kind != 0); this.kind = kind; this.owner = owner; }
}
