package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Leaves the units of the given kinds out of a list of slots.
 */
public final class UnitTypeFilter {
    private final List excluded;
    private String productFamily = "Terminal";

    public UnitTypeFilter(UnitComponentType[] excluded) {
        Preconditions.requireNotNull(excluded);
        this.excluded = Arrays.asList(excluded);
    }

    // "Terminal" or "NODE"; both leave out the same kinds.
    public final void setProductFamily(String productFamily) {
        Preconditions.requireNotNull(productFamily);
        this.productFamily = productFamily;
    }

    public final DataSource[] filter(DataSource[] units) {
        List kept = new ArrayList();
        for (int i = 0; i < units.length; i++) {
            if (!excluded.contains(units[i].getType())) {
                kept.add(units[i]);
            }
        }
        return (DataSource[]) kept.toArray(new DataSource[kept.size()]);
    }
}
