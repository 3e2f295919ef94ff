package ObroZo.Range;

import java.io.Serializable;

/**
 * <code>Range</code> is an interval [min, max] of values of one type.
 * @param <T> the type of the bounds
 */
public abstract class Range<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Nothing here orders the bounds; min may lie above max.
	 */
	protected T min;
	protected T max;

	public Range(T min, T max) {
		this.min = min;
		this.max = max;
	}

	public T getMin() { return min; }

	public T getMax() { return max; }

	/** @return true when the range holds a single value */
	public abstract boolean isExtentNull();

	@Override
	public String toString() {
		// E.g. bounds 0.0 and 5.0 give "[0.0, 5.0]".
		return "[" + min + ", " + max + "]";
	}
}
