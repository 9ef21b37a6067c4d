package unnamed;

/**
 * A <code>NodeFilter</code> selects a node matching its condition, searching
 * the given node, then its ancestors, and then the descendants of the topmost
 * ancestor.
 */
public abstract class NodeFilter
{
	public abstract boolean matches(DataSource n);

	/**
	 * Search order: the node, then each ancestor upward, then a depth-first search from the
	 * topmost ancestor. Returns null when nothing matches.
	 */
	public final DataSource findMatch(DataSource n)
	{
		if(matches(n))
		{
			return n;
		}

		DataSource parent = n;
		while(parent.getParent() != null)
		{
			parent = parent.getParent();
			if(matches(parent))
			{
				return parent;
			}
		}

		// parent is now the topmost ancestor, so this scans the whole tree, including nodes
		// already tested.
		DataSource d = findDescendant(parent);
		if(d != null)
		{
			return d;
		}

		// Fails only with -ea. Otherwise the method falls through to null.
		assert false;

		return null;
	}

	private DataSource findDescendant(DataSource root)
	{
		// Pre-order depth-first search: the first match in child order wins.
		DataSource children[] = root.getChildren();
		for(int i = 0; i < children.length; i++)
		{
			DataSource child = children[i];

			// First check the child itself...
			if(matches(child))
			{
				return child;
			}

			// Otherwise search the child's descendants...
			DataSource d = findDescendant(child);
			if(d != null)
			{
				return d;
			}
		}
		return null;
	}

	public static final NodeFilter ALL = new NodeFilter()
	{
		public final boolean matches(DataSource n)
		{
			return true;
		}
	};
	public static final NodeFilter NONE = new NodeFilter()
	{
		public final boolean matches(DataSource n)
		{
			return false;
		}
	};
	public static final NodeFilter EMPTY = new NodeFilter()
	{
		public final boolean matches(DataSource n)
		{
			return n.getChildren().length == 0;
		}
	};
	public static final NodeFilter ROOT_OR_LEAF = new NodeFilter()
	{
		// Matches a non-branch node that has children, or a node with neither children nor parent.
		public final boolean matches(DataSource n)
		{
			// Match a node with children that is not a branch, or a node with neither children nor parent:
			boolean isValid = (n.getChildren().length != 0 && n.getType() != UnitComponentType.BRANCH ||
							   	n.getChildren().length == 0 && n.getParent() == null);

			if(isValid)
			{
				return true;
			}

			return false;
		}
	};
	public static final NodeFilter UNIFORM = new NodeFilter()
	{
		public final boolean matches(DataSource n)
		{
			// If parent is a ring...match only when its children differ in type...
			if(n.getParent() != null &&
			   n.getParent().getType() == UnitComponentType.RING)
			{
				// A ring's child matches only when the ring's children are of mixed types.
				if(!allSameKind(n.getParent().getChildren()))
				{
					return true;
				}

				return false;
			}

			// Node is the ring itself...match when all children have the same type...
			if(n.getType() == UnitComponentType.RING)
			{
				return allSameKind(n.getChildren());
			}

			// Return out-come determined by non-ring logic...
			return NodeFilter.ROOT_OR_LEAF.matches(n);
		}

		private boolean allSameKind(DataSource[] children)
		{
			// Compares neighbours only. An empty or one-element array counts as all the same.
			for(int i = 0; i < children.length - 1; i++)
			{
				if(children[i].getType() != children[i + 1].getType())
				{
					return false;
				}
			}
			return true;
		}

	};

	/**
	 * Passes any node without a parent.
	 */
	public static final NodeFilter ROOT_ONLY = new NodeFilter()
	{
		public final boolean matches(DataSource n)
		{
			return n.getParent() == null;
		}
	};
}
