/*
 * Builds and shows an AlertDialog in one call, with a title, a message and three buttons. Each
 * button's text and click listener are passed as a pair. The dialog is shown at once and not
 * returned.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogUtils {
   public static void showAlertDialog(Context context, String title, String message, String negativeText, DialogInterface.OnClickListener negativeListener,
                              String positiveText, DialogInterface.OnClickListener positiveListener, String neutralText, DialogInterface.OnClickListener neutralListener) {
      new AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setNegativeButton(negativeText, negativeListener)
            .setPositiveButton(positiveText, positiveListener)
            .setNeutralButton(neutralText, neutralListener).show();
   }
}
