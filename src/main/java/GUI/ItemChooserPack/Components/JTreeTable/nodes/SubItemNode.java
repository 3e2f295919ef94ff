package GUI.ItemChooserPack.Components.JTreeTable.nodes;

import DataBaseAccess.ItemsPack.VariablePack.ComposedVariable;
import DataBaseAccess.ItemsPack.VariablePack.VariableDescr;

/**
 * This class is a basic structure to work on a tree node. It have an attribute
 * that is a variable and another that is children. The variable is that one that
 * it represents in the tree and the children are the node that will be added
 * below.
 * 
 *
 */
public class SubItemNode implements Node {

    VariableDescr item;
    Object[] children;

    /**
     * Constructor.
     * 
     * @param item
     *            VariableDescr
     */
    public SubItemNode(VariableDescr item) {
	this.item = item;
    }

    /**
     * @return the item
     */
    public VariableDescr getItem() {
	return item;
    }

    /**
     * Returns a string representation of the node.
     * 
     * @return String
     */
    public String toString() {
	return item.getName();
    }

    /**
     * Does children definition.
     * 
     * @return boolean
     */
    public boolean hasChildren() {
	// A composed variable with no items counts as a leaf, just like a simple variable.
	if ((item instanceof ComposedVariable)
		&& (((ComposedVariable) item).hasItems()))
	    return true;

	return false;
    }

    /**
     * Gets the children of the specified node.
     * 
     * @return Object[]
     */
    public Object[] getChildren() {
	// The list is cleared and rebuilt on each call, so repeated calls do not add duplicates; it
	// returns null when there are no children.
	children = null;

	if (hasChildren()) {
	    ComposedVariable var = (ComposedVariable) item;
	    // getUsedItems is read at indices 0 and 1, so it must hold at least two slots; null slots
	    // are skipped, so zero, one or two children come back.
	    if (var.getUsedItems()[0] != null) {
		addChild(var.getUsedItems()[0]);
	    }
	    if (var.getUsedItems()[1] != null) {
		addChild(var.getUsedItems()[1]);
	    }
	}

	return children;
    }

    /**
     * Adds a children node to the specified node.
     * 
     * @param itemNode
     *            SubItemNode
     */
    public void addChild(SubItemNode itemNode) {
	if (children != null) {
	    int length = children.length;
	    Object[] children_old = children;
	    // The array grows by one on each add, copying the old entries so earlier children keep
	    // their order, e.g. two children become a three-slot array with the new one last.
	    children = new SubItemNode[length + 1];

	    for (int i = 0; i < length; i++) {
		children[i] = children_old[i];
	    }

	    children[length] = itemNode;
	} else {
	    children = new SubItemNode[1];
	    children[0] = itemNode;
	}
    }

    /**
     * Adds a children node to the specified node.
     * 
     * @param item
     *            VariableDescr
     */
    public void addChild(VariableDescr item) {
	addChild(new SubItemNode(item));
    }
}
