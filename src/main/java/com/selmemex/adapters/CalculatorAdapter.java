/*
 * Binds calculator rows, each a column-to-value map as produced by DatabaseHelper.query, into the
 * row_list layout, and starts the Tax screen for a clicked row. The mode chosen at construction
 * decides which fields are read: history rows (mode 2) show a time "t" and values "v", the others
 * a subtitle "s" and a drawable named by "ig". Callers set items, and for highlighting also query
 * and highlight, before the list binds.
 */
package com.selmemex.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmemex.R;
import com.selmemex.Tax;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Rows of calculators: mode 0 the home list, 1 search results, 2 history entries. */
public final class CalculatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final Context context;
   public final int mode;
   /**
    * Raw list of Map rows; getItemCount treats null as empty.
    */
   public List items;
   public boolean highlight;
   public String query;

   public CalculatorAdapter(Context context, int mode) {
      this.context = context;
      this.mode = mode;
   }

   @Override
   public int getItemCount() {
      return items == null ? 0 : items.size();
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_list, parent, false)) {};
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Map row = (Map) items.get(position);
      String name = (String) row.get("n");
      SpannableString title = new SpannableString(name);
      // The match is sought in the lower-cased name, so query must already be lower case to match.
      // Highlight off or an empty query gives -1 and no span. For name "Sales Tax" and query
      // "tax", at is 6 and the span covers 6 to 9.
      int at = highlight && !query.isEmpty() ? name.toLowerCase().indexOf(query) : -1;
      if (at >= 0) {
         title.setSpan(new BackgroundColorSpan(0xFFFFEB3B), at, at + query.length(), 0);
      }
      ((TextView) holder.itemView.findViewById(R.id.name)).setText(title);
      TextView detail = holder.itemView.findViewById(R.id.detail);
      // History rows show when the entry was saved and its stored values. Other modes show the
      // subtitle and look up the icon by resource name at bind time, which gives id 0 if no
      // drawable has that name.
      if (mode == 2) {
         // "t" must be a Long of epoch milliseconds, since it is unboxed into a Date.
         detail.setText(DateFormat.getDateTimeInstance().format(new Date((Long) row.get("t"))) + "\n" + row.get("v"));
      } else {
         detail.setText((String) row.get("s"));
         ((ImageView) holder.itemView.findViewById(R.id.icon)).setImageResource(context.getResources().getIdentifier((String) row.get("ig"), "drawable", context.getPackageName()));
      }
      holder.itemView.setOnClickListener(v -> {
         // The Tax screen always gets the row's id and name; history rows also pass their saved
         // values under "v".
         Intent intent = new Intent(context, Tax.class).putExtra("ids", (String) row.get("i")).putExtra("n", name);
         if (mode == 2) {
            intent.putExtra("v", (String) row.get("v"));
         }
         context.startActivity(intent);
      });
   }
}
