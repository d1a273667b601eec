/*
 * Handles clicks on rows of the Tax input list, choosing the action by the clicked view's id and
 * the row item's type. It finds the CalcItem through the adapter's DataIndexMap. It then deletes
 * the row, opens the popup menu or the date or time picker, stores weekday checkbox flags, or
 * inserts a repeated copy of a template item. Type 4 rows go to onMenuClick instead. Adapter
 * refreshes are posted to the UI thread through TaxRunnable: mode 0 after a flag change and mode 1
 * after an insert.
 */
package com.selmemex;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.selmemex.ads.PM;
import model.CalcDefinition;
import model.CalcItem;

public final class TaxItemActionListener implements com.selmemex.adapters.ItemActionListener {
    public final Tax tax;
    public final CalcDefinition calc;
    public TaxItemActionListener(Tax tax, CalcDefinition calc) {
        this.tax = tax;
        this.calc = calc;
    }

    @Override
    public final void onItemClick(int parentPosition, int position, View v) {
        // parentPosition is a list position, and DataIndexMap maps it to the item's index in
        // calc.items, so this relies on both maps matching the list.
        CalcItem item = this.calc.items.get(this.tax.inputAdapter.DataIndexMap.get(parentPosition));
        final int itemType = item.type;
        // The remove button is checked before the type, so it deletes a row of any type.
        if (v.getId() == R.id.removeVar) {
            tax.deleteVar(parentPosition);
        } else {
            if (itemType != 4) {
                // For types 13 and 9, and for clicks on any non-menu view, control falls to the
                // type checks below; 13 and 9 match none of them, so nothing happens.
                if (v.getId() == R.id.menu && itemType != 13 && itemType != 9) {
                    if (!item.menuDisabled) {
                        tax.showPopup(v, parentPosition);
                    }
                } else {
                    if (itemType == 18) {
                        if (v.getId() == R.id.datePicker) {
                            tax.showDatePickerDialog(parentPosition);
                        } else if (v.getId() == R.id.timePicker) {
                            tax.showTimePickerDialog(parentPosition);
                        }
                    } else if (itemType == 2) {
                        final CheckBox sat = v.findViewById(R.id.chk_sat);
                        final CheckBox sun = v.findViewById(R.id.chk_sun);
                        final CheckBox mon = v.findViewById(R.id.chk_mon);
                        final CheckBox thu = v.findViewById(R.id.chk_thu);
                        // Store the checkbox states as a string of 0/1 flags
                        String ret = "";
                        // The flags follow the fixed order sat, sun, mon, thu; for example, with
                        // only sat and mon checked the result is "1010".
                        ret += sat.isChecked() ? "1" : "0";
                        ret += sun.isChecked() ? "1" : "0";
                        ret += mon.isChecked() ? "1" : "0";
                        ret += thu.isChecked() ? "1" : "0";


                        // The value is saved under the key "name,position", for example "Loan,3",
                        // then written into the adapter, and the invisible map is rebuilt from the
                        // new data.
                        PM.putString(tax, tax.calca.name + "," + parentPosition, ret);
                        tax.inputAdapter.setData(parentPosition, ret, true);
                        tax.inputAdapter.makeInvisibleMap();
                        tax.runOnUiThread(new TaxRunnable(this, 0));

                    } else if (itemType == 27) {
                        // This branch reads calc1.items at parentPosition directly, without going
                        // through DataIndexMap.
                        final CalcItem clickedItem = tax.inputAdapter.calc1.items.get(parentPosition);
                        try {
                            String baseValue = clickedItem.baseValue;
                            CalcItem itemBean = tax.inputAdapter.calc1.items.get(clickedItem.templateIndex).clone();
                            double count = clickedItem.repeatCount;
                            // Example: with baseValue "5" and repeatCount 2, the increment is 10
                            // and the value is 15, so "%s" becomes "15" and repeatCount becomes 3.
                            // A non-numeric baseValue throws here before anything is changed.
                            double increment = Double.parseDouble(baseValue) * count;
                            double value = Double.parseDouble(baseValue) + increment;
                            String label = clickedItem.label.replaceAll("%s", String.valueOf((int) value)); // Put the running value into the label
                            clickedItem.repeatCount = (int) count + 1;
                            tax.totalRuntimeVar++;

                            itemBean.label = label;
                            itemBean.parentPosition = parentPosition;
                            clickedItem.parentPosition = parentPosition;

                            // The clone is inserted at parentPosition, which pushes the clicked
                            // item to parentPosition + 1, so the new row sits just above it.
                            tax.inputAdapter.calc1.items.add(parentPosition, itemBean);
                            tax.inputAdapter.calc1.items.set(parentPosition + 1, clickedItem);
                            // DataMap grows by one: the last key's value moves to a new key, and
                            // the old key is cleared. For example, with keys 0 to 9, key 10 takes
                            // key 9's value and key 9 becomes "", and both keys map to themselves
                            // in DataIndexMap.
                            final int lastIndex = tax.inputAdapter.DataMap.size();
                            tax.inputAdapter.DataIndexMap.put(lastIndex, lastIndex);
                            tax.inputAdapter.DataIndexMap.put(lastIndex - 1, lastIndex - 1);
                            tax.inputAdapter.DataMap.put(lastIndex, tax.inputAdapter.DataMap.get(lastIndex - 1));
                            tax.inputAdapter.DataMap.put(lastIndex - 1, "");
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                        // This runs even when the insert failed, so the loading dialog and the
                        // refresh still happen.
                        tax.runOnUiThread(new TaxRunnable(this, 1));
                        Log.i(Tax.TAG, "onItemClick: ");
                    }

                }
            } else {
                // For type 4 rows, every click except remove goes to onMenuClick.
                tax.onMenuClick(position, parentPosition, 4);
            }
        }
    }
}
