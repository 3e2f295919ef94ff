package GUI.ItemChooserPack.Components.JTreeTable.nodes;

import DataBaseAccess.CategoriesPack.subCategories.Category;

/**
 * This class is a basic node to work on a tree. It have an attribute that is
 * a category and another that is children. The category is that one that it
 * represents in the tree and the children are the node that will be added
 * below the category.
 * 
 */
public class CategoryNode implements Node {

	private Category category;
	/**
	 * Nothing in this class fills children, so hasChildren stays false and getChildren returns
	 * null unless a subclass sets it.
	 */
	protected ItemNode[] children;

	/**
	 * Constructor.
	 * 
	 * @param category
	 *            Category
	 */
	public CategoryNode(Category category) {
		this.category = category;
	}

	/**
	 * @return the category
	 */
	public Category getCategory() {
		return category;
	}

	/**
	 * Does children definition.
	 * 
	 * @return boolean
	 */
	public boolean hasChildren() {
		// Only a null array means no children; an empty array still counts as having children.
		if (children == null) {
			return false;
		}

		return true;
	}

	/**
	 * Gets the children of the specified node.
	 * 
	 * @return ItemNode[]
	 */
	public ItemNode[] getChildren() {
		return children;
	}

	/**
	 * Returns a string representation of the node.
	 * 
	 * @return String
	 */
	public String toString() {
		// Throws NullPointerException if the node was built with a null category.
		return category.toString();
	}

}
