package GUI.ItemChooserPack.Components.JTreeTable;

import DataBaseAccess.CategoriesPack.subCategories.CreatedVariablesCategory;
import DataBaseAccess.CategoriesPack.subCategories.DatabaseCategory;
import DataBaseAccess.ItemsPack.VariablePack.CreatedVariable;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import GUI.ItemChooserPack.Components.JTreeTable.nodes.CategoryNode;
import GUI.ItemChooserPack.Components.JTreeTable.nodes.ItemNode;
import GUI.ItemChooserPack.Components.JTreeTable.nodes.Node;
import GUI.ItemChooserPack.Components.JTreeTable.nodes.SubItemNode;
import GUI.ItemChooserPack.Components.JTreeTable.sun.JTreeTable.TreeTableModel;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * This class contains the model of a variable tree table. It is a extension of
 * the default tree implementation with the same root node as the default
 * implementation. Categories are added below the root and their variables
 * below each category.
 * 
 *
 */
public class ItemsSystemModel extends DefaultTreeModel implements
	TreeTableModel {

    DefaultMutableTreeNode top;

    /** Names of the columns. */
    protected static String[] cNames = { "Description", "Value" };

    /** Types of the columns. */
    protected static Class<?>[] cTypes = { TreeTableModel.class, String.class };

    /**
     * Constructor.
     * 
     * @param top
     *            DefaultMutableTreeNode
     */
    public ItemsSystemModel(DefaultMutableTreeNode top) {
	// The same node is passed to the superclass as root and kept in top, so categories added
	// through insertNodeInto hang under the visible model root.
	super(top);
	this.top = top;
    }

    /** Methods of TreeTableModel interface */

    /**
     * Gets the number of children of a specified node.
     * 
     * @param node
     *            Object
     * @return int
     */
    public int getChildCount(Object node) {
	DefaultMutableTreeNode treenode = (DefaultMutableTreeNode) node;

	return treenode.getChildCount();
    }

    /**
     * Gets the child of a specified node at the specified index in that node's
     * list of children.
     * 
     * @param node
     *            Object
     * @param i
     *            int
     * @return Object
     */
    public Object getChild(Object node, int i) {
	DefaultMutableTreeNode treenode = (DefaultMutableTreeNode) node;
	return treenode.getChildAt(i);
    }

    /**
     * Does leaf nodes definition.
     * 
     * @param node
     *            Object
     * @return boolean
     */
    public boolean isLeaf(Object node) {
	DefaultMutableTreeNode treenode = (DefaultMutableTreeNode) node;
	return treenode.isLeaf();
    }

    /**
     * Gets the number of columns of the model.
     * 
     * @return int
     */
    public int getColumnCount() {
	return cNames.length;
    }

    /**
     * Gets the name of a specified column.
     * 
     * @param column
     *            int
     * @return String
     */
    public String getColumnName(int column) {
	return cNames[column];
    }

    /**
     * Gets the class of a specified column.
     * 
     * @param column
     *            int
     * @return Class
     */
    public Class<?> getColumnClass(int column) {
	return cTypes[column];
    }

    /**
     * Gets the value of an specified node column.
     * 
     * @param node
     *            Object
     * @param column
     *            int
     * @return Object
     */
    public Object getValueAt(Object node, int column) {
	DefaultMutableTreeNode info = (DefaultMutableTreeNode) node;
	Object nodeInfo = info.getUserObject();
	// Every user object in this tree must implement Node; a plain user object here throws
	// ClassCastException.
	Node item = (Node) nodeInfo;

	switch (column) {
	case 0:
	    return item.toString();
	case 1:
	    // Only items have a value column; categories and sub items fall through and show an empty
	    // cell.
	    if (item instanceof ItemNode)
		return ((ItemNode) item).getVisualAttribute();
	}

	return null;
    }

    /** Some utility methods **/

    /**
     * This method add a category to the root node.
     * 
     * @param category
     *            DatabaseCategory
     */
    public void addFile(DatabaseCategory category) {
	// creating the category node
	CategoryNode node = new CategoryNode(category);
	DefaultMutableTreeNode file = new DefaultMutableTreeNode(node);

	// inserting the category node into the root
	insertNodeInto(file, top, top.getChildCount());

	// creating and adding the variables related to the category
	int i = 0;
	for (DataBaseVariable var : category.getVariables()) {
	    // Items are inserted through the model one by one, each at index i, so they keep the order
	    // of getVariables and each insert fires its own event.
	    insertNodeInto(new DefaultMutableTreeNode(new ItemNode(var)), file,
		    i);
	    i++;
	}
    }

    /**
     * This method add a category to the root node.
     * 
     * @param category
     *            CreatedVariablesCategory
     */
    public void addFile(CreatedVariablesCategory category) {
	// creating the category node
	CategoryNode node = new CategoryNode(category);
	DefaultMutableTreeNode file = new DefaultMutableTreeNode(node);

	// inserting the category node into the root
	insertNodeInto(file, top, top.getChildCount());

	// creating and adding the variables related to the category
	int i = 0;
	for (CreatedVariable var : category.getVariables()) {
	    insertNodeInto(new DefaultMutableTreeNode(new ItemNode(var)), file,
		    i);
	    i++;
	}
    }

    /**
     * Replaces the children of a specified node with the sub items of its
     * SubItemNode.
     * 
     * @param node
     *            DefaultMutableTreeNode
     */
    public void setChildrenToNode(DefaultMutableTreeNode node) {
	// Children are rebuilt from scratch on each call, so calling it twice on the same node gives
	// the same result, not duplicates. These adds bypass insertNodeInto, so no model event is
	// fired here.
	node.removeAllChildren();

	// The node's user object must be a SubItemNode, otherwise this cast throws.
	SubItemNode item = (SubItemNode) node.getUserObject();
	if (item.hasChildren()) {
	    for (Object subItem : item.getChildren()) {
		node.add(new DefaultMutableTreeNode(subItem));
	    }
	}
    }

    /**
     * Defines which node (column, node) are editable. This method is invoked
     * when the user click on a cell.
     * 
     * @param node
     *            Object
     * @param column
     *            int
     * @return boolean
     */
    public boolean isCellEditable(Object node, int column) {
	// Column 0 holds the tree, and it must report editable so clicks reach the tree for expanding
	// and selecting nodes.
	if (column == 0)
	    return true;
	else {
	    DefaultMutableTreeNode info = (DefaultMutableTreeNode) node;
	    Object nodeInfo = info.getUserObject();
	    Node item = (Node) nodeInfo;

	    if (item instanceof ItemNode)
		return true;

	    return false;
	}
    }

    /**
     * Sets the value of an specified node column.
     * 
     * @param aValue
     *            Object
     * @param node
     *            Object
     * @param column
     *            int
     */
    public void setValueAt(Object aValue, Object node, int column) {
	DefaultMutableTreeNode info = (DefaultMutableTreeNode) node;

	Object nodeInfo = info.getUserObject();
	Node item = (Node) nodeInfo;
	// A null value is ignored, leaving the current attribute unchanged; only column 1 of an
	// ItemNode is ever written.
	if (aValue != null) {
	    if (item instanceof ItemNode)
		switch (column) {
		case 1:
		    ((ItemNode) item).setVisualAttribute(aValue
			    .toString());
		    break;
		default: 
		}
	}
    }
}
