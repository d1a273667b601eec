// Stand-in for RecyclerView: a plain scrolling list.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.*;
import android.widget.*;
import java.util.ArrayList;

public class RecyclerView extends ScrollView {
   private static final int MP = -1, WC = -2;
   private final LinearLayout inner;
   private Adapter adapter;
   private LayoutManager lm;
   private final ArrayList<View> items = new ArrayList<>();

   public RecyclerView(Context context, AttributeSet attrs) {
      super(context, attrs);
      inner = new LinearLayout(context);
      inner.setOrientation(LinearLayout.VERTICAL);
      addView(inner, MP, WC);
   }

   public void setLayoutManager(LayoutManager m) { lm = m; }
   public void setAdapter(Adapter a) { adapter = a; a.rv = this; rebuild(); }
   /**
    * Empty body: the size is dropped and no view cache exists.
    */
   public void setItemViewCacheSize(int size) {}

   public void scrollToPosition(int pos) {
      if (pos < 0 || pos >= items.size()) return;
      int y = 0;
      for (View v = items.get(pos); v != inner; v = (View) v.getParent()) y += v.getTop();
      scrollTo(0, y);
   }

   /**
    * Every call creates and binds a new holder for every item, unlike RecyclerView, which builds
    * only the items on screen and recycles holders.
    */
   void rebuild() {
      inner.removeAllViews();
      items.clear();
      LinearLayout row = null;
      int used = 0;
      for (int p = 0; p < adapter.getItemCount(); p++) {
         ViewHolder h = adapter.onCreateViewHolder(this, adapter.getItemViewType(p));
         adapter.onBindViewHolder(h, p);
         View v = h.itemView;
         items.add(v);
         if (!(lm instanceof GridLayoutManager g)) {
            inner.addView(v, new LinearLayout.LayoutParams(MP, WC));
            continue;
         }
         int span = g.lookup == null ? 1 : g.lookup.getSpanSize(p);
         if (span == 0) {
            v.setVisibility(GONE);
            (row != null ? row : inner).addView(v);
            continue;
         }
         if (row == null || used + span > g.spanCount) {
            row = new LinearLayout(getContext());
            row.setWeightSum(g.spanCount);
            inner.addView(row, new LinearLayout.LayoutParams(MP, WC));
            used = 0;
         }
         row.addView(v, new LinearLayout.LayoutParams(0, WC, span));
         used += span;
      }
   }

   public abstract static class Adapter<VH extends ViewHolder> {
      RecyclerView rv;
      public abstract int getItemCount();
      public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
      public abstract void onBindViewHolder(VH holder, int position);
      public int getItemViewType(int position) { return 0; }
      /**
       * This rebuilds the whole list at once, whereas RecyclerView defers the update to its next
       * layout pass.
       */
      public final void notifyDataSetChanged() { if (rv != null) rv.rebuild(); }
   }

   public abstract static class ViewHolder {
      public final View itemView;
      public ViewHolder(View itemView) { this.itemView = itemView; }
   }

   public abstract static class LayoutManager {}
}
