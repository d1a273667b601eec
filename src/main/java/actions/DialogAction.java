/*
 * Dialog button handler; for kind 24 it deletes history rows and reloads the HistoryActivity
 * reached through the menu listener's host.
 */
package actions;

import android.content.DialogInterface;

import com.selmemex.HistoryActivity;
import com.selmemex.TaxMenuItemClickListener;

import database.DatabaseHelper;

public final class DialogAction implements DialogInterface.OnClickListener {
   public final int kind;
   public final Object owner;

   public DialogAction(int kind, Object owner) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Kind 24 deletes the history rows that the owner's screen shows.
      if (this.kind == 24) {
         HistoryActivity host = (HistoryActivity) ((TaxMenuItemClickListener) this.owner).host;
         // A null id leaves both the where clause and its arguments null, so delete removes every
         // history row; otherwise only rows whose i matches are removed.
         String[] args = host.ids == null ? null : new String[]{host.ids};
         DatabaseHelper.getInstance(host).getWritableDatabase().delete("history", args == null ? null : "i = ?", args);
         host.load();
      }
   }
}
