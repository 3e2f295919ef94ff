package ObroZo.Range;

/**
 * <code>RangeNumber</code> is an interval of numbers, compared as doubles.
 * @param <T> the numeric type of the bounds
 */
public class RangeNumber<T extends Number> extends Range<T> {
	private static final long serialVersionUID = 1L;

	public RangeNumber(T min, T max) {
		super(min, max);
	}

	public void setValues(T min, T max) {
		this.min = min;
		this.max = max;
	}

	/** @return max - min, as a double */
	public double getExtent() {
		// E.g. [2, 7] gives 5.0; longs beyond 2^53 lose precision as doubles.
		return max.doubleValue() - min.doubleValue();
	}

	@Override
	public boolean isExtentNull() {
		// An exact comparison, so only equal bounds count.
		return getExtent() == 0;
	}

	/**
	 * @param o the other range
	 * @return true when both ranges share at least one value (bounds included)
	 */
	public boolean intersect(RangeNumber<? extends Number> o) {
		// Touching ranges count: [0, 5] and [5, 9] intersect.
		return min.doubleValue() <= o.max.doubleValue() && max.doubleValue() >= o.min.doubleValue();
	}

	/** @return true when v lies in [min, max] */
	public boolean contains(double v) {
		return min.doubleValue() <= v && v <= max.doubleValue();
	}
}
