/*
 * Drives the search screen's loading steps by kind, posting itself to the UI thread between steps.
 * After onResume, kind 0 runs on a background thread and posts kind 3. Kind 3 shows the saved
 * list, or posts kind 2, which runs the LIKE search. Kind 1, run on each keystroke, only posts
 * kind 2. All steps share state through the owner's likeItems, query and static savedArgs.
 */
package com.selmemex;

import java.util.ArrayList;

import database.DatabaseHelper;

public final class LikeListTask implements Runnable {
   public final int kind;
   public final SearchFragment owner;

   public LikeListTask(SearchFragment owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         // Clearing likeItems first means that if no saved ids match later, showResults gets null
         // and shows the empty view.
         this.owner.likeItems = null;
         this.owner.getActivity().runOnUiThread(new LikeListTask(this.owner, 3));
         return;
      case 1:
         this.owner.getActivity().runOnUiThread(new LikeListTask(this.owner, 2));
         return;
      case 2:
         // Search by name or description
         this.owner.progressBar.setVisibility(0);
         this.owner.resultList.setVisibility(8);
         this.owner.emptyView.setVisibility(8);
         ArrayList patterns = new ArrayList();
         // Wrapping the query in % matches it anywhere, so "vat" becomes "%vat%".
         patterns.add("%" + this.owner.query + "%");
         // The types array lines up with the columns position by position, five entries each.
         this.owner.likeItems = DatabaseHelper.getInstance(this.owner.getContext()).query("google_app_measurement_local_stamp", new String[]{"i", "n", "s", "ig", "l"}, new int[]{2, 2, 2, 2, 1}, "n || s LIKE", patterns);
         this.owner.showResults(this.owner.likeItems);
         return;
      default:
         // Saved mode loads the stored ids, otherwise a search is started
         this.owner.progressBar.setVisibility(8);
         if(!SearchFragment.isLikeListMissing(SearchFragment.savedArgs)) {
            ArrayList ids = (ArrayList)SearchFragment.savedArgs.getSerializable("likelist");
            // With an empty id list, no query runs and the null set in kind 0 is shown.
            if(!ids.isEmpty()) {
               DatabaseHelper helper = DatabaseHelper.getInstance(this.owner.getContext());
               String[] columns = new String[]{"i", "n", "s", "ig", "l"};
               int[] types = new int[]{2, 2, 2, 2, 1};
               // Filters column "i" by the saved ids instead of by a text pattern.
               this.owner.likeItems = helper.query("google_app_measurement_local_stamp", columns, types, "i", ids);
            }

            this.owner.showResults(this.owner.likeItems);
            return;
         }

         this.owner.getActivity().runOnUiThread(new LikeListTask(this.owner, 2));
         return;
      }
   }
}
