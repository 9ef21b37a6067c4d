package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * The files of an installation or of an update manifest. The file children of the root are the
 * tree's own files; each release child (attribute number) lists the files of one release, e.g.
 * &lt;release number="3.3.239"&gt;&lt;file name="portal.jar" length="1024" digest="123"/&gt;&lt;/release&gt;.
 */
public final class UpdateTree {
    private final VersionNumber version;
    private final List items = new ArrayList();
    private final List releases = new ArrayList();

    public UpdateTree(Element root) {
        this((VersionNumber) null);
        read(root);
    }

    /**
     * The files and releases of both trees.
     */
    public UpdateTree(UpdateTree first, UpdateTree second) {
        this((VersionNumber) null);
        items.addAll(first.items);
        items.addAll(second.items);
        releases.addAll(first.releases);
        releases.addAll(second.releases);
    }

    private UpdateTree(VersionNumber version) {
        this.version = version;
    }

    private void read(Element element) {
        List children = element.getChildren();
        for (int i = 0; i < children.size(); i++) {
            Element child = (Element) children.get(i);
            if ("file".equals(child.getName())) {
                items.add(new DownloadItem(child.getAttributeValue("name"),
                    Long.parseLong(child.getAttributeValue("length")), Long.parseLong(child.getAttributeValue("digest", "-1"))));
            } else if ("release".equals(child.getName())) {
                UpdateTree release = new UpdateTree(new VersionNumber(child.getAttributeValue("number")));
                release.read(child);
                releases.add(release);
            }
        }
    }

    /**
     * The newest release of this tree that is not newer than the given version, or that version
     * when there is none.
     */
    public final VersionNumber findVersion(VersionNumber wanted) {
        VersionNumber found = null;
        for (Iterator i = releases.iterator(); i.hasNext();) {
            VersionNumber number = ((UpdateTree) i.next()).version;
            if (!number.isNewerThan(wanted) && (found == null || number.isNewerThan(found))) {
                found = number;
            }
        }
        return found == null ? wanted : found;
    }

    /**
     * The releases numbered from the first version to the last, both included.
     */
    public final List combinations(VersionNumber first, VersionNumber last) {
        List found = new ArrayList();
        for (Iterator i = releases.iterator(); i.hasNext();) {
            UpdateTree release = (UpdateTree) i.next();
            if (!first.isNewerThan(release.version) && !release.version.isNewerThan(last)) {
                found.add(release);
            }
        }
        return found;
    }

    /**
     * How many of this tree's files the other tree lacks, or holds in another length or digest.
     */
    public final int difference(UpdateTree other) {
        return missingItems(other).items.size();
    }

    public final UpdateTree missingItems(UpdateTree other) {
        List present = other.allItems();
        UpdateTree missing = new UpdateTree(version);
        for (Iterator i = items.iterator(); i.hasNext();) {
            Object item = i.next();
            if (!present.contains(item)) {
                missing.items.add(item);
            }
        }
        return missing;
    }

    private List allItems() {
        List all = new ArrayList(items);
        for (Iterator i = releases.iterator(); i.hasNext();) {
            all.addAll(((UpdateTree) i.next()).items);
        }
        return all;
    }

    public final Iterator items() {
        return items.iterator();
    }

    public final String[] getNames() {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((DownloadItem) items.get(i)).getName();
        }
        return names;
    }

    public final int getTotalSize() {
        long total = 0;
        for (Iterator i = items.iterator(); i.hasNext();) {
            total += ((DownloadItem) i.next()).length;
        }
        return (int) total;
    }

    public final String toString() {
        return (version == null ? "" : version + ": ") + items + " " + releases;
    }
}
