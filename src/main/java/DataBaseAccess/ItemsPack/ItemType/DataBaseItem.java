package DataBaseAccess.ItemsPack.ItemType;

import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

/**
 * <code>DataBaseItem</code> is an item whose values are read from a column of a data file.
 * @param <ItemType> the type of the values
 */
public abstract class DataBaseItem<ItemType> extends ItemDescr<ItemType> {
	private static final long serialVersionUID = 1L;

	public DataBaseItem(DataBaseVariable var) {
		super(var);
	}

	@Override
	public DataBaseVariable getVariable() {
		// The constructor accepts only a DataBaseVariable, so this cast holds while variable is
		// not replaced.
		return (DataBaseVariable) variable;
	}
}
