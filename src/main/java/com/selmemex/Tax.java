/*
 * Runs one calculator screen: it loads the calculator definition from the database on a worker
 * thread, builds an InputAdapter grid of its items, and evaluates formulas over the entered
 * values. Most steps are static helpers taking the activity, called from small task and listener
 * classes, often through runOnUiThread. The adapter's DataMap holds values keyed by item index,
 * DataIndexMap maps list positions to item indices, and dataMap1 keeps the last applied values.
 * calculateIt works on a copy and posts its result back, and saveState stores dataMap1 as a
 * history row.
 */
package com.selmemex;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.BackCallback;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selmemex.adapters.InputAdapter;
import com.selmemex.ads.AdManager;
import com.selmemex.ads.PM;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import database.DatabaseHelper;
import entries.TaxEntry;
import model.CalcDefinition;
import model.CalcItem;
import net.objecthunter.exp4j.ExpressionBuilder;
import receivers.NetworkReceiver;
import results.TaxResult;

/** One calculator: extras "ids" and "n", and "v" with an entry's values when opened from history. */
public class Tax extends AppCompatActivity {
   public static final String TAG = "Tax";
   public boolean isClicked;
   public InputAdapter inputAdapter;
   public CalcDefinition calca;
   /**
    * Holds the ids extra: it is the key for loading the definition and the i column of saved
    * history rows.
    */
   public String calcPosition;
   /**
    * Null until values are applied and again after a clear, in which case getCopyString returns
    * "".
    */
   public Map<Integer, String> dataMap1;
   public Dialog loadDialog;
   public int totalRuntimeVar;
   public RecyclerView inputList;
   private TaxEntry entry;
   private NetworkReceiver networkReceiver;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_tax);
      inputList = findViewById(R.id.inputList);
      calcPosition = getIntent().getStringExtra("ids");
      String values = getIntent().getStringExtra("v");
      // Only a launch from history carries v; otherwise entry stays null and onAdapterReady
      // restores nothing.
      if (values != null) {
         entry = new TaxEntry(calcPosition, getIntent().getStringExtra("n"), values, 0);
      }
      // Kind 1 makes the dispatcher call back() on this activity.
      getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 1));
      findViewById(R.id.back).setOnClickListener(new TaxClickListener(this, 1));
      findViewById(R.id.more).setOnClickListener(new TaxClickListener(this, 2));
      findViewById(R.id.clear).setOnClickListener(new TaxClickListener(this, 0));
      findViewById(R.id.calculate).setOnClickListener(new CalculateClickListener(this));
      findViewById(R.id.fx).setOnClickListener(new GuardedClickListener(this));
      AdManager.getInstance(this).showNativeAd(this, findViewById(R.id.ad_layout_big));
      networkReceiver = new NetworkReceiver(this);
      // Unregistered in onDestroy; RECEIVER_NOT_EXPORTED accepts broadcasts only from the system
      // and this app.
      registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), RECEIVER_NOT_EXPORTED);
      hideInputs(this);
      showProgress(this);
      new Thread(() -> {
         // A row with this id must exist, since the first row's d column is read without a check.
         List rows = DatabaseHelper.getInstance(this).query("google_app_measurement_local_stamp", new String[]{"d"}, new int[]{2}, "i", Collections.singletonList(calcPosition));
         calca = new Gson().fromJson((String) ((Map) rows.get(0)).get("d"), CalcDefinition.class);
         // calca is set before this task is posted, so TaxCallback kind 2 sees the parsed
         // definition.
         runOnUiThread(() -> new TaxCallback(this, 2).onReady());
      }).start();
   }

   @Override
   protected void onDestroy() {
      unregisterReceiver(networkReceiver);
      super.onDestroy();
   }

   public void back() {
      AdManager.getInstance(this).showAd(this, new TaxCallback(this, 1));
   }

   public Dialog getLoadDialog() {
      return loadDialog;
   }

   public static boolean isEntryKept(Map.Entry entry) {
      return entry.getValue() != null && !((String) entry.getValue()).isEmpty();
   }

   /** The values in item order joined by ",", or "" when no value is kept. */
   public String getCopyString(Map<Integer, String> map, List<CalcItem> items, String name) {
      // If EntryFilter matches no entry the whole result is "", even when items exist.
      if (map == null || map.entrySet().stream().noneMatch(new EntryFilter())) {
         return "";
      }
      StringJoiner text = new StringJoiner(",");
      // There is one slot per item, with missing keys as "": three items and {0:"5", 2:"7"} give
      // "5,,7".
      for (int i = 0; i < items.size(); i++) {
         text.add(map.getOrDefault(i, ""));
      }
      return text.toString();
   }

   public static void onListenerReady(Tax tax) {
      tax.inputAdapter = new InputAdapter(tax, tax.calca, new TaxCallback(tax, 0), new TaxItemActionListener(tax, tax.calca));
      GridLayoutManager manager = new GridLayoutManager(tax, 3);
      manager.setSpanSizeLookup(new TaxSpanSizeLookup(tax));
      tax.inputList.setLayoutManager(manager);
      tax.inputList.setAdapter(tax.inputAdapter);
   }

   public static void onAdapterReady(Tax tax) {
      loadState(tax);
      updateTitle(tax);
      hideProgress(tax);
      showInputs(tax);
      if (tax.entry != null) {
         // The history entry is replayed on a worker thread through TaxObjectTask kind 1.
         new Thread(new TaxObjectTask(tax, tax.entry, 1)).start();
      }
   }

   public static void onAdapterFinish(Tax tax) {
      // Calculates as if the calculate button were clicked, passing no view.
      new CalculateClickListener(tax).onClick(null);
   }

   public static void onAdFinish(Tax tax) {
      tax.finish();
   }

   public static void loadEntry(Tax tax, TaxEntry entry) {
      // Limit -1 keeps trailing empty fields, so "5,," yields three values and blank inputs keep
      // their place.
      String[] values = entry.values.split(",", -1);
      // Stops at whichever runs out first, the stored values or the adapter rows.
      for (int i = 0; i < values.length && i < tax.inputAdapter.getItemCount(); i++) {
         tax.inputAdapter.setData(i, values[i], false);
      }
      tax.runOnUiThread(new TaxObjectTask(tax, entry, 0));
   }

   public static void applyEntry(Tax tax, TaxEntry entry) {
      // A copy, so later edits to DataMap leave the applied values that saveState stores
      // unchanged.
      tax.dataMap1 = new HashMap<>(tax.inputAdapter.DataMap);
      refreshLayout(tax);
   }

   public static void handleClick(Tax tax, View view) {
      // Keys stay and only values become "", so the item count and DataIndexMap are untouched.
      tax.inputAdapter.DataMap.replaceAll((index, value) -> "");
      tax.dataMap1 = null;
      refreshLayout(tax);
   }

   public static void handleIconClick(Tax tax, View view) {
      tax.back();
   }

   public static void handleMenuClick(Tax tax, View view) {
      PopupMenu menu = new PopupMenu(tax, view);
      menu.inflate(R.menu.menu_tax);
      menu.setOnMenuItemClickListener(new TaxMenuItemClickListener(tax, 0));
      menu.show();
   }

   public void fxOnClick() {
      inputAdapter.isFunctionActive = !inputAdapter.isFunctionActive;
      // refreshLayout rebuilds the adapter's invisible map and rebinds rows after the toggle.
      refreshLayout(this);
   }

   /**
    * Runs on the calculation thread. Values add up by key; then each formula, in item order,
    * gives its key's value to the formulas after it. A formula that fails leaves its value empty.
    */
   public void calculateIt() {
      isClicked = true;
      runOnUiThread(new TaxStepTask(this, 4));
      List<CalcItem> items = inputAdapter.calc1.items;
      // Works on a copy, so the adapter's DataMap changes only when the posted result is applied
      // on the UI thread.
      HashMap<Integer, String> values = new HashMap<>(inputAdapter.DataMap);
      HashMap<String, Double> vars = new HashMap<>();
      for (int i = 0; i < items.size(); i++) {
         CalcItem item = items.get(i);
         // Items without a key and formula items are skipped; formulas are handled in the second
         // pass.
         if (item.key == null || item.formula != null) {
            continue;
         }
         // Type 20 items use their fixed baseValue instead of an entered value.
         String value = item.type == 20 ? item.baseValue : values.get(i);
         // Type 2 counts the '1' characters, so "1011" gives 3; other types parse as a double,
         // with "" as 0.
         double number = item.type == 2 ? value.chars().filter(c -> c == '1').count() : value.isEmpty() ? 0 : Double.parseDouble(value);
         // Items sharing a key add up: two items with key a holding 2 and 3 give a = 5.
         vars.merge(item.key, number, Double::sum);
      }
      for (int i = 0; i < items.size(); i++) {
         CalcItem item = items.get(i);
         if (item.formula == null) {
            continue;
         }
         try {
            // Only keys defined so far are variables, so a formula that names a later formula's
            // key fails to build and stays empty.
            double result = new ExpressionBuilder(item.formula).variables(vars.keySet()).build().setVariables(vars).evaluate();
            // Rounded half-up to two places with trailing zeros removed: 12.345 becomes "12.35"
            // and 10.0 becomes "10". A NaN or infinite result makes BigDecimal.valueOf throw,
            // which the catch below turns into an empty value.
            values.put(i, BigDecimal.valueOf(result).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
            // Later formulas get the unrounded result; only the shown value is rounded.
            vars.put(item.key, result);
         } catch (RuntimeException e) {
            values.put(i, "");
            // Removing the key makes any later formula that uses it fail too.
            vars.remove(item.key);
         }
      }
      TaxResult result = new TaxResult(values);
      // Posted in this order, so these five run on the UI thread in the same sequence.
      runOnUiThread(new TaxDataTask(this, result, 0));
      runOnUiThread(new TaxDataTask(this, result, 1));
      runOnUiThread(new TaxStepTask(this, 6));
      runOnUiThread(new TaxStepTask(this, 5));
      runOnUiThread(new TaxStepTask(this, 8));
   }

   public static void applyResult(Tax tax, TaxResult result) {
      // dataMap1 takes the result map itself, which saveState later joins into the history row.
      tax.dataMap1 = result.values;
      // Computed values overwrite the inputs, including "" for failed formulas.
      tax.inputAdapter.DataMap.putAll(result.values);
   }

   public static void showResult(Tax tax, TaxResult result) {
      refreshLayout(tax);
      // Scrolls to the first row whose item has type 13; if none has it, nothing scrolls.
      for (int p = 0; p < tax.inputAdapter.getItemCount(); p++) {
         if (tax.calca.items.get(tax.inputAdapter.DataIndexMap.get(p)).type == 13) {
            scrollToItem(tax, p);
            return;
         }
      }
   }

   public static void refreshLayout(Tax tax) {
      tax.inputAdapter.makeInvisibleMap();
      tax.inputAdapter.notifyDataSetChanged();
   }

   public static void updateTitle(Tax tax) {
      ((TextView) tax.findViewById(R.id.title)).setText(tax.calca.name);
   }

   public static void showInputs(Tax tax) {
      tax.inputList.setVisibility(View.VISIBLE);
   }

   public static void hideInputs(Tax tax) {
      tax.inputList.setVisibility(View.GONE);
   }

   public static void showProgress(Tax tax) {
      tax.findViewById(R.id.progress).setVisibility(View.VISIBLE);
   }

   public static void hideProgress(Tax tax) {
      tax.findViewById(R.id.progress).setVisibility(View.GONE);
   }

   public static void saveState(Tax tax) {
      // The row holds the calculator id, its name, the comma-joined values and the save time in
      // milliseconds.
      TaxEntry entry = new TaxEntry(tax.calcPosition, tax.calca.name, tax.getCopyString(tax.dataMap1, tax.calca.items, tax.calca.name), System.currentTimeMillis());
      ContentValues row = new ContentValues();
      row.put("i", entry.id);
      row.put("n", entry.name);
      row.put("v", entry.values);
      row.put("t", entry.time);
      DatabaseHelper.getInstance(tax).getWritableDatabase().insert("history", null, row);
   }

   public static void loadState(Tax tax) {
      for (int p = 0; p < tax.inputAdapter.getItemCount(); p++) {
         // The key is the calculator name, a comma and the row position, so name "Sales" and
         // position 3 give "Sales,3".
         String flags = PM.getPrefs(tax).getString(tax.calca.name + "," + p, null);
         // Only type 2 rows are restored; stored strings for other rows are ignored.
         if (flags != null && tax.calca.items.get(tax.inputAdapter.DataIndexMap.get(p)).type == 2) {
            tax.inputAdapter.setData(p, flags, false);
         }
      }
      refreshLayout(tax);
   }

   public static void finishCalculation(Tax tax) {
      tax.isClicked = false;
   }

   public static void selectItem(Tax tax, int position) {
      // Rows are found by a tag equal to their position; a row with no view in the list is
      // skipped.
      View row = tax.inputList.findViewWithTag(position);
      if (row != null) {
         row.requestFocus();
      }
   }

   public static void scrollToItem(Tax tax, int position) {
      tax.inputList.scrollToPosition(position);
   }

   public static void updateItem(Tax tax, int position) {
      refreshLayout(tax);
   }

   public static void removeItem(Tax tax, int position) {
      InputAdapter adapter = tax.inputAdapter;
      int index = adapter.DataIndexMap.get(position);
      adapter.calc1.items.remove(index);
      // Later values shift down one key: {0:a, 1:b, 2:c} with index 1 becomes {0:a, 1:c} after the
      // last key is removed.
      for (int i = index; i < adapter.DataMap.size() - 1; i++) {
         adapter.DataMap.put(i, adapter.DataMap.get(i + 1));
      }
      adapter.DataMap.remove(adapter.DataMap.size() - 1);
      adapter.DataIndexMap.remove(adapter.DataIndexMap.size() - 1);
      tax.totalRuntimeVar--;
      refreshLayout(tax);
   }

   public void deleteVar(int position) {
      // Only posts TaxIntTask kind 3 for the position; the work happens on the UI thread.
      runOnUiThread(new TaxIntTask(this, position, 3));
   }

   public void resetAdapterWhenNoItemAdded(Boolean added, Dialog dialog) {
      refreshLayout(this);
      if (dialog != null) {
         dialog.dismiss();
      }
   }

   /** Rebuilds the rows and focuses the row that the repeat added. */
   public void resetAdapterWhenItemAdded(Boolean added, Dialog dialog) {
      resetAdapterWhenNoItemAdded(added, dialog);
      for (CalcItem item : calca.items) {
         // Each type 27 item with a parentPosition of 0 or more gets TaxIntTask kind 0 for that
         // position.
         if (item.type == 27 && item.parentPosition >= 0) {
            runOnUiThread(new TaxIntTask(this, item.parentPosition, 0));
         }
      }
   }

   public void showPopup(View anchor, int parentPosition) {
      CalcItem item = calca.items.get(inputAdapter.DataIndexMap.get(parentPosition));
      LinearLayout list = new LinearLayout(this);
      list.setOrientation(LinearLayout.VERTICAL);
      list.setBackgroundColor(Color.WHITE);
      PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
      for (int i = 0; i < item.options.size(); i++) {
         TextView option = new TextView(this);
         option.setText(item.options.get(i));
         option.setPadding(32, 24, 32, 24);
         int index = i;
         option.setOnClickListener(v -> {
            popup.dismiss();
            onMenuClick(index, parentPosition, item.type);
         });
         list.addView(option);
      }
      list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
      DisplayMetrics screen = getResources().getDisplayMetrics();
      Point[] sizes = {new Point(list.getMeasuredWidth(), list.getMeasuredHeight()), new Point(screen.widthPixels, screen.heightPixels)};
      // Posted to the anchor, so placement runs from its message queue after this call returns.
      anchor.post(new PopupPositionTask(anchor, sizes, popup));
   }

   /** Below the anchor, or above it when the screen (sizes[1]) has no room for the popup (sizes[0]). */
   public static void placePopup(View anchor, Point[] sizes, PopupWindow popup, int xOffset, int yOffset) {
      int[] location = new int[2];
      anchor.getLocationOnScreen(location);
      int below = location[1] + anchor.getHeight();
      // For example, with anchor top 1500, height 100, popup 400 tall and screen 1920: 1600 + 400
      // > 1920, so y is 1500 - 400 - yOffset, above the anchor.
      int y = below + sizes[0].y <= sizes[1].y ? below + yOffset : location[1] - sizes[0].y - yOffset;
      popup.showAtLocation(anchor, Gravity.TOP | Gravity.START, location[0] + xOffset, y);
   }

   public void onMenuClick(int position, int parentPosition, int type) {
      CalcItem item = calca.items.get(inputAdapter.DataIndexMap.get(parentPosition));
      inputAdapter.setData(parentPosition, item.options.get(position), true);
   }

   public void showDatePickerDialog(int position) {
      // The picker opens at the stored time, or at the current time when the row is empty.
      Calendar calendar = pickedTime(position);
      new DatePickerDialog(this, (view, year, month, day) -> {
         calendar.set(year, month, day);
         setPicked(position, calendar);
      }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
   }

   public void showTimePickerDialog(int position) {
      Calendar calendar = pickedTime(position);
      new TimePickerDialog(this, (view, hour, minute) -> {
         calendar.set(Calendar.HOUR_OF_DAY, hour);
         calendar.set(Calendar.MINUTE, minute);
         setPicked(position, calendar);
      }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
   }

   private Calendar pickedTime(int position) {
      Calendar calendar = Calendar.getInstance();
      // Values are epoch milliseconds as text, the form setPicked writes.
      String value = inputAdapter.DataMap.get(inputAdapter.DataIndexMap.get(position));
      if (!value.isEmpty()) {
         calendar.setTimeInMillis(Long.parseLong(value));
      }
      return calendar;
   }

   private void setPicked(int position, Calendar calendar) {
      // Stores the time as a millisecond string, then posts TaxIntTask kind 2 for the position.
      inputAdapter.setData(position, String.valueOf(calendar.getTimeInMillis()), false);
      runOnUiThread(new TaxIntTask(this, position, 2));
   }
}
