// Stand-in for GridLayoutManager.
package androidx.recyclerview.widget;

public class GridLayoutManager extends LinearLayoutManager {
   final int spanCount;
   grid.SpanSizeProvider lookup;

   public GridLayoutManager(int spanCount) { super(1); this.spanCount = spanCount; }

   public void setSpanSizeLookup(grid.SpanSizeProvider lookup) { this.lookup = lookup; }
}
