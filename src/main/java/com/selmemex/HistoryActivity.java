/*
 * Lists saved history rows and offers a menu on them. onCreate reads the optional calculator id
 * and builds the list, then load queries the history table into the adapter; DialogAction calls
 * load again after a delete.
 */
package com.selmemex;

import android.os.Bundle;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmemex.adapters.CalculatorAdapter;

import java.util.Collections;

import database.DatabaseHelper;

/** The history rows: all of them, or one calculator's when "ids" and "n" come. */
public class HistoryActivity extends AppCompatActivity {
   /**
    * Null without the ids extra; load and the delete in DialogAction both branch on it.
    */
   public String ids;
   private CalculatorAdapter adapter;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_history);
      ids = getIntent().getStringExtra("ids");
      if (ids != null) {
         ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("n"));
      }
      adapter = new CalculatorAdapter(this, 2);
      RecyclerView list = findViewById(R.id.historyList);
      list.setLayoutManager(new LinearLayoutManager(this));
      list.setAdapter(adapter);
      load();
      findViewById(R.id.more).setOnClickListener(v -> {
         PopupMenu menu = new PopupMenu(this, v);
         menu.inflate(R.menu.menu_history);
         // The listener keeps this activity as its host, which DialogAction reads back.
         menu.setOnMenuItemClickListener(new TaxMenuItemClickListener(this, 1));
         menu.show();
      });
   }

   public void load() {
      // Filtering by column i applies only when ids is set; the type codes match the column order.
      adapter.items = DatabaseHelper.getInstance(this).query("history", new String[]{"i", "n", "v", "t"}, new int[]{2, 2, 2, 1}, ids == null ? null : "i", Collections.singletonList(ids));
      adapter.notifyDataSetChanged();
   }
}
