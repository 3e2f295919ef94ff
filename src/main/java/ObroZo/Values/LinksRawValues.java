package ObroZo.Values;

/**
 * <code>LinksRawValues</code> holds the data values of a link for its size and colour.
 */
public class LinksRawValues extends RawValues {
	private static final long serialVersionUID = 1L;

	private final Object linkSize, linkColor;

	public LinksRawValues(Object linkSize, Object linkColor) {
		this.linkSize = linkSize;
		this.linkColor = linkColor;
	}

	public Object getLinkSize() { return linkSize; }
	public Object getLinkColor() { return linkColor; }

	@Override
	public boolean containsNullValue() {
		// Either missing value marks the link as incomplete.
		return linkSize == null || linkColor == null;
	}
}
