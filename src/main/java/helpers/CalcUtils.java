/*
 * Builds shareable text and intents: result text from a calculator and its values, a plain-text
 * share chooser, and a mailto intent carrying only a subject.
 */
package helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import model.CalcDefinition;
import model.CalcItem;

public final class CalcUtils {
   /** The calculator's name, then a "label: value" line for each labelled item with a value. */
   public static String buildResultText(CalcDefinition calc, String[] values) {
      StringBuilder text = new StringBuilder(calc.name);
      // Stops at the shorter of values and items, so extra values are ignored; values must not
      // hold nulls, since isEmpty is called on each. For name "VAT" with labels "Net" and "Rate"
      // and values "100" and "", the text is "VAT" followed by the line "Net: 100".
      for (int i = 0; i < values.length && i < calc.items.size(); i++) {
         CalcItem item = calc.items.get(i);
         if (item.label != null && !values[i].isEmpty()) {
            text.append('\n').append(item.label).append(": ").append(values[i]);
         }
      }
      return text.toString();
   }

   public static Intent shareTextIntent(Context context, String text) {
      Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
      return Intent.createChooser(send, "Share");
   }

   public static Intent feedbackIntent(String subject) {
      return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_SUBJECT, subject);
   }
}
