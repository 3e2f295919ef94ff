package GUI.components;

import ObroZo.ErrorsManagement.ExceptionSending;

import DataBaseAccess.ItemsPack.ItemType.CreatedItem;
import DataBaseAccess.ItemsPack.ItemType.subType.NumericItem;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.util.PDimension;
import edu.umd.cs.piccolo.util.PAffineTransformException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.util.logging.Level;
import java.util.logging.Logger;

///////////////////////////////////////////////////////////////////////////////

/**
 * Class that represents a component made of two single axes, each representing an item (plottable in X and Y).
 */
public class AxeNode extends PNode {
	private static final long serialVersionUID = 1L;
	public static final int DEFAULT_DASH_NUMBER = 5;
    public static final double FACTOR_VALUE_AXE_DRAWING = 0.9;
    /**
     * Spacing between two neighbouring dashes, set by update(Dimension, ...) from the preferred
     * size; it is null until then, so the DashesScaleConfiguration methods fail if called earlier.
     */
    public PDimension DASH_SIZE;
    /** X SingleAxeNode : Define the X items dashes and text*/
    private SingleAxeNodeX xAxis;
    /** Y SingleAxeNode : Define the Y items dashes and text*/
    private SingleAxeNodeY yAxis;

    /**
     * Builds both axes as children; the Y axis is rotated a quarter turn so its local x runs along
     * the vertical direction, and both are shifted by (-1, -1).
     */
    public AxeNode(PLayer layer, String xItemName) {
        xAxis = new SingleAxeNodeX(layer, xItemName);
        addChild(xAxis);
        xAxis.translate(-1, -1);
        yAxis = new SingleAxeNodeY(layer);
        addChild(yAxis);
        yAxis.rotate(Math.PI / 2);
        yAxis.translate(-1, -1);
    }

    /**
     * @brief Initial size configuration
     */

    public <T extends PLayer> void update(Dimension preferredSize, T allEltsNode, VisualAttribute itemX, VisualAttribute itemY) {

        // Spacing between the dashes: the first dash is at 0, the last at the drawing limit
        DASH_SIZE = new PDimension((preferredSize.width * FACTOR_VALUE_AXE_DRAWING) / (DEFAULT_DASH_NUMBER - 1),
                (preferredSize.height * FACTOR_VALUE_AXE_DRAWING) / (DEFAULT_DASH_NUMBER - 1));

        // Axis bounds must be set before the dashes are placed, since update only uses the already
        // computed DASH_SIZE.
        xAxis.init(preferredSize.width);
        yAxis.init(preferredSize.height);

        // Relabels both axes and rebuilds their dashes from the current layer transform.
        update(allEltsNode, itemX, itemY);

    }

    public <T extends PLayer> void update(T allEltsNode, VisualAttribute itemX, VisualAttribute itemY) {

        setXItem(allEltsNode, itemX);
        setYItem(allEltsNode, itemY);

    }

    /**
     * Rebuilds the dashes of both axes without touching the axis labels, for use after the layer
     * transform changed.
     */
    public <T extends PLayer> void DashesScaleConfiguration(T allEltsNode, VisualAttribute itemX, VisualAttribute itemY) {

        DashesScaleConfigurationX(allEltsNode, itemX);
        DashesScaleConfigurationY(allEltsNode, itemY);

    }

    /**
     * @brief Set the X item of the graphic, and configure consequently the scale dashes.
     */
    public <T extends PLayer> void setXItem(T allEltsNode, VisualAttribute itemX) {
        xAxis.setItemText(itemX.getItem().getName());
        DashesScaleConfigurationX(allEltsNode, itemX);
    }

    /**
     * @brief Set the Y item of the graphic, and configure consequently the scale dashes.
     */
    public <T extends PLayer> void setYItem(T allEltsNode, VisualAttribute itemY) {
        yAxis.setItemText(itemY.getItem().getName());
        DashesScaleConfigurationY(allEltsNode, itemY);
    }


    ///////////////////////////////////////////////////////////////////////////////

