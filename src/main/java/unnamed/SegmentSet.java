/*
 * Keeps a sorted set of valid upgrade segments. The set can be built from text, from a JDOM
 * element's child elements, or as the union of two sets. findPaths searches depth first for every
 * chain of segments that leads from one version to another. Helper methods give set difference,
 * summed sizes, a text form and the highest reachable target version. Every segment goes through
 * addSegment, so invalid segments never enter a set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.jdom.Attribute;
import org.jdom.Element;

public final class SegmentSet {

    /**
     * A TreeSet orders segments by their natural ordering, and a segment that compares equal to
     * one already present is not added again.
     */
    private SortedSet segments = new TreeSet();
    
    public SegmentSet() {
    }
    
    /**
     * Segments whose text does not give a valid segment are silently left out.
     */
    public SegmentSet(String[] hex) {
        for(int i = 0; i < hex.length; i++) {
            String s = hex[i];
            UpgradeSegment segment = new UpgradeSegment(s);
            if(segment.isValid()) {
                this.segments.add(segment);
            }
        }
    }

    /**
     * A null element gives an empty set. Each child element must provide from, to, size and crc
     * attributes.
     */
    public SegmentSet(Element element) throws Exception {
        if(element == null) {
            return;
        }
        readAttributes(element);
        addChildren(element.getChildren());
    }

    private void readAttributes(Element element) {
        Attribute a = element.getAttribute("ip");
        if(a != null) {
            a.getValue();
        }
    }
    
    /**
     * Clones a and then adds b, so neither argument is changed by the union.
     */
    public SegmentSet(SegmentSet a, SegmentSet b) {
        SegmentSet set = (SegmentSet) a.clone();
        set.addAll(b);
        segments = set.segments;
    }

    private void addAll(SegmentSet other) {
        segments.addAll(other.segments);
    }

    /**
     * A missing attribute is passed on as null, and addSegment then drops the segment if it is not
     * valid.
     */
    private void addChildren(List children) {
        for(int i = 0; i < children.size(); i++) {
            Element e = (Element)children.get(i);
            Object obj = new UpgradeSegment(attributeValue(e, "from"),
                    attributeValue(e, "to"), attributeValue(e, "size"),
                    attributeValue(e, "crc"));
            addSegment(obj);
        }
    }

    /**
     * Accepts only a valid UpgradeSegment and ignores null and anything else. clone and
     * segmentsFrom rely on this filter too.
     */
    private void addSegment(Object obj) {
        UpgradeSegment segment = null;
        if(obj != null && obj instanceof UpgradeSegment) {
            segment = (UpgradeSegment) obj;
            if(segment.isValid()) {
                this.segments.add(segment);
            }
        }
        
    }
    
    /**
     * Joins the segments with commas, in sorted order, and gives an empty string for an empty set.
     */
    public final String toString() {

        StringBuffer sb = new StringBuffer();

        Iterator i = iterator();
        while(i.hasNext()) {
            Object o = i.next();
            if(sb.length() > 0) {
                sb.append(",");
            }
            sb.append(o);
        }

        return sb.toString();
    }

    /**
     * Both sets iterate in sorted order, so comparing them pair by pair after the size check is
     * enough. The size check also keeps i2 from running out.
     */
    public final boolean equals(Object object) {
        Iterator i1, i2;
        if(this == object) {
            return true;
        }
        if(object == null) {
            return false;
        }
        if(!(object instanceof SegmentSet)) {
            return false;
        }
        SegmentSet rhs = (SegmentSet) object;
        if(rhs.segments.size() != this.segments.size()) {
            return false;
        }
        i1 = iterator();
        i2 = rhs.iterator();
        while(i1.hasNext()) {
            if(!i1.next().equals(i2.next())) {
                return false;
            }

        }
        return true;

    }

    private static String attributeValue(Element e, String key) {
        Attribute a = e.getAttribute(key);
        if(a == null) {
            return null;
        }
        return e.getAttribute(key).getValue();
    }

    /**
     * Starts with an empty path, and search adds each complete path it finds to the list. If no
     * path exists, the list is empty.
     */
    public final List findPaths(VersionNumber from, VersionNumber to) {
        List paths = new ArrayList();
        search(new SegmentSet(), from, to, paths);
        return paths;
    }
    
    /**
     * The search prunes any version whose major and minor numbers differ from the target. Reaching
     * the target records the path, but the search keeps going from there. Each branch works on its
     * own clone of the path, so sibling branches do not share segments. For example, with A from
     * v1 to v2 and B from v2 to v3, all sharing major and minor numbers, findPaths(v1, v3) returns
     * one set holding A and B.
     */
    private void search(SegmentSet path, VersionNumber start, VersionNumber to, List paths) {
        SegmentSet children;
        UpgradeSegment segment;
        Iterator i;
        if(!start.matchesMajorMinor(to)) {
            return;
        }
        if(start.equals(to)) {
            paths.add(path);
        }
        children = segmentsFrom(start);
        i = children.iterator();
        while(i.hasNext()) {
            segment = (UpgradeSegment) i.next();
            SegmentSet child = (SegmentSet)path.clone();
            child.addSegment(segment);
            search(child, segment.target, to, paths);
        }
    }
    
    public final Iterator iterator() {
        return segments.iterator();
    }
    
    /**
     * Collects every segment for which startsAt(from) is true. These are the edges search follows
     * next.
     */
    private SegmentSet segmentsFrom(VersionNumber from) {
        SegmentSet set = new SegmentSet();
        Iterator iterator = segments.iterator();
        while(iterator.hasNext()) {
            UpgradeSegment segment = (UpgradeSegment) iterator.next();
            if(segment.startsAt(from)) {
                set.addSegment(segment);
            }
        }
        return set;
    }
    
    /**
     * Shallow copy: a new set holding the same segment objects, passed again through addSegment.
     */
    public final Object clone() {
        SegmentSet set = new SegmentSet();
        for(Iterator i = segments.iterator(); i.hasNext();) {
            set.addSegment(i.next());
        }
        return set;
    }
    
    /**
     * Sums the sizes of the segments that are not in exclude. For example, sizes 10, 20 and 30
     * with the 20 excluded give 40.
     */
    public final int sizeExcluding(SegmentSet exclude) {
        return difference(exclude).sumSizes();
    }
    
    private int sumSizes() {
        int i = 0;
        for(Iterator it = segments.iterator(); it.hasNext(); i += ((UpgradeSegment) it.next()).size) {}
        return i;
    }
    
    private boolean contains(UpgradeSegment segment) {
        return segments.contains(segment);
    }
    
    /**
     * Membership is decided by the TreeSet's ordering of segments, not by identity.
     */
    public final SegmentSet difference(SegmentSet set) {
        SegmentSet result = new SegmentSet();
        Iterator iterator = segments.iterator();
        while(iterator.hasNext()) {
            UpgradeSegment segment = (UpgradeSegment) iterator.next();
            if(!set.contains(segment)) {
                result.addSegment(segment);
            }
        }
        return result;
    }
    
    public final int totalSize() {
        int totalSize = 0;
        Iterator iterator = segments.iterator();
        while(iterator.hasNext()) {
            UpgradeSegment segment = (UpgradeSegment) iterator.next();
            totalSize += segment.size;
        }
        return totalSize;
    }
    
    /**
     * Fills the array in sorted order, one getText result for each segment.
     */
    public final String[] toStringArray() {
        String as[] = new String[segments.size()];
        int i = 0;
        Iterator iterator = segments.iterator();
        while(iterator.hasNext())  {
            UpgradeSegment segment = (UpgradeSegment) iterator.next();
            as[i] = segment.getText();
            i++;
        }
        return as;
    }
    
    /**
     * Starts from the given version and moves up whenever a segment's target isUpgradeFrom the
     * current maximum. If no segment qualifies, the argument itself comes back.
     */
    public final VersionNumber maxVersion(VersionNumber version) {
        VersionNumber max= version;
        Iterator iterator = iterator();
        while(iterator.hasNext())  {
            UpgradeSegment segment = (UpgradeSegment)iterator.next();
            VersionNumber currentVersion = segment.target;
            if(currentVersion.isUpgradeFrom(max)) {
                max = currentVersion;
            }
        }
        return max;
    }
}
