/*
 * Keeps the owner's query in step with the search box and starts a search on every text change.
 * Only onTextChanged does any work; the other two callbacks are empty.
 */
package com.selmemex;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
   public final SearchFragment owner;

   public SearchTextWatcher(SearchFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
   }

   @Override
   public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
      // The query is normalized, so "  VAT " becomes "vat" before the LIKE pattern is built.
      this.owner.query = sequence.toString().toLowerCase().trim();
      // Runs the task in place; it posts the search to the UI thread
      this.owner.searchThread.run();
   }
}
