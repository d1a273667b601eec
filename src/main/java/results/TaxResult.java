/*
 * Wraps a map from integer keys to string values, kept exactly as passed.
 */
package results;

import java.util.Map;

public final class TaxResult {
   public final Map<Integer, String> values;

   public TaxResult(Map<Integer, String> values) {
      this.values = values;
   }
}
