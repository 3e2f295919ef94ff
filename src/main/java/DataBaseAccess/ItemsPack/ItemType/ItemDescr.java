package DataBaseAccess.ItemsPack.ItemType;

import ObroZo.Range.Range;
import ObroZo.Range.RangeNumber;

import Computation.GenericElementData;

import DataBase.DatabaseInterface;

import DataBaseAccess.ItemsPack.VariablePack.VariableDescr;

import java.io.Serializable;

/**
 * <code>ItemDescr</code> is a variable ready for the visualization: it reads its values in a
 * database and converts them to numbers (to draw them) and to text (to show them).
 * @param <T> the type of the values
 */
public abstract class ItemDescr<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	/** The item of the visual attributes that show nothing */
	public static final ItemDescr<Double> NullItem = new NullItemDescr();

	protected VariableDescr variable;
	/** The smallest and largest values, in their own type */
	protected Range<?> range;
	protected DatabaseInterface dataBase;

	protected ItemDescr(VariableDescr variable) {
		this.variable = variable;
	}

	public VariableDescr getVariable() { return variable; }

	public String getName() { return variable.getName(); }

	public boolean isDynamic() { return variable.dynamic; }

	public int getCode() { return variable.code; }

	public String getVisualAttribute() { return variable.getVisualAttribute(); }

	/**
	 * Identity works after loading too, because NullItemDescr.readResolve gives back the single
	 * instance.
	 */
	public boolean isNull() { return this == NullItem; }

	/**
	 * Reads the range of the values in the database, and keeps the database to read the values.
	 * @param dataBase the database holding the values of this item
	 */
	public abstract void setRange(DatabaseInterface dataBase);

	/** @return a new range of the values as doubles (order indexes for text) */
	public RangeNumber<Double> getRange() throws Exception {
		// Needs setRange first. It builds a new range on each call; for text items the bounds are
		// order indexes.
		return new RangeNumber<Double>(getData_double(range.getMin()), getData_double(range.getMax()));
	}

	/** @return the range of the values in their own type */
	public Range<?> getGenericRange() {
		return range;
	}

	/** @return the number of distinct values, for items drawn as discrete values */
	public int getNbOfValues() {
		// 0 unless a subclass counts its values.
		return 0;
	}

	/**
	 * @param time the time-step
	 * @param element the element
	 * @return the value of this item for the element at the time-step, or null when it has none
	 */
	public Object getData(Number time, GenericElementData element) throws Exception {
		// dataBase is set only by setRange, so it must be called before. The element's id, the
		// code and the dynamic flag select the value.
		return dataBase.getItemValue(time, element.getID(), getCode(), isDynamic());
	}

	/** @return the value as a double */
	public abstract double getData_double(Object value) throws Exception;

	/** @return the value whose double is value */
	public abstract Object getData_Real(double value);

	/** @return the value whose double is value, as text */
	public abstract String getData_String(Number value) throws Exception;

	@Override
	public String toString() {
		return getName();
	}

	/**
	 * The item of the visual attributes that show nothing: every value is 0.
	 */
	private static class NullItemDescr extends ItemDescr<Double> {
		private static final long serialVersionUID = 1L;

		NullItemDescr() {
			super(new VariableDescr("None"));
			// Static, with one value per element.
			variable.dynamic = false;
			// -1 is no position in the value lists.
			variable.code = -1;
		}

		@Override
		public void setRange(DatabaseInterface dataBase) {
		}

		@Override
		public RangeNumber<Double> getRange() {
			return new RangeNumber<Double>(0.0, 0.0);
		}

		@Override
		public Range<?> getGenericRange() {
			// Same 0 to 0 range as getRange, a new object each call.
			return getRange();
		}

		@Override
		public Object getData(Number time, GenericElementData element) {
			return 0.0;
		}

		@Override
		public double getData_double(Object value) {
			return 0;
		}

		@Override
		public Object getData_Real(double value) {
			return 0.0;
		}

		@Override
		public String getData_String(Number value) {
			return "";
		}

		/** Keeps the item unique after loading a project. */
		private Object readResolve() {
			// Keeps a loaded NullItem identical to the static one, so isNull still works.
			return NullItem;
		}
	}
}
