package ObroZo;

import java.io.Serializable;

/**
 * <code>LinkElements</code> is a directed pair of element ids: the id of a link.
 * @param <T> the type of the element ids
 */
public class LinkElements<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	private final T eltFrom;
	private final T eltTo;

	public LinkElements(T eltFrom, T eltTo) {
		this.eltFrom = eltFrom;
		this.eltTo = eltTo;
	}

	public T getEltFrom() { return eltFrom; }

	public T getEltTo() { return eltTo; }

	@Override
	public boolean equals(Object obj) {
		// Direction matters: (a, b) and (b, a) are different links.
		if (!(obj instanceof LinkElements)) {
			return false;
		}
		LinkElements<?> o = (LinkElements<?>) obj;
		// Two null ids count as equal, matching the null-tolerant hashCode below.
		return java.util.Objects.equals(eltFrom, o.eltFrom) && java.util.Objects.equals(eltTo, o.eltTo);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(eltFrom, eltTo);
	}

	@Override
	public String toString() {
		// E.g. ids 3 and 8 give "3 - 8".
		return eltFrom + " - " + eltTo;
	}
}
