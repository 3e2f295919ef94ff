/*
 * Builds a Piccolo canvas with its pan and zoom handlers removed, keeps the dynamic items other
 * than time and id, and makes a panel for each: its axes take the current dash font, colour and
 * axis positions, it gets a hue and a grid offset, and it listens for its own "selected" change.
 * The panels list is filled by the constructor and read by select and getPanels, so select only
 * reaches panels added before any failure. If building a panel throws, the error is displayed and
 * the window still opens with the panels made so far.
 */
package GUI.curves;

import Actions.DashesXaxisPositionAction;
import Actions.DashesYaxisPositionAction;
import Actions.FontSelectionAction;

import ObroZo.ErrorsManagement.ExceptionSending;

import Computation.AllItems;
import Computation.ElementData;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import edu.umd.cs.piccolo.PCanvas;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.JFrame;

/**
 * Window showing the curves of one element: one CurvePanel per item, the item over time. Panels
 * are tiled; a clicked panel comes to the front, fully opaque.
 */
public class CurvesWindow extends JFrame {

    private static final long serialVersionUID = 1L;

    /**
     * Side of a panel and gap between panels.
     */
    static final int SIZE = 400, GAP = 10;

    protected PCanvas canvas;

    protected ArrayList<CurvePanel> panels = new ArrayList<CurvePanel>();

    public CurvesWindow(AllItems items, ElementData element) {
        super("Curves of element " + element.getID());
        canvas = new PCanvas();
        // With no pan or zoom handler, dragging or zooming the canvas cannot move the panels away
        // from the grid offsets set below.
        canvas.setPanEventHandler(null);
        canvas.setZoomEventHandler(null);

        ArrayList<ItemDescr> plotted = new ArrayList<ItemDescr>();
        for (ItemDescr item : items.getItems()) {
            // Null and static items are skipped, and so are the time item, passed to every panel
            // separately, and the id item.
            if (!item.isNull() && item.isDynamic() && item != items.getTimeItem() && item != items.getIdItem())
                plotted.add(item);
        }
        // Near-square grid: 5 plotted items give ceil(sqrt 5) = 3 columns, and no items give 0
        // columns, which is handled below.
        int columns = (int) Math.ceil(Math.sqrt(plotted.size()));
        try {
            for (int i = 0; i < plotted.size(); i++) {
                final CurvePanel panel = new CurvePanel(element, items.getTimeItem(), plotted.get(i));
                panel.axes.setDashTextFont(FontSelectionAction.getDashesFont());
                panel.axes.setDashTextColor(FontSelectionAction.getDashesColor());
                panel.axes.getXAxis().setDashTextLocation(DashesXaxisPositionAction.getDashesLocation());
                panel.axes.getXAxis().setDashTextRotation(0, DashesXaxisPositionAction.getDashesAngleInRadian());
                panel.axes.getYAxis().setDashTextLocation(DashesYaxisPositionAction.getDashesLocation());
                panel.axes.getYAxis().setDashTextRotation(0, DashesYaxisPositionAction.getDashesAngleInRadian());
                // Hues are spread evenly around the colour wheel; with 4 items, panel 2 gets hue 2
                // / 4 = 0.5.
                panel.setColorToCurve(Color.getHSBColor((float) i / plotted.size(), 1f, 0.8f));
                // Panels are placed row by row; with 3 columns, panel 4 lands in column 1 of row
                // 1, at offset (410, 410).
                panel.setOffset((i % columns) * (SIZE + GAP), (i / columns) * (SIZE + GAP));
                panel.addPropertyChangeListener("selected", new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        // The panel is final, so each listener selects the very panel that fired.
                        select(panel);
                    }
                });
                panels.add(panel);
                canvas.getLayer().addChild(panel);
            }
        } catch (Exception ex) {
            ExceptionSending.display(ex);
        }
        // Rows are rounded up, so 5 items over 3 columns give 2 rows; with no items, one row keeps
        // the canvas height above zero.
        int rows = columns == 0 ? 1 : (plotted.size() + columns - 1) / columns;
        // Width and height are capped at 1250 by 850, and at least one column is used; 5 items ask
        // for 1230 by 820.
        canvas.setPreferredSize(new Dimension(Math.min(Math.max(columns, 1) * (SIZE + GAP), 1250), Math.min(rows * (SIZE + GAP), 850)));
        getContentPane().add(canvas);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
    }

    /**
     * Brings a panel to the front, the others being made translucent.
     */
    protected void select(CurvePanel selected) {
        // Every other panel drops to 0.7 opacity, so only the chosen one is fully opaque.
        for (CurvePanel panel : panels)
            panel.setTransparencyToCurve(panel == selected ? 1f : 0.7f);
        selected.moveToFront();
    }

    public ArrayList<CurvePanel> getPanels() {
        return panels;
    }
}
