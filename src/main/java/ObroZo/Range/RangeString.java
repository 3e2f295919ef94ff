package ObroZo.Range;

/**
 * <code>RangeString</code> is the range of a text item: its first and last ordered values.
 */
public class RangeString extends Range<String> {
	private static final long serialVersionUID = 1L;

	public RangeString(String min, String max) {
		super(min, max);
	}

	@Override
	public boolean isExtentNull() {
		// Two null bounds count as a single value; one null bound does not.
		return min == null ? max == null : min.equals(max);
	}
}
