package unnamed;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import wmt.common.app.HelpSubsystem;

/**
 * The tree is filled from the registry on the first onActivate after construction or invalidate.
 * The view is ready only once it is built and both the registry and the listener report ready.
 */
public class AlarmTreeView extends AbstractItem implements Persistable, Callback2 {

    /**
     * The tree model of this view
     */
    public AlarmPacket tree;
    
    /**
     * The registry from which the tree is built
     */
    public ObjectRegistry registry = null;
    
    /**
     * The data listener for this view
     */
    public AlarmListener listener = null;
    
    private boolean built = false;
    private boolean active = false;
    
    private HelpSubsystem helpSubsystem = null;

    /**
     * Creates a view that displays alarm data in a tree. The tree is
     * built when the view is first shown.
     * 
     * @param cache the registry from which the tree is built
     * @param listener the data listener that provides updated values for this tree view
     * @param context the context of this view
     */
    public AlarmTreeView(ObjectRegistry cache, AlarmListener listener, ViewContext context) {
        super(context);

        Preconditions.requireNotNull(cache, listener);

        initialize();
        createTree();
        // registry and listener must be set before registerItems, which adds both as items.
        // Overrides of createTree run while both are still null.
        this.registry = cache;
        this.listener = listener;
        registerItems();
        helpSubsystem = HelpSubsystemHolder.getSubsystem();
    }

    /**
     * Returns the tree model for this view
     */
    public final TreeModel getTreeModel() {
        assert tree != null;
        return tree;
    }

    /**
     * Rebuilds the tree structure and fires a refresh event.
     */
    public final void rebuild() {
        tree.reload();
        fireChanged();
    }
    
    public boolean isReady() {
        if(built && active) {
            return true;
        }
        return false;
    }
    
    /**
     * Invalidates the tree. After calling this method, the tree will be rebuilt when
     * it is shown.
     */
    public final void invalidate() {
        built = false;
    }

    /**
     * Creates the tree */
    public void createTree() {
        // Overridable, and called from the constructor, so an override runs before the subclass's
        // own fields are initialised.
        tree = new AlarmPacket();
    }

    /**
     * Subclasses should register all items used in this view here.
     */
    public void registerItems() {
        addDependency((Displayable) registry, false);
        addDependency((Displayable) listener, false);
    }

    /**
     * Builds the tree on first use and registers with the listener.
     */
    public void onActivate() {
        boolean rebuild = false;
        // The tree is populated once per invalidate. The rebuild flag makes refreshState reload
        // the model after subscribing the items.
        if(!built) {
            registry.buildWrapperList().populate(tree);
            built = true;
            rebuild = true;
        }
        
        listener.addCallback(this);
        
        refreshState(rebuild);
        super.onActivate();
    }

    /**
     * Refreshes the tree nodes and the display.
     */
    public final void refreshAll() {
        this.fireNodeChanged();
        fireChanged();
    }
    
    /**
     * Unregisters from the listener */
    public final void onDeactivate() {
        listener.removeCallback(this);
    }
    
    public final void fireNodeChanged() {
        tree.nodeChanged((TreeNode) tree.getRoot());
    }
    
    public final void onChange(ChangeEvent2 event) {
        // Only events from this view's own listener are handled; all others are ignored.
        if(event.getSource() == listener) {
            refreshState(false);
            fireNodeChanged();
        }
    }

    public final boolean isTopicAvailable(Object topic) {
        // topic must be an AlarmNode, or the cast throws ClassCastException.
        AlarmNode treeNode = (AlarmNode)topic;
        return helpSubsystem.doesTopicIdExist(treeNode.item.getOid());
    }
    
    public final boolean hasHelpSet() {
        return helpSubsystem.doesHelpSetExist();
    }
    
    public final void showHelp(Object topic) {
        if(helpSubsystem.doesHelpSetExist()) {
            AlarmNode treeNode = (AlarmNode)topic;
            helpSubsystem.showEventOID(treeNode.item.getOid());
        }
        else {
            helpSubsystem.showWarningMessage();
        }
       
    }
    
    private void refreshState(boolean rebuild) {
        boolean refresh = false;
        // A change in readiness fires a refresh. While the listener is ready, every item is
        // subscribed again, the model reloads if it was just built, and a refresh always fires.
        boolean newActive = registry.isReady() && listener.isReady();
        if(active != newActive) {
            active = newActive;
            refresh = true;
        }
        if(listener.isReady()) {
            AlarmItem[] a = tree.getItems();
            for(int i = 0; i < a.length; i++) {
                listener.readAlarmState(a[i]);
            }
            if(rebuild) {
                rebuild();
            }
            refresh = true;
        }
        if(refresh) {
            fireChanged();
        }
        
    }

    /**
     * A node counts as inactive if it is not an AlarmNode or carries no item.
     */
    public boolean isActiveNode(TreeNode node) {
        if(!(node instanceof AlarmNode)) {
            return false;
        }
        
        AlarmItem alarm = ((AlarmNode) node).item;
        if(alarm == null) {
            return false;
        }
        if(alarm.isActive()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the paths of active nodes in preorder, which is top-down display order. The array is
     * empty if no node is active.
     */
    public final TreePath[] getActivePaths() {
        
        Enumeration enumeration = null;
        ArrayList list = new ArrayList(0);
        
        enumeration = ((DefaultMutableTreeNode) tree.getRoot()).preorderEnumeration();
        while(enumeration.hasMoreElements()) {
            TreeNode node = (TreeNode) enumeration.nextElement();
            if(isActiveNode(node)) {
                list.add(new TreePath(tree.getPathToRoot(node)));
            }
        }
        
        TreePath[] tp = null;
        tp = new TreePath[list.size()];
        for(int i = 0; i < list.size(); i++) {
            tp[i] = (TreePath) list.get(i);
        }
        return tp;
    }
    
    /**
     * Returns the next active node after start in preorder; a null start searches from the root,
     * root included. Returns null if start is not found or no active node follows, with no
     * wraparound. Every node must be an AlarmNode, or the cast fails.
     */
    public final TreePath findNextPath(Object start) {
        boolean startFound = start == null ? true : false;
        TreePath path = null;
        Enumeration enumeration = ((DefaultMutableTreeNode) tree.getRoot()).preorderEnumeration();
        while(enumeration.hasMoreElements()) {
            AlarmNode newPath = null;
            if((newPath = (AlarmNode) enumeration.nextElement()) == null) {
                continue;
            }
            if(!startFound && (newPath.equals(start))) {
                startFound = true;
                continue;
            }
            if(startFound && (isActiveNode(newPath))) {
               path = new TreePath(tree.getPathToRoot(newPath));
               break;
            }
        }
        return path;
    }
    
    /**
     * Returns the last active node before start in preorder. With a null start, or a start that is
     * not found, it returns the last active node in the whole tree.
     */
    public final TreePath findLastPath(Object start) {
        boolean startFound = start == null ? true : false;
        AlarmNode newPath = null;
        TreePath path = null;
        Enumeration enumeration = ((DefaultMutableTreeNode) tree.getRoot()).preorderEnumeration();
        while(enumeration.hasMoreElements()) {
            if((newPath = (AlarmNode) enumeration.nextElement()) == null) {
                continue;
            }
            if(!startFound && (newPath.equals(start))) {
                startFound = true;
                break;
            }
            if(isActiveNode(newPath)) {
               path = new TreePath(tree.getPathToRoot(newPath));
            }
        }
        return path;
    }
}
