/*
 * Handles popup menu choices for two hosts, selected by menuId: 0 means the Tax activity's menu,
 * and any other value means HistoryActivity's menu. The Tax entries open this calculator's
 * history, copy and share results, copy values, toggle the calculator in a saved list kept in
 * preferences, or start a feedback email. The history entry asks for confirmation before deleting
 * all history. Any intent built by a branch is started once after the switch, and the method
 * always returns false.
 */
package com.selmemex;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import actions.DialogAction;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.internal.measurement.n1_2;
import com.google.gson.Gson;
import com.selmemex.ads.PM;
import dialogs.DialogUtils;
import helpers.CalcUtils;

import java.util.ArrayList;
import java.util.List;

public final class TaxMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final int menuId;
    public final AppCompatActivity host;

    public TaxMenuItemClickListener(AppCompatActivity host, int menuId) {
        this.menuId = menuId;
        this.host = host;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Intent intent = null;
        switch (this.menuId) {
            case 0:
                if (item.getItemId() == R.id.taxHistory) {
                    // The cast assumes menuId 0 is used only with a Tax host; the history screen
                    // gets the calculator id and name in the "ids" and "n" extras.
                    Tax host = (Tax) this.host;
                    intent = new Intent(host, HistoryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ids", host.calcPosition);
                    bundle.putString("n", host.calca.name);
                    intent.putExtras(bundle);
                } else if (item.getItemId() == R.id.taxResults) {
                    Tax host = (Tax) this.host;
                    String text = host.getCopyString(host.dataMap1, host.calca.items, host.calca.name);
                    // An empty copy string means there is nothing to report, so the method returns
                    // before copying or sharing.
                    if (text.isEmpty()) {
                        Toast.makeText(host, "calculate Results, All Values are Empty", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // The copy string is split on commas before formatting, so each
                    // comma-separated part becomes a separate value.
                    String copyHistoryResult = CalcUtils.buildResultText(host.calca, text.split(","));
                    ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText(host.getResources().getString(R.string.result), copyHistoryResult));
                    // The same text goes to the clipboard and into a share intent, which is
                    // started after the switch.
                    intent = CalcUtils.shareTextIntent(host, copyHistoryResult);
                } else if (item.getItemId() == R.id.taxValues) {
                    Tax host = (Tax) this.host;
                    String data = host.getCopyString(host.dataMap1, host.calca.items, host.calca.name);
                    // Unlike taxResults, this branch has no empty check, and its toast only tests
                    // dataMap1 for null.
                    String copyHistoryResult = CalcUtils.buildResultText(host.calca, data.split(","));
                    ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText(host.getResources().getString(R.string.result), copyHistoryResult));
                    Toast.makeText(host, (host.dataMap1 != null ? "Text Copied!" : "calculate Results, All Values are Empty"), Toast.LENGTH_SHORT).show();
                } else if (item.getItemId() == R.id.taxSaved) {
                    Tax host = (Tax) this.host;
                    // The saved list holds calcPosition strings as a JSON array under "likelist";
                    // a null result starts a new list.
                    List<String> likeList = PM.getList(host, "likelist");
                    if (likeList == null)
                        likeList = new ArrayList<>();
                    String msg;
                    // Toggle this calculator in the saved list
                    if (!likeList.contains(host.calcPosition)) {
                        likeList.add(host.calcPosition);
                        msg = "Calculator added in Saved List";
                    } else {
                        try {
                            // calcPosition is a String, so this removes by value, taking out the
                            // first matching entry.
                            likeList.remove(host.calcPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        msg = "Calculator Removed from Saved List";
                    }
                    Toast.makeText(host, msg, Toast.LENGTH_SHORT).show();
                    // The whole list is rewritten on each toggle, and apply saves it in the
                    // background.
                    SharedPreferences.Editor pref_editor = PM.getPrefs(host).edit();
                    pref_editor.putString("likelist", new Gson().toJson(likeList));
                    pref_editor.apply();
                } else if (item.getItemId() == R.id.taxFeedback) {
                    Tax host = (Tax) this.host;
                    try {
                        // If no app can handle the feedback intent, the error is passed to n1_2.G
                        // and a toast is shown instead.
                        host.startActivity(CalcUtils.feedbackIntent(Tax.TAG));
                    } catch (ActivityNotFoundException anfe) {
                        n1_2.G(host, "Tax", anfe);
                        Toast.makeText(host, R.string.mailto_not_supported, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 1:
            // Any menuId other than 0 is treated as the history screen, so the cast needs a
            // HistoryActivity host.
            default:
                if (item.getItemId() == R.id.menuDeleteAll) {
                    HistoryActivity host = (HistoryActivity) this.host;
                    // Only the YES button carries an action, a DialogAction with code 24 and this
                    // listener; Cancel just closes the dialog.
                    DialogUtils.showAlertDialog(host, "Delete All History", "Are you sure to delete All Hostory?", "Cancel", null, "YES", new DialogAction(24, this), null, null);
                }
                break;

        }
        // Only the taxHistory and taxResults branches leave an intent to start here.
        if (intent != null)
            this.host.startActivity(intent);
        return false;
    }
}
