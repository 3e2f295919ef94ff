package DataBaseAccess.CategoriesPack.subCategories;

import DataBaseAccess.ItemsPack.VariablePack.VariableDescr;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A group of variables shown under one node of the item tree.
 */
public interface Category extends Serializable {

	/**
	 * The wildcard lets each category return its own type of variable.
	 */
	ArrayList<? extends VariableDescr> getVariables();

	String getName();
}
