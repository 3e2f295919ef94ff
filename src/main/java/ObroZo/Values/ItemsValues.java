package ObroZo.Values;

import GUI.components.Associations;
import GUI.components.VisualAttribute;

/**
 * <code>ItemsValues</code> holds the numeric values of an element for each visual attribute:
 * first in data units, then scaled to drawing units by {@link #setScaledValues(Associations)}.
 */
public class ItemsValues {

	private double xAxis, yAxis, sizeX, sizeY, color, shape, strokeSize, strokeColor;

	/**
	 * @param a the associations of the visual attributes
	 * @param raw the data values of the element
	 * @throws Exception when a value does not fit its item
	 */
	public ItemsValues(Associations a, ItemsRawValues raw) throws Exception {
		xAxis = toDouble(a.getXAxis(), raw.getXAxis());
		yAxis = toDouble(a.getYAxisMainPanel(), raw.getYAxis());
		// Width and height start equal and are scaled together.
		sizeX = sizeY = toDouble(a.getSize(), raw.getSizeX());
		color = toDouble(a.getColor(), raw.getColor());
		shape = toDouble(a.getShape(), raw.getShape());
		strokeSize = toDouble(a.getStrokeSize(), raw.getStrokeSize());
		// -1 tells the node that no stroke colour is mapped
		strokeColor = a.isStrokeColorDefined() ? toDouble(a.getStrokeColor(), raw.getStrokeColor()) : -1;
	}

	private static double toDouble(VisualAttribute va, Object value) throws Exception {
		return va.getItem().getData_double(value);
	}

	static boolean inRange(VisualAttribute va, double v) {
		// An attribute with no item mapped always passes.
		return !va.isDefined() || va.getRange().contains(v);
	}

	/** @return true when every defined attribute lies in its filter range */
	public boolean areValuesInRange(Associations a) {
		// The shape is not filtered, and the stroke is only checked when enabled.
		return inRange(a.getXAxis(), xAxis) && inRange(a.getYAxisMainPanel(), yAxis)
				&& inRange(a.getSize(), sizeX) && inRange(a.getColor(), color)
				&& (!a.isStrokeEnabled() || (inRange(a.getStrokeSize(), strokeSize)
						&& (strokeColor == -1 || inRange(a.getStrokeColor(), strokeColor))));
	}

	/** Converts the values to drawing units. The shape stays in data units. */
	public void setScaledValues(Associations a) {
		// Call areValuesInRange before this: afterwards the fields hold drawing units, and a
		// second call would scale them twice.
		xAxis = a.getXAxis().getScaledValue(xAxis);
		yAxis = a.getYAxisMainPanel().getScaledValue(yAxis);
		// The user factor is applied to the size alone: scaled 10 with factor 1.5 gives 15.
		sizeX = sizeY = a.getSize().getScaledValue(sizeX) * a.getSize().getScale().getUserScaleFactor();
		color = a.getColor().getScaledValue(color);
		strokeSize = a.getStrokeSize().getScaledValue(strokeSize);
		// Scaling the -1 marker would turn it into a colour value.
		if (strokeColor != -1) {
			strokeColor = a.getStrokeColor().getScaledValue(strokeColor);
		}
	}

	public Number getXAxis() { return xAxis; }
	public Number getYAxis() { return yAxis; }
	public Number getSizeX() { return sizeX; }
	public Number getSizeY() { return sizeY; }
	public Number getColor() { return color; }
	public Number getShape() { return shape; }
	public Number getStrokeSize() { return strokeSize; }
	public Number getStrokeColor() { return strokeColor; }
}
