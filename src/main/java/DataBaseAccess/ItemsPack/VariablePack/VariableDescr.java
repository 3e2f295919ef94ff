package DataBaseAccess.ItemsPack.VariablePack;

import java.io.Serializable;

/**
 * <code>VariableDescr</code> describes a variable: a column of a data file or a created variable,
 * with the visual attribute it is associated with and the flags telling how it is read.
 * Variables are compared by identity: two files may hold columns of the same name.
 */
public class VariableDescr implements Serializable {
	private static final long serialVersionUID = 1L;

	/** The visual attribute of a variable that has none */
	public static final String NOT_SELECTED = "Not Selected";

	public String name;
	/** true when the variable must be loaded */
	public boolean selected;
	/** true when the values change over time, false for one value per element */
	public boolean dynamic = true;
	/** true for numbers, false for text */
	public boolean numeric = true;
	/**
	 * true when the variable is a link item.
	 */
	public boolean linkItem;
	/**
	 * true when the user created the variable.
	 */
	public boolean createdItem;
	/** The position of the values of this variable in the value lists of the database */
	public int code;
	/**
	 * The strings it holds must match the entries of ComboBoxMenu exactly, or no test below
	 * recognises them.
	 */
	private String visualAttribute = NOT_SELECTED;

	public VariableDescr(String name) {
		this.name = name;
	}

	/**
	 * Copies the name, the flags and the visual attribute of another variable.
	 * @param other the variable to copy
	 */
	public VariableDescr(VariableDescr other) {
		// code is copied too, so the copy reads the same position in the value lists.
		name = other.name;
		selected = other.selected;
		dynamic = other.dynamic;
		numeric = other.numeric;
		linkItem = other.linkItem;
		createdItem = other.createdItem;
		code = other.code;
		visualAttribute = other.visualAttribute;
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public boolean isNumeric() { return numeric; }
	public void setNumeric(boolean numeric) { this.numeric = numeric; }

	public boolean isDynamic() { return dynamic; }
	public void setDynamic(boolean dynamic) { this.dynamic = dynamic; }

	public boolean isSelected() { return selected; }
	public boolean isLinkItem() { return linkItem; }
	public boolean isCreatedItem() { return createdItem; }
	public int getCode() { return code; }

	public String getVisualAttribute() { return visualAttribute; }
	public void setVisualAttribute(String visualAttribute) { this.visualAttribute = visualAttribute; }

	public boolean isTimeItem() {
		// Written this way, a null attribute gives false instead of an exception.
		return "Time Item".equals(visualAttribute);
	}

	public boolean isIdItem() {
		return "Id Item".equals(visualAttribute);
	}

	/** @return true when the variable drives an attribute of the element nodes */
	public boolean isElementAttribute() {
		// A switch on a null String throws, so null is turned into "null", which gives false.
		switch (String.valueOf(visualAttribute)) {
			case "X Axis": case "Y Axis": case "Size": case "Color": case "Shape":
			case "Stroke Size": case "Stroke Color":
				return true;
			default:
				return false;
		}
	}

	/** @return true when the variable drives the size or colour of the links */
	public boolean isLinkAttribute() {
		return "Link Size".equals(visualAttribute) || "Link Color".equals(visualAttribute);
	}

	public boolean isAssociatedWithVisualAttribute() {
		// null, empty and NOT_SELECTED all mean no attribute; the time and id items count as
		// associated.
		return visualAttribute != null && !visualAttribute.isEmpty() && !NOT_SELECTED.equals(visualAttribute);
	}

	@Override
	public String toString() {
		return name;
	}
}
