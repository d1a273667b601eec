package model;

import java.util.ArrayList;

/**
 * One row of a calculator. Items with a formula get their key's value from it; a repeat (type 27)
 * clones the item at templateIndex.
 */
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
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
