/*
 * Runnable that refreshes an adapter's whole list when run with kind 6; any other kind does
 * nothing.
 */
package refresh;

import androidx.recyclerview.widget.RecyclerView;

public final class RefreshTask implements Runnable {
   public final int kind;
   public final RecyclerView.Adapter adapter;

   public RefreshTask(int kind, RecyclerView.Adapter adapter) {
      this.kind = kind;
      this.adapter = adapter;
   }

   @Override
   public final void run() {
      if (this.kind == 6) {
         this.adapter.notifyDataSetChanged();
      }
   }
}
