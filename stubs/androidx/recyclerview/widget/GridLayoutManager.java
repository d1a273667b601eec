// Stand-in for GridLayoutManager.
package androidx.recyclerview.widget;

public class GridLayoutManager extends LinearLayoutManager {
   final int spanCount;
   /**
    * Null until set, unlike androidx's one-span-per-item default.
    */
   SpanSizeLookup lookup;

   public GridLayoutManager(android.content.Context context, int spanCount) { super(context); this.spanCount = spanCount; }

   public void setSpanSizeLookup(SpanSizeLookup lookup) { this.lookup = lookup; }

   public abstract static class SpanSizeLookup { public abstract int getSpanSize(int position); }
}
