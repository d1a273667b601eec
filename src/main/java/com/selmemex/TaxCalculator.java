/*
 * Main screen: it sets up the drawer and its up indicator, fills a list of calculators read from
 * the database into a CalculatorAdapter in mode 0, and wires the drawer's search, saved and
 * settings entries. Search and saved both go through showFragment, which empties the fragment back
 * stack before showing the new SearchFragment. Because of that, the home button can use an empty
 * back stack to decide between opening the drawer and going back. The connectivity receiver is
 * registered in onCreate and unregistered in onDestroy, so the two must stay paired.
 */
package com.selmemex;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.BackCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmemex.adapters.CalculatorAdapter;
import com.selmemex.ads.AdManager;
import com.selmemex.ads.PM;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseHelper;

public class TaxCalculator extends AppCompatActivity {
   public DrawerLayout drawerLayout;
   public ActionBarDrawerToggle drawerToggle;
   public long lastBackPressTime;
   private CalculatorNetworkReceiver networkReceiver;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_main);
      drawerLayout = findViewById(R.id.drawer);
      drawerToggle = new ActionBarDrawerToggle(this, drawerLayout);
      getActionBar().setDisplayHomeAsUpEnabled(true);
      drawerToggle.setUpIndicator(getDrawable(R.drawable.ic_menu_black_24dp), 0);
      CalculatorAdapter adapter = new CalculatorAdapter(this, 0);
      // Each row comes back as a map keyed by these column names. The types array must line up
      // with columns: only "l" is read as a long, the rest as strings. The null where reads every
      // row.
      adapter.items = DatabaseHelper.getInstance(this).query("google_app_measurement_local_stamp", new String[]{"i", "n", "s", "ig", "l"}, new int[]{2, 2, 2, 2, 1}, null, null);
      RecyclerView list = findViewById(R.id.calcList);
      list.setLayoutManager(new LinearLayoutManager(this));
      list.setAdapter(adapter);
      getOnBackPressedDispatcher().addCallback(this, new BackCallback(this, 2));
      AdManager.getInstance(this).showNativeAd(this, findViewById(R.id.ad_layout_big));
      // Search opens with no arguments, while Saved passes the stored "likelist" ids.
      findViewById(R.id.navSearch).setOnClickListener(v -> showFragment(SearchFragment.newInstance(null)));
      findViewById(R.id.navSaved).setOnClickListener(v -> {
         List<String> ids = PM.getList(this, "likelist");
         Bundle args = new Bundle();
         // PM.getList returns null when the key was never stored, so that case becomes an empty
         // list. Either way the ids are copied into an ArrayList so they can go into the bundle as
         // a Serializable.
         args.putSerializable("likelist", ids == null ? new ArrayList<>() : new ArrayList<>(ids));
         showFragment(SearchFragment.newInstance(args));
      });
      findViewById(R.id.navSettings).setOnClickListener(v -> {
         drawerLayout.closeDrawer(true);
         startActivity(new Intent(this, SettingsActivity.class));
      });
      networkReceiver = new CalculatorNetworkReceiver(this);
      // Registered as not exported; onDestroy must unregister this same instance.
      registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), RECEIVER_NOT_EXPORTED);
   }

   @Override
   protected void onDestroy() {
      unregisterReceiver(networkReceiver);
      super.onDestroy();
   }

   private void showFragment(Fragment fragment) {
      drawerLayout.closeDrawer(true);
      FragmentManager manager = getSupportFragmentManager();
      // Pops every entry at once so the new fragment starts on an empty stack, which
      // onOptionsItemSelected relies on to treat an empty back stack as the home state.
      while (!manager.backStack.isEmpty()) {
         manager.popBackStackImmediate();
      }
      manager.show(R.id.container, fragment);
      drawerToggle.setUpIndicator(drawerToggle.delegate.getDefaultUpIndicator(), 0);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() != android.R.id.home) {
         return super.onOptionsItemSelected(item);
      }
      // Home with nothing on the back stack opens the drawer; otherwise it acts as the back
      // button.
      if (getSupportFragmentManager().backStack.isEmpty()) {
         drawerLayout.open();
      } else {
         onBackPressed();
      }
      return true;
   }
}
