package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list view of a sequence, equal to another when both hold equal elements in the same order.
 */
public class SequenceView extends ArrayList
{
    public SequenceView(Collection elements)
    {
        super(elements);
    }
}
