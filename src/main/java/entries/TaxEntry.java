/*
 * Immutable record of a saved calculation: its id, name, values text and time.
 */
package entries;

public final class TaxEntry {
   public final String id;
   public final String name;
   public final String values;
   public final long time;

   public TaxEntry(String id, String name, String values, long time) {
      this.id = id;
      this.name = name;
      this.values = values;
      this.time = time;
   }
}
