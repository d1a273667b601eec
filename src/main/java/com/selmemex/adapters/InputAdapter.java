/*
 * Binds the items of a CalcDefinition as input rows for the Tax screen, showing per item type a
 * text field, date and time buttons, day checkboxes or option buttons. Values live in DataMap
 * keyed by item index, while rows are addressed by position, so every read and write goes from
 * position through DataIndexMap to index to value. The constructor starts both maps as identity
 * with empty values. Clicks on menus, pickers, checkboxes and options go to the ItemActionListener
 * with the row position, while typed text is written straight back with setData. After the last
 * row binds for the first time, onReady is posted to the main thread.
 */
package com.selmemex.adapters;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmemex.R;
import com.selmemex.Tax;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;

import model.CalcDefinition;
import model.CalcItem;

/**
 * The calculator's rows. DataMap holds each item's value by item index and DataIndexMap maps a
 * row position to its item index.
 */
public final class InputAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Checkbox ids in order. A type 2 value holds one '0' or '1' per entry here, at the same index.
    */
   private static final int[] DAYS = {R.id.chk_sat, R.id.chk_sun, R.id.chk_mon, R.id.chk_thu};
   public final Tax tax;
   public final CalcDefinition calc1;
   public final AdapterListener listener;
   public final ItemActionListener actionListener;
   public final HashMap<Integer, String> DataMap = new HashMap<>();
   public final HashMap<Integer, Integer> DataIndexMap = new HashMap<>();
   /**
    * Keyed by row position; a position missing from it reads as visible in getInvisibleState.
    */
   public final HashMap<Integer, Boolean> InvisibleMap = new HashMap<>();
   public boolean isFunctionActive;
   /**
    * Set the first time the last row binds, so onReady fires once per adapter.
    */
   private boolean ready;

   public InputAdapter(Tax tax, CalcDefinition calc, AdapterListener listener, ItemActionListener actionListener) {
      this.tax = tax;
      this.calc1 = calc;
      this.listener = listener;
      this.actionListener = actionListener;
      // Each item starts with an empty value and an identity mapping, e.g. position 3 reads and
      // writes item 3.
      for (int i = 0; i < calc.items.size(); i++) {
         DataMap.put(i, "");
         DataIndexMap.put(i, i);
      }
      makeInvisibleMap();
   }

   private CalcItem item(int position) {
      // DataIndexMap must hold the position, or unboxing the null index throws.
      return calc1.items.get(DataIndexMap.get(position));
   }

   public void setData(int position, String value, boolean notify) {
      // Writes under the item index, not the position. Text edits pass notify false, so typing
      // does not trigger a full rebind.
      DataMap.put(DataIndexMap.get(position), value);
      if (notify) {
         notifyDataSetChanged();
      }
   }

   /** Rows of hidden functions are invisible while fx is off. */
   public void makeInvisibleMap() {
      InvisibleMap.clear();
      for (int p = 0; p < getItemCount(); p++) {
         CalcItem item = item(p);
         // A row is hidden only when fx is off and its item both belongs to a function (functionId
         // not -1) and is marked hiddenFunction.
         InvisibleMap.put(p, !isFunctionActive && item.functionId != -1 && item.hiddenFunction);
      }
   }

   public boolean getInvisibleState(int position) {
      // Boolean.TRUE.equals turns a missing entry into false.
      return Boolean.TRUE.equals(InvisibleMap.get(position));
   }

   public void hideKeyboard(Activity activity) {
      InputMethodManager manager = activity.getSystemService(InputMethodManager.class);
      manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
   }

   @Override
   public int getItemCount() {
      return calc1.items.size();
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new RecyclerView.ViewHolder(LayoutInflater.from(tax).inflate(R.layout.row_input, parent, false)) {};
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      View row = holder.itemView;
      row.setTag(position);
      CalcItem item = item(position);
      int type = item.type;
      String value = DataMap.get(DataIndexMap.get(position));
      ((TextView) row.findViewById(R.id.label)).setText(type == 27 ? "+ " + item.label.replace("%s", "").trim() : item.label);
      EditText input = row.findViewById(R.id.value);
      input.setText(value);
      // The text field shows for types 0, 4, 13 and 17 but is editable only for type 0; the others
      // only display the stored value.
      input.setVisibility(type == 0 || type == 4 || type == 13 || type == 17 ? View.VISIBLE : View.GONE);
      input.setEnabled(type == 0);
      // Every view wired through show gets a click listener even while gone, and each reports
      // index 0 for this position.
      show(row, R.id.menu, item.options != null && type != 4, position);
      // The remove button appears only on rows added under a parent (parentPosition 0 or more),
      // and never on type 27 rows.
      show(row, R.id.removeVar, item.parentPosition >= 0 && type != 27, position);
      Button date = row.findViewById(R.id.datePicker);
      Button time = row.findViewById(R.id.timePicker);
      show(row, R.id.datePicker, type == 18, position);
      show(row, R.id.timePicker, type == 18, position);
      // A type 18 value is epoch milliseconds as text; an empty value leaves the buttons' text
      // untouched.
      if (type == 18 && !value.isEmpty()) {
         Date picked = new Date(Long.parseLong(value));
         date.setText(DateFormat.getDateInstance().format(picked));
         time.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(picked));
      }
      View days = row.findViewById(R.id.days);
      days.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
      for (int d = 0; d < DAYS.length; d++) {
         CheckBox box = row.findViewById(DAYS[d]);
         // A box is checked if the value has a '1' at its index, and a shorter value leaves the
         // remaining boxes unchecked. For example, "1010" checks the first and third boxes.
         box.setChecked(value.length() > d && value.charAt(d) == '1');
         box.setOnClickListener(v -> actionListener.onItemClick(position, 0, days));
      }
      LinearLayout options = row.findViewById(R.id.options);
      options.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
      // Testing the type in the loop condition means options is read only for type 4 items.
      for (int i = 0; type == 4 && i < item.options.size(); i++) {
         Button option = new Button(tax);
         option.setText(item.options.get(i));
         // The button whose text equals the stored value is marked selected; a click reports the
         // option's index as the second argument.
         option.setSelected(item.options.get(i).equals(value));
         int index = i;
         option.setOnClickListener(v -> actionListener.onItemClick(position, index, v));
         options.addView(option);
      }
      if (type == 27) {
         row.setOnClickListener(v -> actionListener.onItemClick(position, 0, v));
      }
      if (type == 0) {
         input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
               setData(position, s.toString(), false);
            }
         });
         // Scans the later rows: the keyboard shows done only when no type 0 row follows,
         // otherwise next.
         boolean last = true;
         for (int p = position + 1; p < getItemCount(); p++) {
            last &= item(p).type != 0;
         }
         input.setImeOptions(last ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);
         input.setOnEditorActionListener((v, actionId, event) -> {
            // Only the done action triggers onFinish. Returning false keeps the default IME
            // handling, such as moving focus on next.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
               listener.onFinish();
            }
            return false;
         });
      }
      // Binding the last position is taken to mean all rows have bound. The post defers onReady
      // until after this bind pass.
      if (!ready && position == getItemCount() - 1) {
         ready = true;
         new Handler(Looper.getMainLooper()).post(listener::onReady);
      }
   }

   private void show(View row, int id, boolean visible, int position) {
      View view = row.findViewById(id);
      view.setVisibility(visible ? View.VISIBLE : View.GONE);
      view.setOnClickListener(v -> actionListener.onItemClick(position, 0, v));
   }
}
