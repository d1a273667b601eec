package results;

import java.util.Map;

/** The values of one calculation, by item index. */
public final class TaxResult {
    public final Map<Integer, String> values;

    public TaxResult(Map<Integer, String> values) {
        this.values = values;
    }
}
