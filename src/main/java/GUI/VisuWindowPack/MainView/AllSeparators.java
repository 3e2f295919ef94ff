package GUI.VisuWindowPack.MainView;

import ObroZo.Range.RangeNumber;

import DataBaseAccess.ItemsPack.ItemType.CreatedItem;
import DataBaseAccess.ItemsPack.ItemType.subType.NumericItem;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryView;
import GUI.VisuWindowPack.MainView.components.SeparatorLine;
import GUI.components.VisualAttribute;

import edu.umd.cs.piccolo.PLayer;

import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * Node layer containing all separation lines for the axis both vertically and horizontally
 */
public class AllSeparators extends PLayer
{

    /**
     * Parent category view of the node
     */
    protected CategoryView categoryView;

    /**
     * Vertical separation lines
     */
    ArrayList<SeparatorLine> separatorLinesVert;
    /**
     * Horizontal separation lines
     */
    ArrayList<SeparatorLine> separatorLinesHoriz;

    /**
     * Instantiation of the empty lists of vertical and horizontal separation lines
     */
    public AllSeparators(CategoryView categoryView)
    {
        // The lists start empty so the first update can call removeSeparatorLines on them without
        // a null check.
        this.categoryView = categoryView;
        separatorLinesVert = new ArrayList<SeparatorLine>(0);
        separatorLinesHoriz = new ArrayList<SeparatorLine>(0);
    }

    /**
     * Update all separation lines (vertical and horizontal)
     */
    public void update() throws Exception
    {
        updateSeparatorsVertical();
        updateSeparatorsHorizontal();
    }

    /**
     * Update all vertical separation lines according to filters/associations parameters
     * as well as minimum and maximum values of the vertical axis
     */
    protected void updateSeparatorsVertical() throws Exception
    {
        // Old lines are detached first; otherwise each update would stack new lines on top of the
        // previous ones.
        removeSeparatorLines(separatorLinesVert);

        // Separators are drawn only for a non-numeric axis item, one line between each pair of
        // neighbouring values, so NbValues values give NbValues-1 lines.
        if (!(getXAxis().getItem() instanceof NumericItem || getXAxis().getItem() instanceof CreatedItem))
        {
            separatorLinesVert = new ArrayList<SeparatorLine>();

            int NbValues = getXAxis().getItem().getNbOfValues();
            RangeNumber<Double> rangeY = getYAxis().getItem().getRange();
            // The line spans the other axis range widened by a ninth of its maximum on each side;
            // for a range 0 to 9 it runs from -1 to 10 before scaling.
            float valueYMin = (float)getYAxis().getScaledValue(rangeY.getMin()-rangeY.getMax()*1.0/9.0);
            float valueYMax = (float)getYAxis().getScaledValue(rangeY.getMax()*10.0/9.0);
            for (int i = 0; i < NbValues-1; i++)
            {
                // Lines sit halfway between value slots; with scale min 0 and factor 2 the first
                // line is at 1 and the second at 3.
                float val = (float)(getXAxis().getScale().getMin()+(i+0.5f) * getXAxis().getScale().getScaleFactor());
                Point2D.Double pt1 = new Point2D.Double(val, valueYMin);
                Point2D.Double pt2 = new Point2D.Double(val, valueYMax);
                separatorLinesVert.add(new SeparatorLine(pt1, pt2));
                // The index i matches the list position only because the list is freshly created
                // just above.
                addChild(separatorLinesVert.get(i));
            }
        }
    }

    /**
     * Update all horizontal separation lines according to filters/associations parameters
     * as well as minimum and maximum values of the horizontal axis
     */
    protected void updateSeparatorsHorizontal() throws Exception
    {
        // Same rule as the vertical case with the axes swapped: old lines are removed before any
        // new ones are built.
        removeSeparatorLines(separatorLinesHoriz);

        if (!(getYAxis().getItem() instanceof NumericItem || getYAxis().getItem() instanceof CreatedItem))
        {
            separatorLinesHoriz = new ArrayList<SeparatorLine>();

            int NbValues = getYAxis().getItem().getNbOfValues();
            RangeNumber<Double> rangeX = getXAxis().getItem().getRange();
            // The horizontal span uses the same one-ninth widening on each side of the X axis
            // range.
            float valueXMin = (float)getXAxis().getScaledValue(rangeX.getMin()-rangeX.getMax()*1.0/9.0);
            float valueXMax = (float)getXAxis().getScaledValue(rangeX.getMax()*10.0/9.0);
            for (int i = 0; i < NbValues-1; i++)
            {
                float val = (float)(getYAxis().getScale().getMin() + (i+0.5f) * getYAxis().getScale().getScaleFactor());
                Point2D.Double pt1 = new Point2D.Double(valueXMin, val);
                Point2D.Double pt2 = new Point2D.Double(valueXMax, val);
                separatorLinesHoriz.add(new SeparatorLine(pt1, pt2));
                addChild(separatorLinesHoriz.get(i));
            }
        }
    }

    /**
     * Removes all lines from a horizontal or vertical category
     * @param lines, horizontal or vertical category of lines
     */
    public void removeSeparatorLines(ArrayList<SeparatorLine> lines)
    {
        // Lines are detached from their parent; reassigning the parameter does not clear the
        // caller's list, which keeps its entries until the caller replaces the list.
        if (!lines.isEmpty())
        {
            for (SeparatorLine n : lines)
                n.removeFromParent();
            lines = new ArrayList<SeparatorLine>();
        }
    }

    public VisualAttribute getXAxis(){ return categoryView.getXAxis();}
    public VisualAttribute getYAxis(){ return categoryView.getYAxis();}
}
