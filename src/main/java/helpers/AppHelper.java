/*
 * Opens the app's store page through a market: URI, or shares a web store link to the app as plain
 * text through the CalcUtils chooser.
 */
package helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class AppHelper {
   public static void openStorePage(Context context, String packageName) {
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
   }

   public static void shareApp(Context context, String packageName) {
      context.startActivity(CalcUtils.shareTextIntent(context, "https://play.google.com/store/apps/details?id=" + packageName));
   }
}
