/*
 * Keeps the variables the user created in a single list and names their node of the item tree
 * "Created Items", in getName and in toString alike.
 */
package DataBaseAccess.CategoriesPack.subCategories;

import DataBaseAccess.ItemsPack.VariablePack.CreatedVariable;

import java.util.ArrayList;

/**
 * <code>CreatedVariablesCategory</code> holds the variables the user created.
 */
public class CreatedVariablesCategory implements Category {
	private static final long serialVersionUID = 1L;

	private final ArrayList<CreatedVariable> variables = new ArrayList<CreatedVariable>();

	@Override
	public ArrayList<CreatedVariable> getVariables() {
		// Returns the list itself, not a copy, so VisuCategory.removeCategory empties it in place
		// and AllItems sees every added variable.
		return variables;
	}

	public void addVariable(CreatedVariable variable) {
		variables.add(variable);
	}

	@Override
	public String getName() {
		return "Created Items";
	}

	@Override
	public String toString() {
		return getName();
	}
}
