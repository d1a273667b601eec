/*
 * Runs one UI action for a SearchFragment: by kind it either focuses the search field and opens
 * the keyboard, or attaches the results and hides the progress bar.
 */
package actions;

import android.view.inputmethod.InputMethodManager;

import com.selmemex.SearchFragment;

public final class ActionTask implements Runnable {
   public final SearchFragment owner;
   public final int kind;
   /**
    * For kind 9 this must be an InputMethodManager, or the cast in run fails.
    */
   public final Object arg;

   public ActionTask(SearchFragment owner, int kind, Object arg) {
      this.owner = owner;
      this.kind = kind;
      this.arg = arg;
   }

   @Override
   public final void run() {
      // Kind 9 focuses the input and shows the keyboard; kind 10 shows the results.
      if (this.kind == 9) {
         this.owner.searchInput.requestFocus();
         ((InputMethodManager) this.arg).showSoftInput(this.owner.searchInput, 0);
      } else if (this.kind == 10) {
         this.owner.resultList.setAdapter(this.owner.resultAdapter);
         // 8 is View.GONE.
         this.owner.progressBar.setVisibility(8);
      }
   }
}
