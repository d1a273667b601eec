/*
 * One input of a calculator. A functionId or parentPosition of -1 means no function or no parent.
 * clone is a shallow copy, so a clone shares its options list.
 */
package model;

import java.util.ArrayList;

public final class CalcItem implements Cloneable {
   public int type;
   public int spanSize;
   public int functionId = -1;
   public boolean hiddenFunction;
   public boolean menuDisabled;
   public int templateIndex;
   public String baseValue;
   public int repeatCount;
   public String label;
   public int parentPosition = -1;
   public String key;
   public String formula;
   public ArrayList<String> options;

   @Override
   public CalcItem clone() throws CloneNotSupportedException {
      return (CalcItem) super.clone();
   }
}
