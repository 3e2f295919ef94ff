package GUI.ItemChooserPack.Components.JTreeTable.nodes;

/**
 * The user object of every node of the items tree: a category (a file or the created items) or
 * an item. Its toString() is the label shown in the tree.
 */
public interface Node {

	/**
	 * @return true if the node has children to show below it
	 */
	boolean hasChildren();

	/**
	 * @return the children of the node, or null if it has none
	 */
	Object[] getChildren();
}
