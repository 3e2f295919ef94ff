package ObroZo.Values;

import GUI.components.Associations;

/**
 * <code>LinkValues</code> holds the numeric size and colour of a link: first in data units, then
 * scaled to drawing units by {@link #setScaledValues(Associations)}.
 */
public class LinkValues {

	private double linkSize, linkColor;

	/**
	 * Both fields default to 0, which is what Zero returns.
	 */
	private LinkValues() {
	}

	/**
	 * @param a the associations of the visual attributes
	 * @param raw the data values of the link
	 * @throws Exception when a value does not fit its item
	 */
	public LinkValues(Associations a, LinksRawValues raw) throws Exception {
		linkSize = a.getLinkSize().getItem().getData_double(raw.getLinkSize());
		linkColor = a.getLinkColor().getItem().getData_double(raw.getLinkColor());
	}

	/** @return a link of size 0 and colour 0 */
	public static LinkValues Zero() {
		// A new object each call, so setting one does not change another.
		return new LinkValues();
	}

	public void setToZero() {
		linkSize = 0;
		linkColor = 0;
	}

	/** @return true when the size and colour lie in their filter ranges */
	public boolean areValuesInRange(Associations a) {
		// Attributes with no item mapped always pass.
		return ItemsValues.inRange(a.getLinkSize(), linkSize) && ItemsValues.inRange(a.getLinkColor(), linkColor);
	}

	/** Converts the values to drawing units; the size is never negative. */
	public void setScaledValues(Associations a) {
		// A negative scaled size, e.g. -3, is drawn as 0.
		linkSize = Math.max(0, a.getLinkSize().getScaledValue(linkSize));
		linkColor = a.getLinkColor().getScaledValue(linkColor);
	}

	public Number getLinkSize() { return linkSize; }
	public Number getLinkColor() { return linkColor; }
}
