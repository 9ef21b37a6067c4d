package unnamed;

import javax.swing.tree.TreeModel;

/**
 * Defines an application-specific configuration tree model.
 */
public interface ConfigTreeModel extends TreeModel {
}
