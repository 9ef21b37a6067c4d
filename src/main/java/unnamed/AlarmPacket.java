package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultTreeModel;

import wmt.common.framework.EventOID;

/**
 * Alarm items as a tree: an item's parent is the item whose OID is its own without the last part,
 * or the root when there is none. Parents must be added before their children.
 */
public final class AlarmPacket extends DefaultTreeModel {
    private final List items = new ArrayList();
    private final Map nodes = new HashMap();

    public AlarmPacket() {
        super(new AlarmNode(null));
    }

    public final void add(AlarmItem item) {
        Preconditions.requireNotNull(item);
        String oid = item.getOid().toString();
        int cut = oid.lastIndexOf('.');
        AlarmNode parent = cut > 0 ? (AlarmNode) nodes.get(new EventOID(oid.substring(0, cut))) : null;
        if (parent == null) {
            parent = (AlarmNode) getRoot();
        }
        AlarmNode node = new AlarmNode(item);
        parent.add(node);
        nodes.put(item.getOid(), node);
        items.add(item);
    }

    // Replaces the content of the given tree with these items, in order.
    public final void populate(AlarmPacket tree) {
        ((AlarmNode) tree.getRoot()).removeAllChildren();
        tree.nodes.clear();
        tree.items.clear();
        for (int i = 0; i < items.size(); i++) {
            tree.add((AlarmItem) items.get(i));
        }
    }

    public final AlarmItem[] getItems() {
        return (AlarmItem[]) items.toArray(new AlarmItem[items.size()]);
    }
}
