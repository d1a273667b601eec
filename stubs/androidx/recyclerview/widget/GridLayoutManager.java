// Stand-in for GridLayoutManager.
package androidx.recyclerview.widget;

public class GridLayoutManager extends LinearLayoutManager {
   final int spanCount;
   grid.SpanSizeProvider lookup;

   public GridLayoutManager(android.content.Context context, int spanCount) { super(context); this.spanCount = spanCount; }

   public void setSpanSizeLookup(grid.SpanSizeProvider lookup) { this.lookup = lookup; }
}
