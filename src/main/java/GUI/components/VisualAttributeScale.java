package GUI.components;

import java.io.Serializable;

/**
 * Linear scale of a visual attribute: a drawn value is min + value * scaleFactor. The user factor
 * is kept apart, to be applied by the views that allow it (the size of the nodes).
 */
public class VisualAttributeScale implements Serializable {
	private static final long serialVersionUID = 1L;
	private double min;
	private double scaleFactor;
	/**
	 * Starts at 1, so views applying it draw unchanged until the user sets it.
	 */
	private double userScaleFactor = 1.0;

	/**
	 * E.g. min 2 and factor 0.5 draw the value 10 at 7.
	 */
	public VisualAttributeScale(double min, double scaleFactor) {
		this.min = min;
		this.scaleFactor = scaleFactor;
	}

	public double getMin() { return min; }

	public double getScaleFactor() { return scaleFactor; }

	public double getUserScaleFactor() { return userScaleFactor; }

	public void setUserScaleFactor(double userScaleFactor) { this.userScaleFactor = userScaleFactor; }
}
