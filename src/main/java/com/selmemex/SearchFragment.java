/*
 * Fragment that either searches items by text or lists saved items, depending on whether the
 * static savedArgs holds a "likelist" entry. newInstance keeps one shared instance and stores its
 * arguments in static fields read by LikeListTask. onCreateView binds the views. onResume
 * refreshes the saved ids and starts the LikeListTask chain, which ends in showResults. Typing
 * goes through SearchTextWatcher, which updates query and triggers a new search.
 */
package com.selmemex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmemex.adapters.CalculatorAdapter;
import com.selmemex.ads.PM;

import java.util.ArrayList;
import java.util.List;

import actions.ActionTask;
import refresh.RefreshTask;

public class SearchFragment extends Fragment {
   /**
    * Static, so the arguments outlive the fragment and are read directly by LikeListTask.
    */
   public static Bundle savedArgs = null;
   /**
    * The fragment is reused across calls, so fields such as query and likeItems carry over between
    * uses.
    */
   public static SearchFragment instance = null;
   public CalculatorAdapter resultAdapter;
   public RecyclerView resultList;
   public EditText searchInput;
   public LinearLayout emptyView;
   public LinearLayout searchBox;
   public ImageView searchButton;
   public ProgressBar progressBar;
   public TextView titleView;
   public ArrayList likeItems;
   public String query = "";
   /**
    * Created once per fragment and never started; its runnable is only invoked through run().
    */
   public final Thread searchThread = new Thread(new LikeListTask(this, 1));

   public View rootView;

   /**
    * A later call replaces savedArgs even when the instance already exists.
    */
   public static SearchFragment newInstance(Bundle args) {
      SearchFragment.savedArgs = args;
      if(instance == null) {
         instance = new SearchFragment();
      }
      instance.setArguments(args);
      return instance;
   }

   /**
    * True when the bundle is null or has no "likelist" value, meaning the fragment is in search
    * mode.
    */
   public static boolean isLikeListMissing(Bundle bundle){
      return bundle == null || bundle.getSerializable("likelist") == null;
   }

   @Override
   public final void onViewCreated() {
      // Saved mode hides the search box, search mode opens the keyboard
      if(!isLikeListMissing(SearchFragment.savedArgs)){
         this.searchBox.setVisibility(8);
         this.titleView.setText("Saved Calculators");
      }else{
         final InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
         // Posting with a one-millisecond delay runs the action after the input is attached, not
         // during view setup.
         this.searchInput.postDelayed(new ActionTask(this, 9, imm), 1L);
         this.searchBox.setVisibility(0);
         this.titleView.setText("Search");
      }

      this.searchButton.setOnClickListener(new SearchClickListener(6, this));
   }

   public final void showResults(List items) {
      // Null and empty lists both take the empty-view branch.
      if (items != null && !items.isEmpty()) {
         this.resultList.setVisibility(0);
         this.emptyView.setVisibility(8);
         Context context = this.getContext();
         // Each call builds a new adapter; kind 1 and the four-column grid set how results are
         // laid out.
         this.resultAdapter = new CalculatorAdapter(context, 1);
         this.resultList.setLayoutManager(new GridLayoutManager(context, 4));
         this.resultList.setItemViewCacheSize(20);
         if (items.size() > 0) {
            this.resultAdapter.items = items;
            ((Activity) this.resultAdapter.context).runOnUiThread(new RefreshTask(6, this.resultAdapter));
         } else {
            this.resultAdapter.items = null;
         }
         // Passing the current query lets the adapter use the search text when it shows items.
         this.resultAdapter.highlight = true;
         this.resultAdapter.query = this.query;
         this.getActivity().runOnUiThread(new ActionTask(this, 10, items));
      } else {
         this.resultList.setVisibility(8);
         this.emptyView.setVisibility(0);
         // Hides the progress bar here, because the empty case has no later step to do it.
         this.progressBar.setVisibility(8);
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
      // The layout and view ids are generated resource constants; each must exist in the inflated
      // layout or the later calls on it fail.
      this.rootView = inflater.inflate(2131492897, container, false);
      this.resultList = rootView.findViewById(2131296792);
      this.searchInput = rootView.findViewById(2131296490);
      this.searchBox = rootView.findViewById(2131296806);
      this.emptyView = rootView.findViewById(2131296598);
      this.searchButton = rootView.findViewById(2131296555);
      this.titleView = rootView.findViewById(2131296901);
      this.progressBar = this.rootView.findViewById(2131296756);
      this.progressBar.setVisibility(0);
      this.resultList.setVisibility(8);
      // Clears the text before the watcher is added, so this reset does not start a search.
      this.searchInput.setText("");
      this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
      return this.rootView;
   }

   @Override
   public final void onResume() {
      this.mCalled = true;
      // Reload the saved ids from the preferences
      if(!isLikeListMissing(savedArgs)){
         Bundle bundle = new Bundle();
         List<?> likeList = PM.getList(this.getActivity(), "likelist");
         ArrayList<String> array = new ArrayList<String>();

         // A missing stored list becomes an empty one, which later shows the empty view.
         if (likeList == null) {
            likeList = new ArrayList<>();
         }

         for (int index = 0; index < likeList.size(); index++) {
            // Each stored value is turned into a String, so the ids match the "i" column in the
            // query.
            array.add(String.valueOf(likeList.get(index)));
         }

         bundle.putSerializable("likelist", array);
         SearchFragment.savedArgs = bundle;
      }

      if (this.searchInput != null) {
         this.searchInput.setText("");
      }

      // Reset so an earlier search does not carry into the new load.
      this.query = "";
      (new Thread(new LikeListTask(this, 0))).start();
   }

}
