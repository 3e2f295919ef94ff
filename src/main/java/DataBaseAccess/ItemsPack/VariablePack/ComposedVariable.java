package DataBaseAccess.ItemsPack.VariablePack;

/**
 * A variable made of two database variables: the departure and arrival columns of a link item,
 * or the two operands of a created item (slots 0 and 1).
 */
public interface ComposedVariable {

	/**
	 * AllItems needs slots 0 and 1 set before building a link item, and hasItem1 and hasItem2
	 * before a created one.
	 */
	DataBaseVariable[] getUsedItems();

	void setUsedItems(DataBaseVariable[] items);

	boolean hasItem1();

	boolean hasItem2();

	boolean hasItems();

	void setItem1(DataBaseVariable item1);

	void setItem2(DataBaseVariable item2);

	void setItems(DataBaseVariable item1, DataBaseVariable item2) throws Exception;
}
