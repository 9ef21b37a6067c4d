/*
 * Matches a BrowserEvent when its name equals any added name, ignoring case; with no names added,
 * nothing matches.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Name filter.
 */
public final class NameFilter extends AbstractNamedSource {
    private List names = new ArrayList(); 

    public NameFilter(final String name) {
        super(name);
    }
    
    public final void addName(final String name) {
        // Nulls are rejected here so every list entry is a string that matches can compare
        // against.
        if (name == null)
            throw new NullPointerException();
        
        this.names.add(name);
    }

    public final boolean matches(final BrowserEvent e) {
        for (int i = 0; i < this.names.size(); i++) {
            if (e.getName().equalsIgnoreCase((String) this.names.get(i))) {
                return true;
            }

        }
        return false;
    }
}
