/*
 * Ordered list of Statistics segments. It merges with other lists by summing the segments at each
 * position.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SegmentList implements Mergeable {
    private List segments = new ArrayList();

    public final Statistics getSegment(int index) {
        return (Statistics) segments.get(index);
    }

    public final void addSegment(Statistics segment) {
        segments.add(segment);
    }

    /**
     * Builds one summed segment for each position of this list, taken from the lists passed in.
     * Each element must be a SegmentList with at least that many segments. This list's own
     * segments count only if it is among the arguments.
     */
    public final Mergeable merge(Mergeable[] lists) {
        SegmentList merged = new SegmentList();

        for (int i = 0; i < segments.size(); i++) {
            segments.get(i);
            merged.addSegment(Statistics.sumOf(lists, i));
        }

        return merged;
    }
}
