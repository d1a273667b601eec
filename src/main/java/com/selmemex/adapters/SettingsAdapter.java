/*
 * Binds settings rows from parallel lists: a title, a detail and an icon index per position, so
 * details and extras need at least titles.size() entries. Clicks go to listener, which may be set
 * after construction or left null.
 */
package com.selmemex.adapters;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmemex.R;
import com.selmemex.SettingsItemListener;

import java.util.ArrayList;

/** Settings rows; extras holds each row's index in the full icon array. */
public final class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final Activity activity;
   public final ArrayList titles;
   public final ArrayList details;
   public final TypedArray icons;
   public final ArrayList extras;
   public SettingsItemListener listener;

   public SettingsAdapter(Activity activity, ArrayList titles, ArrayList details, TypedArray icons, ArrayList extras) {
      this.activity = activity;
      this.titles = titles;
      this.details = details;
      this.icons = icons;
      this.extras = extras;
   }

   @Override
   public int getItemCount() {
      // Only titles sets the count; details and extras are read at the same positions.
      return titles.size();
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new RecyclerView.ViewHolder(activity.getLayoutInflater().inflate(R.layout.row_list, parent, false)) {};
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Each extras entry must be an Integer, or the cast at icon binding throws.
      View row = holder.itemView;
      ((TextView) row.findViewById(R.id.name)).setText((String) titles.get(position));
      ((TextView) row.findViewById(R.id.detail)).setText((String) details.get(position));
      ((ImageView) row.findViewById(R.id.icon)).setImageDrawable(icons.getDrawable((Integer) extras.get(position)));
      row.setOnClickListener(v -> {
         // With a null listener, clicks do nothing.
         if (listener != null) {
            listener.onItemClick(v, position);
         }
      });
   }
}
