/*
 * Routes taps on the settings list to the owning activity's actions and finishes the activity when
 * told to. The full menu has two extra rows, so each action has a different position in each
 * layout.
 */
package com.selmemex;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selmemex.ads.AdListener;

import helpers.AppHelper;

public final class SettingsItemListener implements AdListener {
   public final SettingsActivity activity;

   public SettingsItemListener(SettingsActivity activity) {
      this.activity = activity;
   }

   public final void onItemClick(View view, int position) {
      SettingsActivity settings = this.activity;
      // The short menu lacks two rows, so its positions are shifted
      share: {
         if(settings.shortMenu) {
            switch (position) {
            case 0:
               settings.startActivity(new Intent(settings, HistoryActivity.class));
               return;
            case 1:
               settings.openUpgrade();
               return;
            case 2:
               // Position 2 shares the app.
               break share;
            case 3:
               // Position 3 opens the store page.
               break;
            case 4:
               settings.openFeedback();
               return;
            case 5:
               settings.openPrivacyPolicy();
               return;
            case 6:
               settings.openMoreApps();
               return;
            case 7:
               settings.openLanguage();
               return;
            case 8:
               settings.openAbout();
               return;
            case 9:
               Toast.makeText(settings, "current Version:23, Version Name:1.0422", Toast.LENGTH_LONG).show();
               return;
            default:
               return;
            }
         } else {
            // History is at position 0 in both layouts; positions 1 and 2 in the full menu reach
            // the default and do nothing.
            if(position == 0) {
               settings.startActivity(new Intent(settings, HistoryActivity.class));
               return;
            }

            switch (position) {
            // Each short-menu position plus two gives the full-menu one; for example, feedback
            // moves from 4 to 6.
            case 3:
               settings.openUpgrade();
               return;
            case 4:
               break share;
            case 5:
               break;
            case 6:
               settings.openFeedback();
               return;
            case 7:
               settings.openPrivacyPolicy();
               return;
            case 8:
               settings.openMoreApps();
               return;
            case 9:
               settings.openLanguage();
               return;
            case 10:
               settings.openAbout();
               return;
            case 11:
               Toast.makeText(settings, "current Version:23, Version Name:1.0422", Toast.LENGTH_LONG).show();
               return;
            default:
               return;
            }
         }

         // Reached only through a plain break: short 3 or full 5.
         AppHelper.openStorePage(settings, settings.getPackageName());
         return;
      }

      // Reached only through "break share": short 2 or full 4.
      AppHelper.shareApp(settings, settings.getPackageName());
   }

   @Override
   public final void onFinish() {
      this.activity.finish();
   }
}
