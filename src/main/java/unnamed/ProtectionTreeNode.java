package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A leaf in the tree of protection groups.
 * 
 *
 */
public final class ProtectionTreeNode extends DefaultMutableTreeNode implements TreeItem3, TreeItem{
    
    private final CircuitGroup model;
    
    private final Circuit key;
    
    private final TreeItem resolver;

    public ProtectionTreeNode(CircuitGroup model, Circuit key, TreeItem resolver){
    	// The model, key and resolver are all required.
    	Preconditions.requireNotNull(model, key, resolver);
    	 
        this.model = model;
        this.key = key;
        this.resolver = resolver;
    }
    
    /* (non-Javadoc)
     * Returns protection group key.
     */
    public Circuit getKeyRef(){
		// Each query passes this node's key to the model.
		return model.getRef(this.key);
    }
    
    /* (non-Javadoc)
     * Returns protection group index.
     */
    public int getIndex(){
        return this.model.indexOf(this.key);
    }

    /*
     * (non-Javadoc)
     * Returns parent ID of protection group.
     */
	public Circuit getParentKey() {
        return this.model.parentOf(this.key);
    }

	/*
     * (non-Javadoc)
     * Returns depth of protection group in tree.
     */
    public int getGroupDepth(){
        return this.model.depthOf(this.key);
    }

    /*
     * (non-Javadoc)
     * Always returns false.
     */
    public boolean allowsChildren(){
    	// A leaf node that never accepts children.
    	return false;
    }

    /*
     * (non-Javadoc)
     * Returns true if group has no members.
     */
	public boolean isEmptyGroup() {
		return !model.hasMembers();
	}

    /*
     * (non-Javadoc)
     * Returns group label.
     */
    public String getLabel(){
    	return this.model.name;
    }
    
    /*
     * (non-Javadoc)
     * Returns node kind of protection group.
     */
    public int getNodeKind(){
    	return CircuitGroup.nodeKind();
    }    
    
    // text representation for tree cell
    public String toString(){
        return this.getLabel();
    }
    
	/*
	 * (non-Javadoc)
	 * Resolves the value of another node's protection group.
	 */
    public ValidityCheckResult validate(Object value) {
    	// Only another ProtectionTreeNode can be resolved. Anything else throws
    	// IllegalArgumentException.
    	if(!(value instanceof ProtectionTreeNode)){
    		throw new IllegalArgumentException();
    	}
    	
    	ProtectionTreeNode node = (ProtectionTreeNode)value;
    	// This uses this node's resolver on the other node's model.
    	return resolver.validate(node.model);
    }
	
	/* (non-Javadoc)
	 * Returns order of protection group in tree.
	 */
	public int compareTo(Object other) {
		// Anything that is not a ProtectionTreeNode sorts before this node.
		if(!(other instanceof ProtectionTreeNode)){
			return -1;
		}
		
		ProtectionTreeNode node = (ProtectionTreeNode)other;
		
		// order by index
		if(this.getIndex() > node.getIndex()){
			return 1;
		}
		
		if(this.getIndex() < node.getIndex()){
			return -1;
		}
		
		return 0;
	}

	/*
     * (non-Javadoc)
     * Checks whether protection group is enabled and has members.
     */
	public boolean isActionable() {
		// A group must have members and be enabled to be actionable.
		return !isEmptyGroup() && model.isEnabled();
	}
    
    
}
