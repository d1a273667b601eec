// Stand-in for GridLayoutManager.SpanSizeLookup.
package grid;

public abstract class SpanSizeProvider {
   public abstract int getSpanSize(int position);
}
