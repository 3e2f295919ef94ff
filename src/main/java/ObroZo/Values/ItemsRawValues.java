/*
 * Carries one element's unconverted values, one per visual attribute, fixed at construction and
 * read through getters. A single size value serves as both width and height.
 */
package ObroZo.Values;

/**
 * <code>ItemsRawValues</code> holds the data values of an element for each visual attribute.
 */
public class ItemsRawValues extends RawValues {
	private static final long serialVersionUID = 1L;

	private final Object xAxis, yAxis, size, color, shape, strokeSize, strokeColor;

	public ItemsRawValues(Object xAxis, Object yAxis, Object size, Object color, Object shape,
			Object strokeSize, Object strokeColor) {
		this.xAxis = xAxis;
		this.yAxis = yAxis;
		this.size = size;
		this.color = color;
		this.shape = shape;
		this.strokeSize = strokeSize;
		this.strokeColor = strokeColor;
	}

	public Object getXAxis() { return xAxis; }
	public Object getYAxis() { return yAxis; }
	/**
	 * Width and height both come from the one size value given to the constructor.
	 */
	public Object getSizeX() { return size; }
	public Object getSizeY() { return size; }
	public Object getColor() { return color; }
	public Object getShape() { return shape; }
	public Object getStrokeSize() { return strokeSize; }
	public Object getStrokeColor() { return strokeColor; }

	@Override
	public boolean containsNullValue() {
		// A null in any one of the seven attributes is enough to report the set as incomplete.
		return xAxis == null || yAxis == null || size == null || color == null || shape == null
				|| strokeSize == null || strokeColor == null;
	}
}
