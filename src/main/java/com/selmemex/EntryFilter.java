/*
 * Adapts Tax.isEntryKept to a Predicate so it can filter map entries.
 */
package com.selmemex;

import java.util.Map;
import java.util.function.Predicate;

public final class EntryFilter implements Predicate {
   @Override
   public final boolean test(Object entry) {
      // Any element that is not a Map.Entry throws ClassCastException.
      return Tax.isEntryKept((Map.Entry)entry);
   }
}
