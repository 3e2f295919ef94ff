package GUI.ItemChooserPack.Components.JTreeTable.nodes;

import DataBaseAccess.ItemsPack.VariablePack.VariableDescr;

/**
 * An item of a category in the tree. Unlike a sub item, its visual attribute is shown and
 * edited in the "Value" column.
 */
public class ItemNode extends SubItemNode {

    /**
     * Constructor.
     * 
     * @param item
     *            VariableDescr
     */
    public ItemNode(VariableDescr item) {
	super(item);
    }

    /**
     * @return the visual attribute of the item
     */
    public String getVisualAttribute() {
	return item.getVisualAttribute();
    }

    /**
     * @param visualAttribute
     *            the new visual attribute of the item
     */
    public void setVisualAttribute(String visualAttribute) {
	item.setVisualAttribute(visualAttribute);
    }
}
