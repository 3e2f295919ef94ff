/*
 * Draws a light-grey line between two given points.
 */
package GUI.VisuWindowPack.MainView.components;

import edu.umd.cs.piccolox.nodes.PLine;
import edu.umd.cs.piccolox.util.PFixedWidthStroke;

import java.awt.Color;
import java.awt.geom.Point2D;

/**
 * Thin grey line separating two neighbouring values of a text axis.
 */
public class SeparatorLine extends PLine {

    private static final long serialVersionUID = 1L;

    public SeparatorLine(Point2D.Double pt1, Point2D.Double pt2) {
        addPoint(0, pt1.getX(), pt1.getY());
        addPoint(1, pt2.getX(), pt2.getY());
        setStroke(new PFixedWidthStroke(1));
        setStrokePaint(Color.lightGray);
        // A fixed-width stroke keeps the line one pixel wide at any zoom, and since it is not
        // pickable, clicks reach the nodes under it.
        setPickable(false);
    }
}
