/*
 * Builds the settings rows on a background thread and handles the actions those rows lead to. load
 * snapshots whether ads are removed, filters the title and detail arrays, and hands them with the
 * icons and original indices to SettingsLoadTask on the UI thread. A completed purchase sets
 * adsRemoved and reloads, and back goes through an ad first.
 */
package com.selmemex;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selmemex.ads.AdManager;

import java.util.ArrayList;

import billing.Billing;
import dialogs.DialogUtils;
import helpers.CalcUtils;

/** The settings rows; rows 1 and 2 only make sense with ads and leave the short menu. */
public class SettingsActivity extends AppCompatActivity {
   public View progressView;
   public RecyclerView settingsList;
   /**
    * Snapshot of AdManager.adsRemoved taken at the start of each load.
    */
   public boolean shortMenu;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_settings);
      progressView = findViewById(R.id.progressView);
      settingsList = findViewById(R.id.settingsList);
      load();
   }

   private void load() {
      shortMenu = AdManager.adsRemoved;
      new Thread(() -> {
         String[] titles = getResources().getStringArray(R.array.settings_titles);
         String[] details = getResources().getStringArray(R.array.settings_details);
         ArrayList shownTitles = new ArrayList();
         ArrayList shownDetails = new ArrayList();
         ArrayList extras = new ArrayList();
         // details must be at least as long as titles, since both are indexed by i.
         for (int i = 0; i < titles.length; i++) {
            // For example, five titles with shortMenu keep rows 0, 3 and 4.
            if (!shortMenu || i > 2 || i == 0) {
               shownTitles.add(titles[i]);
               shownDetails.add(details[i]);
               // extras keeps each shown row's original index, so in the short menu position 1
               // holds 3.
               extras.add(i);
            }
         }
         // The icon array is passed whole, not filtered like the texts.
         runOnUiThread(new SettingsLoadTask(this, shownTitles, shownDetails, getResources().obtainTypedArray(R.array.settings_icons), extras));
      }).start();
   }

   public void openUpgrade() {
      if (!Billing.purchase(this, "remove_ads")) {
         Toast.makeText(this, "Purchase not completed", Toast.LENGTH_SHORT).show();
         return;
      }
      // Set before reloading so the new load builds the short menu.
      AdManager.adsRemoved = true;
      load();
   }

   public void openFeedback() {
      startActivity(CalcUtils.feedbackIntent("Feedback"));
   }

   public void openPrivacyPolicy() {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_url))));
   }

   public void openMoreApps() {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + getPackageName())));
   }

   public void openLanguage() {
      startActivity(new Intent(Settings.ACTION_LOCALE_SETTINGS));
   }

   public void openAbout() {
      String version = "";
      try {
         version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }
      DialogUtils.showAlertDialog(this, getString(R.string.app_name), "Version " + version, null, null, "OK", null, null, null);
   }

   @Override
   public void onBackPressed() {
      // Back is routed to AdManager.showAd with a SettingsItemListener; super.onBackPressed is not
      // called here.
      AdManager.getInstance(this).showAd(this, new SettingsItemListener(this));
   }
}
