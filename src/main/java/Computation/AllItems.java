package Computation;

import DataBase.DataBase_2;

import DataBaseAccess.CategoriesPack.VisuCategory;
import DataBaseAccess.CategoriesPack.subCategories.DatabaseCategory;
import DataBaseAccess.ItemsPack.ItemType.CreatedItem;
import DataBaseAccess.ItemsPack.ItemType.DataBaseItem;
import DataBaseAccess.ItemsPack.ItemType.ItemDescr;
import DataBaseAccess.ItemsPack.ItemType.subType.NumericItem;
import DataBaseAccess.ItemsPack.ItemType.subType.TextItem;
import DataBaseAccess.ItemsPack.VariablePack.CreatedVariable;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The items of a visualisation, built from the variables of a {@link VisuCategory}: the time and id
 * items, the items associated with an element attribute and those associated with a link attribute.
 * The time and id items are also element items, so that the database stores their values and
 * gives them a range.
 */
public class AllItems implements Serializable {
	private static final long serialVersionUID = 1L;

	private DataBaseItem timeItem;
	private DataBaseItem idItem;
	private ArrayList<ItemDescr> items = new ArrayList<ItemDescr>();
	private ArrayList<ItemDescr> linkItems = new ArrayList<ItemDescr>();

	/**
	 * Builds the items of every variable associated with a visual attribute.
	 * @param category the category set up in the item chooser
	 * @throws Exception if the time or id item is missing, duplicated or badly set up, or if a link
	 * or created item lacks its columns
	 */
	public AllItems(VisuCategory category) throws Exception {
		for (DatabaseCategory c : category.getDataBaseCategories()) {
			for (DataBaseVariable v : c.getVariables()) {
				// One else-if chain, so a variable counts once, and the time item test wins over
				// the id item test.
				if (v.isTimeItem()) {
					if (timeItem != null) throw new Exception("Only one item can be the Time Item.");
					// The time item is always a NumericItem<Double>, whatever the type of its
					// column.
					if (!v.isNumeric()) throw new Exception("The Time Item " + v.getName() + " must be numeric.");
					timeItem = new NumericItem<Double>(v);
					items.add(timeItem);
				} else if (v.isIdItem()) {
					if (idItem != null) throw new Exception("Only one item can be the Id Item.");
					idItem = newItem(v);
					items.add(idItem);
				} else if (v.isSelected() && v.isLinkAttribute()) {
					// Slot 0 is the departure node and slot 1 the arrival node.
					if (v.usedItems == null || v.usedItems[0] == null || v.usedItems[1] == null) {
						throw new Exception("The link item " + v.getName() + " needs its Departure and Arrival Nodes.");
					}
					linkItems.add(newItem(v));
				} else if (v.isSelected() && v.isElementAttribute()) {
					items.add(newItem(v));
				}
			}
		}
		// Checked after both loops, because the time and id items may come from any category.
		if (timeItem == null || idItem == null) throw new Exception("A Time Item and an Id Item must be defined.");
		// Categories are compared by identity, one per data file.
		if (timeItem.getVariable().getCategoryParent() != idItem.getVariable().getCategoryParent()) {
			throw new Exception("The Time Item and the Id Item must be in the same file.");
		}
		// Only created items with an element attribute are used; those with another attribute are
		// skipped.
		for (CreatedVariable v : category.getCreatedItemsCategory().getVariables()) {
			if (v.isElementAttribute()) {
				// The database computes created items row by row with the time item's rows only.
				if (!v.isDynamic() || !v.hasItem1() || !v.hasItem2() || v.getFunction() == null) {
					throw new Exception("The created item " + v.getName() + " must be dynamic and have two items and a function.");
				}
				items.add(new CreatedItem(v));
			}
		}
	}

	/** Numeric variables give numeric items, the others text items. */
	private DataBaseItem newItem(DataBaseVariable v) throws Exception {
		return v.isNumeric() ? new NumericItem<Double>(v) : new TextItem(v);
	}

	/**
	 * Gives every item its database and its range.
	 * @param dataBase the loaded database
	 * @throws Exception if a range cannot be computed
	 */
	public void setItemsRange(DataBase_2 dataBase) throws Exception {
		// Element items, the time and id items included, take their range from the element
		// database, and link items from the link database.
		for (ItemDescr item : items) {
			item.setRange(dataBase.getElementDatabase());
		}
		for (ItemDescr item : linkItems) {
			item.setRange(dataBase.getLinkDatabase());
		}
	}

	public DataBaseItem getTimeItem() { return timeItem; }

	public DataBaseItem getIdItem() { return idItem; }

	/** Returns the element items, the time and id items included. */
	public ArrayList<ItemDescr> getItems() { return items; }

	public ArrayList<ItemDescr> getLinkItems() { return linkItems; }

	/** Returns the element items and the link items. */
	public ArrayList<ItemDescr> getAllItems() {
		// A new list, element items first, then link items.
		ArrayList<ItemDescr> all = new ArrayList<ItemDescr>(items);
		all.addAll(linkItems);
		return all;
	}

	/** Returns the choices for an element attribute: no item, then the element items. */
	public ArrayList<ItemDescr> getItemsChoice() { return withNullItem(items); }

	/** Returns the choices for a link attribute: no item, then the link items. */
	public ArrayList<ItemDescr> getLinkItemsChoice() { return withNullItem(linkItems); }

	private ArrayList<ItemDescr> withNullItem(ArrayList<ItemDescr> list) {
		// One extra slot for NullItem, which is always at index 0.
		ArrayList<ItemDescr> choice = new ArrayList<ItemDescr>(list.size() + 1);
		choice.add(ItemDescr.NullItem);
		choice.addAll(list);
		return choice;
	}

	public boolean hasLinkedItems() { return !linkItems.isEmpty(); }
}
