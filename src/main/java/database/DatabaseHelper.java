/*
 * SQLite helper for calculators.db, whose schema and data come from the bundled seed script when
 * the database is first created. getInstance keeps one helper per application context. query turns
 * cursor rows into maps keyed by column name, the row shape the list adapters read.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selmemex.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

public final class DatabaseHelper extends SQLiteOpenHelper {
   private static DatabaseHelper instance;
   private final Context context;

   private DatabaseHelper(Context context) {
      super(context, "calculators.db", null, 1);
      this.context = context;
   }

   public static synchronized DatabaseHelper getInstance(Context context) {
      // A new helper is made when none exists or when the application context differs, compared by
      // identity.
      if (instance == null || instance.context != context.getApplicationContext()) {
         instance = new DatabaseHelper(context.getApplicationContext());
      }
      return instance;
   }

   /** Runs the seed in res/raw, one statement per ";" at a line end. */
   @Override
   public void onCreate(SQLiteDatabase db) {
      InputStream in = context.getResources().openRawResource(R.raw.seed);
      // Statements split only where ';' is followed by whitespace up to a newline, so a ';' in the
      // middle of a line stays inside its statement. The separator itself is dropped.
      Scanner scanner = new Scanner(in, "UTF-8").useDelimiter(";\\s*\\n");
      while (scanner.hasNext()) {
         db.execSQL(scanner.next());
      }
   }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
   }

   /**
    * Rows as column -> value maps (type 1 an integer, 2 a string). A null where reads all rows; a
    * where ending in LIKE takes one "?" per arg, any other where is a column matched IN the args.
    */
   public ArrayList query(String table, String[] columns, int[] types, String where, List args) {
      String selection = null;
      if (where != null) {
         // Builds one placeholder per arg. With one arg, where "n LIKE" becomes "n LIKE ?"; with
         // three args, where "i" becomes "i IN (?,?,?)".
         String marks = String.join(",", Collections.nCopies(args.size(), "?"));
         selection = where.endsWith("LIKE") ? where + " " + marks : where + " IN (" + marks + ")";
      }
      // args must hold Strings, since they are copied into a String[]; with a null where, args is
      // never read.
      String[] selectionArgs = where == null ? null : (String[]) args.toArray(new String[0]);
      ArrayList rows = new ArrayList();
      // try-with-resources closes the cursor even if a read throws. Columns are read by position,
      // so types must follow the columns order.
      try (Cursor cursor = getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, null)) {
         while (cursor.moveToNext()) {
            HashMap<String, Object> row = new HashMap<>();
            for (int c = 0; c < columns.length; c++) {
               // Type 1 reads a long; any other type reads a string.
               row.put(columns[c], types[c] == 1 ? (Object) cursor.getLong(c) : cursor.getString(c));
            }
            rows.add(row);
         }
      }
      return rows;
   }
}
