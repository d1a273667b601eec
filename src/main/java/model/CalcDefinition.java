/*
 * A calculator: its display name and ordered items, whose indexes are the keys of InputAdapter's
 * DataMap.
 */
package model;

import java.util.ArrayList;

public final class CalcDefinition {
   public String name;
   public ArrayList<CalcItem> items;
}
