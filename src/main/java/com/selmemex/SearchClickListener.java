/*
 * Click listener that acts only for kind 6; any other kind ignores the click.
 */
package com.selmemex;

import android.view.View;

public final class SearchClickListener implements View.OnClickListener {
   public final int kind;
   public final Object owner;

   public SearchClickListener(int kind, Object owner) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      // Kind 6 is the search button: it searches the typed text as SearchTextWatcher does.
      if (this.kind == 6) {
         SearchFragment fragment = (SearchFragment) this.owner;
         // The text is lower-cased and trimmed, so "  Tax " becomes "tax".
         fragment.query = fragment.searchInput.getText().toString().toLowerCase().trim();
         // run() is called directly, so the search runs on the clicking thread.
         fragment.searchThread.run();
      }
   }
}
