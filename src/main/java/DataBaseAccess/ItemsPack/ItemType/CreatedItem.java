package DataBaseAccess.ItemsPack.ItemType;

import ObroZo.Range.RangeNumber;

import DataBase.DatabaseInterface;

import DataBaseAccess.ItemsPack.VariablePack.CreatedVariable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * <code>CreatedItem</code> is the item of a created variable: its values are computed from two
 * columns when the database is built.
 */
public class CreatedItem<ItemType extends Number> extends ItemDescr<ItemType> {
	private static final long serialVersionUID = 1L;

	/** Values are shown with two decimals, as for numeric items */
	private final DecimalFormat df = new DecimalFormat("########.00");

	public CreatedItem(CreatedVariable var) {
		super(var);
	}

	@Override
	public void setRange(DatabaseInterface dataBase) {
		this.dataBase = dataBase;
		// Collections.min and max throw NoSuchElementException when there are no values.
		ArrayList<Double> data = dataBase.getAllValues(variable.code, variable.dynamic);
		range = new RangeNumber<Double>(Collections.min(data), Collections.max(data));
	}

	@Override
	public double getData_double(Object value) throws Exception {
		try {
			// Any Number is accepted. null or a non-number is rethrown with the value in the
			// message.
			return ((Number) value).doubleValue();
		} catch (Exception e) {
			throw new Exception("The value " + value + " should be an Number");
		}
	}

	@Override
	public Object getData_Real(double value) {
		// The double itself is the value, boxed as a Double.
		return value;
	}

	@Override
	public String getData_String(Number value) throws Exception {
		// The pattern prints no integer digit for zero: 0.5 gives ".50", 1234.5 gives "1234.50".
		return df.format(value);
	}
}