    /**
     * For given global x,y coordinates returns the  corresponding x,y dash coordinates.
     */
    public <T extends PLayer> Point2D inverseTransform(T allEltsNode, double x, double y) {

        // With a 400 pixel width, DASH_SIZE.width is 400 * 0.9 / 4 = 90, so the numeric dashes sit
        // at 0, 90, 180, 270 and 360.
        try {
            Point2D point = new Point2D.Double(x, y);
            // Maps a graphic position back into layer coordinates, which are the scaled data
            // values.
            return allEltsNode.getTransform().inverseTransform(point, null);

        } catch (PAffineTransformException ex) {
            System.out.println("Element transform cannot be inverted.");

            Logger.getLogger(AxeNode.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Returned when the transform cannot be inverted, for instance after a zero scale; callers
        // dereference it directly, and the resulting exception is caught there.
        return null;

    }

    ///////////////////////////////////////////////////////////////////////////////

    /**
     * For given x,y dash coordinates  returns the corresponding global x,y coordinates.
     */
    public <T extends PLayer> Point2D transform(T allEltsNode, double x, double y) {
        Point2D point = new Point2D.Double(x, y);
        // Forward mapping from layer coordinates to global position, used to place non-numeric
        // dashes.
        return allEltsNode.getTransform().transform(point, null);
    }


    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Adjust the individual scale of the drawing
     * Call this method on X axis update
     */
    @SuppressWarnings("unchecked")
    public <T extends PLayer> void DashesScaleConfigurationX(T allEltsNode, VisualAttribute itemX) {
        // Any failure while building dashes is shown through ExceptionSending instead of being
        // thrown.
        try {
            // Numeric items get a fixed count of evenly spaced dashes labelled with the value
            // found under each; other items get one dash per value, placed where that value is
            // drawn.
            if (itemX.getItem() instanceof NumericItem || itemX.getItem() instanceof CreatedItem) {
                xAxis.setDefaultNbDashes();

                for (int i = 0; i < DEFAULT_DASH_NUMBER; i++) {

                    // Place dash
                    xAxis.getDash(i).setOffset(i * DASH_SIZE.width, 0);

                    // Get value from real coordinates (in data range) from dash offset coordinates (in graphic range)
                    Point2D dashCoord = inverseTransform(allEltsNode, i * DASH_SIZE.width, 0);

                    // Scale (Range<Double>)/(int) to (Range<T>)/(T) -> <numeric type>String:
                    xAxis.getDash(i).setText(itemX.getItem().getData_String(itemX.getRealValue(dashCoord.getX())));
                }
            } else {
                // Each category index i becomes a dash at the drawn position of getScaledValue(i),
                // labelled with the value at that index.
                int nbDashes = itemX.getItem().getNbOfValues();
                xAxis.setNbDashes(nbDashes);
            	
                for (int i = 0; i < nbDashes; i++) {

                    // Get dash coord
                    // from dash offset coordinates (in graphic range)
                    Point2D dashCoord = transform(allEltsNode, itemX.getScaledValue(i), 0);

                    // Place dash
                    xAxis.getDash(i).setOffset(dashCoord.getX(), 0);

                    xAxis.getDash(i).setText(itemX.getItem().getData_String(i));
                }
            }
        } catch (Exception e) {
            ExceptionSending.display(e);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Adjust the individual scale of the drawing
     * Call this method on Y axis update
     */
    @SuppressWarnings("unchecked")
    public <T extends PLayer> void DashesScaleConfigurationY(T allEltsNode, VisualAttribute itemY) {
        // Same steps as the X version, with the Y coordinate of the transform used for each dash.
        try {
            if (itemY.getItem() instanceof NumericItem || itemY.getItem() instanceof CreatedItem) {
                yAxis.setDefaultNbDashes();

                for (int i = 0; i < DEFAULT_DASH_NUMBER; i++) {

                    // Place dash
                    yAxis.getDash(i).setOffset(i * DASH_SIZE.height, 0);

                    // Get value from real coordinates (in data range) from dash offset coordinates (in graphic range)
                    Point2D dashCoord = inverseTransform(allEltsNode, 0, i * DASH_SIZE.height);

                    // Scale (Range<Double>)/(int) to (Range<T>)/(T) -> <numeric type>String:
                    yAxis.getDash(i).setText(itemY.getItem().getData_String(itemY.getRealValue(dashCoord.getY())));
                }
            } else {
                
                int nbDashes = itemY.getItem().getNbOfValues();
                yAxis.setNbDashes(nbDashes);
            	
                for (int i = 0; i < nbDashes; i++) {

                    // Get dash coord
                    // from dash offset coordinates (in graphic range)
                    Point2D dashCoord = transform(allEltsNode, 0, itemY.getScaledValue(i));
                    
                    // Place dash
                    yAxis.getDash(i).setOffset(dashCoord.getY(), 0);

                    yAxis.getDash(i).setText(itemY.getItem().getData_String(i));
                }

            }
        } catch (Exception e) {
            ExceptionSending.display(e);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Set the font used by the dashes scale
     */
    public void setDashTextFont(Font font) {
        xAxis.setDashTextFont(font);
        yAxis.setDashTextFont(font);
    }

    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Set the color used by the dashes scale
     */
    public void setDashTextColor(Color color) {
        xAxis.setDashTextColor(color);
        yAxis.setDashTextColor(color);
    }


    ///////////////////////////////////////////////////////////////////////////////

    public SingleAxeNodeX getXAxis() {
        return xAxis;
    }

    ///////////////////////////////////////////////////////////////////////////////

    public SingleAxeNodeY getYAxis() {
        return yAxis;
    }

}
