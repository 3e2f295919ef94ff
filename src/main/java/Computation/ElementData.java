package Computation;

import ObroZo.Values.ItemsRawValues;

import DataBase.DatabaseInterface;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.components.Associations;

import java.util.ArrayList;

/**
 * An element of the element database (for example a vehicle), with its own calendar: at a given
 * time it shows the values of its last time-step.
 */
public class ElementData<typeTime extends Number, typeId> extends GenericElementData<typeTime, typeId> {
	private static final long serialVersionUID = 1L;

	/** The items of the columns of {@link #getAllData_ModelData()}, set by getAllData_ModelColumnNames. */
	private transient ArrayList<ItemDescr> modelItems;

	/**
	 * Creates the element and computes the ranges of its dynamic items.
	 * @param dataBase	the element database
	 * @param items		the element items (null for computed elements, which have no ranges)
	 * @param iD		ID of the element
	 * @throws Exception If a value cannot be read
	 */
	public ElementData(DatabaseInterface dataBase, ArrayList<ItemDescr> items, typeId iD) throws Exception {
		super(dataBase, items, iD);
	}

	@Override
	protected <N extends Number> void computeRanges(DatabaseInterface<typeTime, typeId> dataBase, ArrayList<ItemDescr> items) throws Exception {
		// Computed elements pass null items and keep no ranges.
		if (items != null) {
			super.computeRanges(dataBase, items);
		}
	}

	/**
	 * Returns the raw values of the element attributes at the last time-step of the element before
	 * or at timeStep, or null if the element does not exist yet.
	 */
	@Override
	public ItemsRawValues StepValue(Associations a, typeTime timeStep) throws Exception {
		// Null when timeStep is before the first time-step of the element.
		typeTime cur = getCurrentTimeStep(timeStep);
		if (cur == null) {
			return null;
		}
		// The arguments follow the order of the ItemsRawValues constructor: x, y, size, colour,
		// shape, stroke size, stroke colour.
		return new ItemsRawValues(getData(cur, a.getXAxis().getItem()), getData(cur, a.getYAxisMainPanel().getItem()),
				getData(cur, a.getSize().getItem()), getData(cur, a.getColor().getItem()), getData(cur, a.getShape().getItem()),
				getData(cur, a.getStrokeSize().getItem()), getData(cur, a.getStrokeColor().getItem()));
	}

	/** Returns the value of the item for this element at the given time-step (null if absent). */
	public <I> Object getData(typeTime timeStep, ItemDescr<I> item) throws Exception {
		return item.getData(timeStep, this);
	}

	/** Returns the column names of the data table of the element: the time, then the items. */
	public String[] getAllData_ModelColumnNames(ArrayList<ItemDescr> items) {
		// Must be called before getAllData_ModelData, which reads these items. The field is
		// transient, so it must be called again after loading.
		modelItems = items;
		// One more column than items, for the time in column 0.
		String[] names = new String[items.size() + 1];
		names[0] = "Time";
		for (int i = 0; i < items.size(); i++) {
			names[i + 1] = items.get(i).getName();
		}
		return names;
	}

	/** Returns one row per time-step of the element: the time, then the values of the items. */
	public Object[][] getAllData_ModelData() {
		Object[][] data = new Object[timeSteps.size()][];
		int row = 0;
		for (typeTime time : timeSteps) {
			// Rows follow the iteration order of timeSteps.
			Object[] values = data[row++] = new Object[modelItems.size() + 1];
			values[0] = time;
			for (int i = 0; i < modelItems.size(); i++) {
				try {
					values[i + 1] = getData(time, modelItems.get(i));
				} catch (Exception ex) {
					// A value that fails holds its error message, so the other cells of the table
					// are still filled.
					values[i + 1] = ex.getMessage();
				}
			}
		}
		return data;
	}
}
