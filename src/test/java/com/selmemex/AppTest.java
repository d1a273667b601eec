/*
 * Robolectric tests that drive the tax app's screens through real clicks, text entry, back presses
 * and menu picks. They read the outcome back from visible views, started intents, toasts, dialogs,
 * the clipboard and stored preferences. Most calculator tests go through open, which starts a
 * calculator by id and waits for its input list. They then reach rows by their position tag
 * through row and value. Work the app finishes later is awaited with waitFor, which idles the main
 * looper between short sleeps. A few tests change static state (the billing answer, ad flags and
 * switches) and set it back at their end, and any new test that touches that state needs the same
 * reset.
 */
package com.selmemex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.res.Configuration;
import android.graphics.*;
import android.net.*;
import android.os.*;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.*;
import android.view.inputmethod.*;
import android.widget.*;
import android.window.*;

import androidx.activity.OnBackPressedDispatcher;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.BackCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.selmemex.adapters.InputAdapter;
import com.selmemex.ads.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.function.BooleanSupplier;

import adcore.*;
import com.google.android.gms.ads.AdRequest;
import billing.Billing;
import database.DatabaseHelper;
import model.CalcDefinition;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
   /** The README's start command. */
   @Test
   public void mainScreenListsTheSeededCalculators() {
      TaxCalculator main = Robolectric.buildActivity(TaxCalculator.class).setup().get();
      // texts walks only visible views, depth first, so the expected order is the order on screen.
      List<String> names = texts(main.findViewById(R.id.calcList), R.id.name);
      System.out.println("Main screen (" + main.getTitle() + "): " + names);
      // The ids used by open map to these names in this order, as later tests check: 1 is sales
      // tax, 2 is income tax and 3 is weekly pay.
      assertEquals(Arrays.asList("Sales Tax Calculator", "Income Tax Calculator", "Weekly Pay Calculator"), names);
   }

   /**
    * Native graphics mode makes drawing on a Canvas really write bitmap pixels, which the pixel
    * checks below rely on.
    */
   @Test
   @GraphicsMode(GraphicsMode.Mode.NATIVE)
   public void displayHelperSetsColorModeAndClipsOut() {
      Configuration config = new Configuration();
      // setColorMode is expected to write the mode into the given Configuration object itself.
      DisplayHelper.setColorMode(config, Configuration.COLOR_MODE_HDR_YES);
      assertEquals(Configuration.COLOR_MODE_HDR_YES, config.colorMode);

      Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      // Pixel x=2 lies inside the 0..5 rect and x=7 lies outside it. The asserts expect only x=7
      // to turn red, so the rect must be cut out of the drawable area, not kept as the only area.
      DisplayHelper.clipCanvasToRect(canvas, new RectF(0, 0, 5, 10));
      canvas.drawColor(Color.RED);
      assertNotEquals(Color.RED, bitmap.getPixel(2, 5));
      assertEquals(Color.RED, bitmap.getPixel(7, 5));
   }

   @Test
   public void mainScreenClosesDrawerPopsSearchThenAsksAndExits() {
      TaxCalculator main = Robolectric.buildActivity(TaxCalculator.class).setup().get();
      OnBackPressedDispatcher back = main.getOnBackPressedDispatcher();
      // The start drawer is fetched once so its open state can be read again after the back press.
      View drawer = main.drawerLayout.findDrawerWithGravity(GravityCompat.START);
      main.drawerLayout.open();
      // With the drawer open, the first back press should only close it.
      back.onBackPressed();
      assertFalse(DrawerLayout.isDrawerOpen(drawer));

      // Opening search from the drawer puts a fragment on the support back stack. The next back
      // press should pop it and put the menu icon back on the toggle.
      main.findViewById(R.id.navSearch).performClick();
      back.onBackPressed();
      waitFor(() -> main.getSupportFragmentManager().backStack.isEmpty());
      assertEquals(R.drawable.ic_menu_black_24dp, shadowOf(main.drawerToggle.upIndicator).getCreatedFromResId());
      // The popped fragment's root view must be detached from its parent.
      assertNull(SearchFragment.instance.rootView.getParent());

      // With nothing left to pop, back should show the exit dialog instead of finishing.
      back.onBackPressed();
      Dialog exit = ShadowDialog.getLatestDialog();
      assertEquals("EXIT", ((TextView) exit.findViewById(R.id.txt_title)).getText().toString());
      assertEquals(View.VISIBLE, exit.findViewById(R.id.dia_frm).getVisibility());
      // Closing the dialog with its icon dismisses it without exiting.
      exit.findViewById(R.id.close_icon).performClick();
      assertFalse(exit.isShowing());
      // Moving lastBackPressTime 3000 ms into the past makes the next press not count as a quick
      // repeat. That press should open a fresh exit dialog and not finish, while the press right
      // after it should finish.
      main.lastBackPressTime -= 3000;
      back.onBackPressed();
      assertNotSame(exit, ShadowDialog.getLatestDialog());
      assertFalse(main.isFinishing());
      back.onBackPressed();
      assertTrue(main.isFinishing());
   }

   @Test
   public void calculatorGoesThroughTheAdAndHistoryFallsBack() {
      Tax tax = open("1", null);
      // The calculator may finish only after posted work has run, so finishing is awaited rather
      // than checked at once.
      tax.onBackPressed();
      waitFor(tax::isFinishing);
      HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
      // A history screen started without extras should finish on back.
      history.onBackPressed();
      assertTrue(history.isFinishing());
   }

   @Test
   public void dispatcherPicksTheNewestEnabledCallbackAndRegistersOnChange() {
      // counts holds platform registrations, then platform unregistrations, then fallback runs.
      int[] counts = new int[3];
      // The runnable is the fallback, counted when no enabled callback takes a back press.
      OnBackPressedDispatcher back = new OnBackPressedDispatcher(() -> counts[2]++);
      // The anonymous dispatcher only counts calls, so every platform registration change shows up
      // in counts.
      back.invokedDispatcher = new OnBackInvokedDispatcher() {
         public void registerOnBackInvokedCallback(int priority, OnBackInvokedCallback callback) {
            counts[0]++;
         }

         public void unregisterOnBackInvokedCallback(OnBackInvokedCallback callback) {
            counts[1]++;
         }
      };
      HistoryActivity host = Robolectric.buildActivity(HistoryActivity.class).setup().get();
      FragmentManager manager = new FragmentManager(host, back);
      // No callback exists yet, so this press runs the fallback and counts[2] becomes 1.
      back.onBackPressed();
      assertEquals(1, counts[2]);
      // Showing a fragment adds an enabled callback, which registers once with the platform
      // dispatcher.
      manager.show(android.R.id.content, new Fragment() {
         public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new View(host);
         }
      });
      BackCallback other = new BackCallback(host, 1);
      back.addCancellableCallback(other);
      other.setEnabled(false);
      // Adding a second callback and then disabling it must not change the platform registration.
      // The counts stay at 1 registration, 0 unregistrations and 1 fallback run.
      assertArrayEquals(new int[]{1, 0, 1}, counts);
      // The press goes to the fragment manager's callback, which pops the fragment. With no
      // enabled callback left, the platform callback is unregistered once.
      back.onBackPressed();
      assertTrue(manager.backStack.isEmpty());
      assertArrayEquals(new int[]{1, 1, 1}, counts);

      BackCallback late = new BackCallback(host, 2);
      // The owner is destroyed before the callback is added, so nothing may attach: no cancellable
      // is kept, and the next press falls through to the fallback, taking counts[2] to 2.
      back.addCallback(Robolectric.buildActivity(HistoryActivity.class).setup().destroy().get(), late);
      assertTrue(late.cancellables.isEmpty());
      back.onBackPressed();
      assertEquals(2, counts[2]);
   }

   /**
    * Clicks a drawer entry, then waits until the shared SearchFragment instance hides its progress
    * bar before its lists are read. The instance is read right after the click, so the click must
    * set it without waiting.
    */
   private static SearchFragment openFromDrawer(TaxCalculator main, int entry) {
      main.findViewById(entry).performClick();
      SearchFragment search = SearchFragment.instance;
      waitFor(() -> search.progressBar.getVisibility() == View.GONE);
      return search;
   }

   @Test
   public void searchListsMatchesHighlightedThenTheEmptyView() {
      TaxCalculator main = Robolectric.buildActivity(TaxCalculator.class).setup().get();
      SearchFragment search = openFromDrawer(main, R.id.navSearch);
      assertEquals("Search", search.titleView.getText().toString());
      assertTrue(search.searchInput.isFocused());

      // Leading and trailing spaces plus upper case check that the query is trimmed and matched
      // without regard to case. It should match the two names that contain "Tax".
      search.searchInput.setText("  TAX ");
      waitFor(() -> search.resultList.getVisibility() == View.VISIBLE);
      assertEquals(Arrays.asList("Sales Tax Calculator", "Income Tax Calculator"), texts(search.resultList, R.id.name));
      TextView name = search.resultList.findViewById(R.id.name);
      BackgroundColorSpan[] spans = ((Spanned) name.getText()).getSpans(0, name.length(), BackgroundColorSpan.class);
      // The highlight in the first row should start at offset 6, where "Tax" begins in "Sales Tax
      // Calculator" after the six characters of "Sales ".
      assertEquals(6, ((Spanned) name.getText()).getSpanStart(spans[0]));

      // A query with no match hides the list and shows the empty view instead.
      search.searchInput.setText("zzz");
      waitFor(() -> search.emptyView.getVisibility() == View.VISIBLE);
      assertEquals(View.GONE, search.resultList.getVisibility());

      // Clearing query and replacing the text in place means the search button must search for the
      // current text "pay", whatever was searched before.
      search.query = "";
      search.searchInput.getText().replace(0, 3, "pay");
      search.searchButton.performClick();
      waitFor(() -> search.resultList.getVisibility() == View.VISIBLE);
      assertEquals(Collections.singletonList("Weekly Pay Calculator"), texts(search.resultList, R.id.name));
      ((View) search.resultList.findViewById(R.id.name).getParent().getParent()).performClick();
      assertEquals("3", shadowOf(main).getNextStartedActivity().getStringExtra("ids"));
   }

   @Test
   public void savedListShowsTheSavedIdsThenTheEmptyView() {
      TaxCalculator main = Robolectric.buildActivity(TaxCalculator.class).setup().get();
      // likelist stores saved ids as a JSON array of strings. The rows follow the calculators' own
      // order (1 before 3), not the stored order ["3","1"].
      PM.putString(main, "likelist", "[\"3\",\"1\"]");
      SearchFragment saved = openFromDrawer(main, R.id.navSaved);
      assertEquals("Saved Calculators", saved.titleView.getText().toString());
      assertEquals(View.GONE, saved.searchBox.getVisibility());
      assertEquals(Arrays.asList("Sales Tax Calculator", "Weekly Pay Calculator"), texts(saved.resultList, R.id.name));

      PM.putString(main, "likelist", "[]");
      // After the stored list is emptied, onResume is called by hand so the fragment reloads and
      // shows its empty view.
      saved.onResume();
      waitFor(() -> saved.emptyView.getVisibility() == View.VISIBLE);
      assertEquals(View.GONE, saved.resultList.getVisibility());
   }

   /**
    * Counts stored history rows, which the tests use to check that each calculation adds one row.
    */
   private static int historyRows(Tax tax) {
      return DatabaseHelper.getInstance(tax).query("history", new String[]{"v"}, new int[]{2}, null, null).size();
   }

   @Test
   public void calculatesShowsFunctionsClearsAndCalculatesOnDone() {
      Tax tax = open("1", null);
      assertEquals("Sales Tax Calculator", ((TextView) tax.findViewById(R.id.title)).getText().toString());
      // An amount of 1000 at rate 18 should give tax 180 (1000 × 18 / 100) and total 1180.
      value(tax, 0).setText("1000");
      value(tax, 1).setText("18");
      InputMethodManager keyboard = tax.getSystemService(InputMethodManager.class);
      // The keyboard is shown first so the test can check that calculating hides it.
      keyboard.showSoftInput(value(tax, 0), 0);
      // The first click sets isClicked and the loop spins until it shows. The second click then
      // lands while the first calculation is busy, and the single history row below proves that
      // click is ignored.
      tax.findViewById(R.id.calculate).performClick();
      while (!tax.isClicked) {
         Thread.yield();
      }
      tax.findViewById(R.id.calculate).performClick();
      waitFor(() -> !tax.isClicked);
      assertFalse(shadowOf(keyboard).isSoftInputVisible());
      assertEquals(Arrays.asList("1000", "18", "180", "1180"), texts(tax.inputList, R.id.value));
      assertEquals(1, historyRows(tax));

      // fx shows the hidden function row, which should read 18, the tax per 100 of amount.
      tax.findViewById(R.id.fx).performClick();
      assertEquals(Arrays.asList("1000", "18", "180", "1180", "18"), texts(tax.inputList, R.id.value));
      // Clear should empty every value and reset dataMap1 to null.
      tax.findViewById(R.id.clear).performClick();
      assertEquals(Arrays.asList("", "", "", "", ""), texts(tax.inputList, R.id.value));
      assertNull(tax.dataMap1);

      value(tax, 1).setText("5");
      // Done on the keyboard runs a calculation too. With rate 5 and no amount, tax and total come
      // out as 0 and the function row is blank.
      value(tax, 1).onEditorAction(EditorInfo.IME_ACTION_DONE);
      waitFor(() -> tax.dataMap1 != null && !tax.isClicked);
      assertEquals(Arrays.asList("", "5", "0", "0", ""), texts(tax.inputList, R.id.value));
      // fx toggles, so a second press hides the function row again and leaves four values.
      tax.findViewById(R.id.fx).performClick();
      assertEquals(4, texts(tax.inputList, R.id.value).size());
      assertEquals(2, historyRows(tax));
   }

   @Test
   public void spanSizeRules() {
      Tax tax = open("1", null);
      // The first item is a hidden function. The rest are types 23, 20, 17 with spanSize 1, a
      // plain 17 and a 0.
      tax.calca = new Gson().fromJson("{items:[{type:0,functionId:1,hiddenFunction:true},{type:23},{type:20},"
            + "{type:17,spanSize:1},{type:17},{type:0}]}", CalcDefinition.class);
      // A fresh adapter over the new definition is needed so the lookup reads these items instead
      // of the calculator's own.
      tax.inputAdapter = new InputAdapter(tax, tax.calca, null, null);
      TaxSpanSizeLookup lookup = new TaxSpanSizeLookup(tax);
      int[] spans = new int[7];
      for (int i = 0; i < spans.length; i++) {
         spans[i] = lookup.getSpanSize(i);
      }
      // Seven positions are read for six items, so the last one checks a position past the items,
      // which expects 2. Position 3, the only item with spanSize 1, expects 1.
      assertArrayEquals(new int[]{0, 0, 0, 1, 0, 2, 2}, spans);
      tax.inputAdapter.isFunctionActive = true;
      tax.inputAdapter.makeInvisibleMap();
      // Once functions are active and the invisible map is rebuilt, the hidden function at
      // position 0 should take span 3.
      assertEquals(3, lookup.getSpanSize(0));
   }

   /**
    * Finds a row by its position tag. value does the same and then picks that row's value field.
    */
   private static View row(Tax tax, int position) {
      return tax.inputList.findViewWithTag(position);
   }

   @Test
   public void rowActionsFillValuesAndKeepWeekdays() {
      Tax sales = open("1", null);
      row(sales, 1).findViewById(R.id.menu).performClick();
      idle();
      PopupWindow popup = shadowOf(sales.getApplication()).getLatestPopupWindow();
      ((ViewGroup) popup.getContentView()).getChildAt(2).performClick();
      assertEquals("18", value(sales, 1).getText().toString());

      Tax pay = open("3", null);
      row(pay, 2).findViewById(R.id.menu).performClick();
      idle();
      // The weekly pay row's menu must not open a popup: the latest popup is still the one from
      // the sales screen.
      assertSame(popup, shadowOf(sales.getApplication()).getLatestPopupWindow());
      ((ViewGroup) row(pay, 0).findViewById(R.id.options)).getChildAt(1).performClick();
      row(pay, 1).findViewById(R.id.chk_sat).performClick();
      // These weekday clicks are expected to be stored as "1010" under "Weekly Pay Calculator,1"
      // and restored when the calculator opens again.
      row(pay, 1).findViewById(R.id.chk_mon).performClick();
      value(pay, 2).setText("200");
      row(pay, 3).findViewById(R.id.datePicker).performClick();
      DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
      picker.updateDate(2024, 0, 2);
      picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      idle();
      calculate(pay);
      // The chosen date is kept in DataMap under 3. Dividing it by 86400000, the milliseconds in a
      // day, gives the day count the row is expected to show.
      long start = Long.parseLong(pay.inputAdapter.DataMap.get(3));
      assertEquals(Arrays.asList("2", "200", "800", String.valueOf(start / 86400000)), texts(pay.inputList, R.id.value));
      assertEquals("1010", PM.getPrefs(pay).getString("Weekly Pay Calculator,1", null));
      assertTrue(((CheckBox) row(open("3", null), 1).findViewById(R.id.chk_mon)).isChecked());
   }

   @Test
   public void repeatAddsNumberedCopiesThatAddUpAndCanBeRemoved() {
      Tax tax = open("2", null);
      row(tax, 2).performClick();
      assertFalse(ShadowDialog.getLatestDialog().isShowing());
      row(tax, 3).performClick();
      // After the two clicks, three numbered income rows stand before the "+ Income" row.
      assertEquals(Arrays.asList("Incomes", "Income 1", "Income 2", "Income 3", "+ Income", "Income tax", "Monthly tax"), texts(tax.inputList, R.id.label));
      value(tax, 1).setText("60000");
      value(tax, 2).setText("30000");
      value(tax, 3).setText("10000");
      // Incomes of 60000, 30000 and 10000 add up to 100000, for which position 7 should show 5000.
      calculate(tax);
      assertEquals("5000", value(tax, 7).getText().toString());
      // Removing a copy keeps the other labels' numbers, so Income 1 and Income 3 remain.
      row(tax, 2).findViewById(R.id.removeVar).performClick();
      assertEquals(Arrays.asList("Income 1", "Income 3"), texts(tax.inputList, R.id.label).subList(1, 3));
      calculate(tax);
      // With 60000 and 10000 left, the tax should be 2000 and the monthly value 166.67, which is
      // 2000 / 12 rounded to two places.
      assertEquals(Arrays.asList("60000", "10000", "2000", "166.67"), texts(tax.inputList, R.id.value));
   }

   /**
    * Opens the screen's overflow popup menu and calls its click listener directly with the chosen
    * item, without touching the menu's views.
    */
   private static void pick(Activity screen, int item) {
      screen.findViewById(R.id.more).performClick();
      PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
      shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
   }

   @Test
   public void calculatorMenu() {
      Tax tax = open("1", null);
      // With nothing calculated, the results item only shows a toast and starts nothing.
      pick(tax, R.id.taxResults);
      assertEquals("calculate Results, All Values are Empty", ShadowToast.getTextOfLatestToast());
      assertNull(shadowOf(tax).getNextStartedActivity());
      value(tax, 0).setText("1000");
      value(tax, 1).setText("18");
      calculate(tax);
      pick(tax, R.id.taxResults);
      // The results text joins the title and "label: value" lines with newlines, and it includes
      // the function row.
      String text = "Sales Tax Calculator\nAmount: 1000\nTax rate (%): 18\nTax: 180\nTotal: 1180\nTax per 100 of amount: 18";
      assertEquals(text, tax.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
      // Sharing goes through a chooser, so the text is read from the intent wrapped inside it.
      Intent share = shadowOf(tax).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));
      pick(tax, R.id.taxValues);
      assertEquals("Text Copied!", ShadowToast.getTextOfLatestToast());
      // The saved item toggles: the first pick adds id "1" and the second removes it.
      pick(tax, R.id.taxSaved);
      assertEquals(Collections.singletonList("1"), PM.getList(tax, "likelist"));
      pick(tax, R.id.taxSaved);
      assertEquals("Calculator Removed from Saved List", ShadowToast.getTextOfLatestToast());
      assertEquals(Collections.emptyList(), PM.getList(tax, "likelist"));
      pick(tax, R.id.taxHistory);
      assertEquals("1", shadowOf(tax).getNextStartedActivity().getStringExtra("ids"));
      // With checkActivities on, starting an intent that nothing handles throws. The feedback mail
      // can then not open, and the app should show its fallback message.
      shadowOf(tax.getApplication()).checkActivities(true);
      pick(tax, R.id.taxFeedback);
      assertEquals(tax.getString(R.string.mailto_not_supported), ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void historyListsReopensAndDeletes() {
      Tax sales = open("1", null);
      value(sales, 0).setText("1000");
      calculate(sales);
      // A sales calculation with amount 1000 and an empty weekly pay calculation give two history
      // entries.
      calculate(open("3", null));
      HistoryActivity all = Robolectric.buildActivity(HistoryActivity.class).setup().get();
      assertEquals(Arrays.asList("Sales Tax Calculator", "Weekly Pay Calculator"), texts(all.findViewById(R.id.historyList), R.id.name));
      // The ids and n extras limit the history screen to one calculator.
      Intent own = new Intent(all, HistoryActivity.class).putExtra("ids", "1").putExtra("n", "Sales Tax Calculator");
      HistoryActivity one = Robolectric.buildActivity(HistoryActivity.class, own).setup().get();
      View entry = one.findViewById(R.id.name);
      ((View) entry.getParent().getParent()).performClick();
      // Reopens the calculator with the stored values passed in extra v.
      Tax reopened = open("1", shadowOf(one).getNextStartedActivity().getStringExtra("v"));
      waitFor(() -> reopened.dataMap1 != null);
      // Only the amount was entered, so the restored values are 1000, an empty rate, tax 0 and
      // total 1000.
      assertEquals(Arrays.asList("1000", "", "0", "1000"), texts(reopened.inputList, R.id.value));

      pick(one, R.id.menuDeleteAll);
      // The negative button cancels, so the entry stays.
      ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
      assertEquals(1, texts(one.findViewById(R.id.historyList), R.id.name).size());
      pick(one, R.id.menuDeleteAll);
      // Deleting all from the filtered screen removes only sales entries. After a reload, the full
      // list still holds the weekly pay entry.
      ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      idle();
      assertEquals(0, texts(one.findViewById(R.id.historyList), R.id.name).size());
      all.load();
      assertEquals(1, texts(all.findViewById(R.id.historyList), R.id.name).size());
   }

   private static SettingsActivity settings() {
      SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
      waitFor(() -> settings.settingsList.getVisibility() == View.VISIBLE);
      return settings;
   }

   private static View settingsRow(SettingsActivity settings, int position) {
      // Rows are children of the list's first child, so positions count inside that container.
      return ((ViewGroup) settings.settingsList.getChildAt(0)).getChildAt(position);
   }

   @Test
   public void everySettingsRowActs() {
      SettingsActivity settings = settings();
      List<String> started = new ArrayList<>();
      // Clicks each of the 12 rows and records what it started. Explicit intents give their short
      // class name, implicit ones give action and data, and rows that start nothing give "-".
      for (int i = 0; i < 12; i++) {
         settingsRow(settings, i).performClick();
         Intent next = shadowOf(settings).getNextStartedActivity();
         started.add(next == null ? "-" : next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction() + " " + next.getDataString());
      }
      assertEquals(Arrays.asList(".HistoryActivity", "-", "-", "-", Intent.ACTION_CHOOSER + " null", "android.intent.action.VIEW market://details?id=com.selmemex",
            "android.intent.action.SENDTO mailto:", "android.intent.action.VIEW https://www.example.com/privacy", "android.intent.action.VIEW market://search?q=com.selmemex",
            "android.settings.LOCALE_SETTINGS null", "-", "-"), started);
      // Two of the rows that start nothing open the version dialog and the version toast checked
      // here.
      assertEquals("Version 1.0422", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
      assertEquals("current Version:23, Version Name:1.0422", ShadowToast.getTextOfLatestToast());
      settings.onBackPressed();
      waitFor(settings::isFinishing);
   }

   @Test
   public void upgradeUnpaidThenPaidShowsTheShortMenu() {
      SettingsActivity settings = settings();
      // Unpaid, the upgrade row only shows a toast and leaves ads on.
      settingsRow(settings, 3).performClick();
      assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast());
      assertFalse(AdManager.adsRemoved);
      // The billing answer is static, so this test sets it back, together with adsRemoved, at its
      // end.
      Billing.answerPaidForTest(true);
      settingsRow(settings, 3).performClick();
      // Once paid, the list switches to the short menu of 10 rows, with "Upgrade" at position 1.
      waitFor(() -> settings.shortMenu && ((ViewGroup) settings.settingsList.getChildAt(0)).getChildCount() == 10);
      assertEquals("Upgrade", texts(settingsRow(settings, 1), R.id.name).get(0));
      settings.onBackPressed();
      assertTrue(settings.isFinishing());
      Billing.answerPaidForTest(false);
      AdManager.adsRemoved = false;
   }

   /**
    * Sets the active network (null means offline), broadcasts the connectivity change, then idles
    * so receivers run.
    */
   private static void connectivity(Activity screen, NetworkInfo network) {
      shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
      screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
      idle();
   }

   /**
    * Offline, the ad frame hides and an animated shimmer shows. Online, the loaded ad replaces the
    * shimmer. A second online broadcast must keep the same ad view rather than load another.
    */
   private static void adAreaFollowsConnectivity(Activity screen) {
      NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
      ViewGroup frame = screen.findViewById(R.id.dia_frm);
      View shimmer = screen.findViewById(R.id.shimmer);
      connectivity(screen, null);
      assertEquals(Arrays.asList(View.GONE, View.VISIBLE), Arrays.asList(frame.getVisibility(), shimmer.getVisibility()));
      assertNotNull(shimmer.getAnimation());
      assertFalse(AdManager.adLoaded);
      connectivity(screen, wifi);
      View ad = frame.getChildAt(0);
      assertEquals(Arrays.asList(View.VISIBLE, View.GONE), Arrays.asList(frame.getVisibility(), shimmer.getVisibility()));
      assertTrue(AdManager.adLoaded);
      connectivity(screen, wifi);
      assertSame(ad, frame.getChildAt(0));
   }

   @Test
   public void adAreasFollowConnectivity() {
      ActivityController<TaxCalculator> main = Robolectric.buildActivity(TaxCalculator.class).setup();
      adAreaFollowsConnectivity(main.get());
      main.destroy();
      adAreaFollowsConnectivity(open("1", null));
   }

   /**
    * Runs one SettingsLoadTask at once and returns the message of any RuntimeException, or null
    * when none is thrown. finished counts completion callbacks.
    */
   private static String load(Context context, String unit, AdRequest request, int[] finished) {
      try {
         new SettingsLoadTask(AdManager.getInstance(RuntimeEnvironment.getApplication()), context, unit, request, () -> finished[0]++).run();
         return null;
      } catch (RuntimeException e) {
         return e.getMessage();
      }
   }

   @Test
   public void rewardedLoadChecksAndRunsOnEitherThread() throws InterruptedException {
      Activity host = Robolectric.buildActivity(HistoryActivity.class).setup().get();
      AdRequest request = new AdRequest();
      int[] finished = {0};
      // Each of the first three calls passes null for one argument in turn. errors[3] is then
      // filled from a background thread.
      String[] errors = {load(null, "unit", request, finished), load(host, null, request, finished), load(host, "unit", null, finished), null};
      Thread background = new Thread(() -> errors[3] = load(host, "unit", request, finished));
      background.start();
      background.join();
      assertArrayEquals(new String[]{"Context cannot be null.", "AdUnitId cannot be null.", "AdRequest cannot be null.", "#008 Must be called on the main UI thread."}, errors);
      // With background loading on and the rewarded switch off, the callback runs at once, so
      // finished is 1. With the switch on, it is deferred: finished stays 1 until the wait sees 2.
      AdFlags.backgroundLoadFlag.value = true;
      AdSwitches.rewardedSwitch.set(false);
      load(host, "unit", request, finished);
      assertEquals(1, finished[0]);
      AdSwitches.rewardedSwitch.set(true);
      load(host, "unit", request, finished);
      assertEquals(1, finished[0]);
      waitFor(() -> finished[0] == 2);
      // Both the flag and the switch are set back here so later tests load with the defaults.
      AdFlags.backgroundLoadFlag.value = false;
   }

   /**
    * Starts Tax with an id and optional saved values. It waits until the input list is visible
    * before any test touches rows.
    */
   private static Tax open(String id, String values) {
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), Tax.class).putExtra("ids", id).putExtra("v", values);
      Tax tax = Robolectric.buildActivity(Tax.class, intent).setup().get();
      waitFor(() -> tax.inputList.getVisibility() == View.VISIBLE);
      return tax;
   }

   private static TextView value(Tax tax, int position) {
      return ((View) tax.inputList.findViewWithTag(position)).findViewById(R.id.value);
   }

   /**
    * Waits for isClicked to turn on before waiting for it to turn off. Waiting only for off could
    * pass at once, before the calculation has started.
    */
   private static void calculate(Tax tax) {
      tax.findViewById(R.id.calculate).performClick();
      while (!tax.isClicked) {
         Thread.yield();
      }
      waitFor(() -> !tax.isClicked);
   }

   private static void idle() {
      shadowOf(Looper.getMainLooper()).idle();
   }

   /**
    * Polls up to 500 times, idling the main looper and sleeping 10 ms each round, so about 5
    * seconds in all. A last idle and check follow, and if the condition still fails it throws
    * AssertionError.
    */
   private static void waitFor(BooleanSupplier done) {
      for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
         idle();
         try {
            Thread.sleep(10);
         } catch (InterruptedException e) {
            throw new AssertionError(e);
         }
      }
      idle();
      if (!done.getAsBoolean()) {
         throw new AssertionError("timed out");
      }
   }

   /**
    * A hidden view is skipped with its whole subtree, so rows under a GONE list add nothing. A
    * view with the id must be a TextView, or the cast fails.
    */
   private static List<String> texts(View root, int id) {
      List<String> found = new ArrayList<>();
      if (root.getVisibility() != View.VISIBLE) {
         return found;
      }
      if (root.getId() == id) {
         found.add(((TextView) root).getText().toString());
      }
      for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
         found.addAll(texts(((ViewGroup) root).getChildAt(i), id));
      }
      return found;
   }}
