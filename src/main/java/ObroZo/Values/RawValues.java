package ObroZo.Values;

import java.io.Serializable;

/**
 * <code>RawValues</code> holds the data values (Double or String) of a node at one time-step.
 */
public abstract class RawValues implements Serializable {
	private static final long serialVersionUID = 1L;

	/** @return true when one of the values is missing */
	public abstract boolean containsNullValue();
}
