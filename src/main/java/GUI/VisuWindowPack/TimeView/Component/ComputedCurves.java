package GUI.VisuWindowPack.TimeView.Component;

import ObroZo.ErrorsManagement.ExceptionSending;

import Computation.ElementData;

import GUI.VisuWindowPack.TimeView.AllLinesNode;
import GUI.VisuWindowPack.TimeView.CategoryTimeDimensionView;
import GUI.VisuWindowPack.TimeView.LineNode;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.event.PInputEventListener;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Panel of the time view choosing the curves computed from all the elements: the mean, the minimum
 * and the maximum of the Y item at each time step, each drawn as a line of the time view.
 */
public class ComputedCurves extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Check boxes, in the order of IDS and COLORS.
     */
    protected JCheckBox[] checkBoxes;

    /**
     * IDS, COLORS and checkBoxes share indices.
     */
    static final String[] IDS = {ComputedCurveElement.MEAN, ComputedCurveElement.MIN, ComputedCurveElement.MAX};
    static final Color[] COLORS = {Color.black, Color.blue.darker(), Color.red.darker()};

    /**
     * Time view in which the lines are drawn.
     */
    protected CategoryTimeDimensionView view;

    public ComputedCurves() {
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));
        setOpaque(false);
        setBorder(BorderFactory.createTitledBorder("Computed curves"));
        checkBoxes = new JCheckBox[IDS.length];
        for (int i = 0; i < IDS.length; i++) {
            // A final copy of the index is made for the listener below.
            final int index = i;
            checkBoxes[i] = new JCheckBox(IDS[i]);
            checkBoxes[i].setOpaque(false);
            checkBoxes[i].setForeground(COLORS[i]);
            // The boxes stay disabled until a view is linked, because setCurve reads view.
            checkBoxes[i].setEnabled(false);
            checkBoxes[i].addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        setCurve(index, checkBoxes[index].isSelected());
                    } catch (Exception ex) {
                        ExceptionSending.display(ex);
                    }
                }
            });
            add(checkBoxes[i]);
        }
    }

    /**
     * Links the panel to the time view, once its lines are built, and draws the checked curves.
     */
    public void setCategoryTimeDimensionView(CategoryTimeDimensionView view) throws Exception {
        this.view = view;
        for (int i = 0; i < IDS.length; i++) {
            checkBoxes[i].setEnabled(true);
            // Curves checked before the view was linked are drawn now. Linking a new view rebuilds
            // them from its data.
            setCurve(i, checkBoxes[i].isSelected());
        }
    }

    /**
     * Adds the line of curve <code>index</code> to the time view, or removes it.
     */
    protected void setCurve(int index, boolean displayed) throws Exception {
        AllLinesNode lines = (AllLinesNode) view.getAllEltsNode();
        LineNode line = (LineNode) lines.getElement(IDS[index]);
        // Any line already present for this id is dropped first, so redrawing never leaves two
        // lines with the same id.
        if (line != null) {
            lines.getElementNodeList().remove(IDS[index]);
            line.removeFromParent();
        }
        if (displayed) {
            // The curve works on a copy of the element list taken now; later changes to that list
            // do not reach it.
            Collection<ElementData> elements = new ArrayList<ElementData>(lines.allElementData.getElements());
            line = new ComputedLine(lines, lines.getInfoLayer(), new ComputedCurveElement(IDS[index], elements));
            line.setStrokePaint(COLORS[index]);
            line.setStroke(LineNode.REGULAR_STROKE);
            lines.getElementNodeList().put(line.getId(), line);
            lines.addChild(line);
            // The new line is drawn at once instead of waiting for the next update of the layer.
            line.update(lines, lines.getXAxis(), lines.getYAxis());
        }
    }

    /**
     * Line of a computed curve. It has no popup: there is no element to hide in the main view.
     */
    static class ComputedLine extends LineNode {

        private static final long serialVersionUID = 1L;

        ComputedLine(AllLinesNode parent, PLayer infoLayer, ElementData element) {
            super(parent, infoLayer, element);
        }

        /**
         * Right clicks do not reach the listeners of the line.
         */
        @Override
        public void addInputEventListener(final PInputEventListener listener) {
            super.addInputEventListener(new PInputEventListener() {
                @Override
                public void processEvent(PInputEvent event, int type) {
                    // Only right-button MOUSE_CLICKED events are dropped. Presses, releases and
                    // moves still reach the listener.
                    if (!(type == MouseEvent.MOUSE_CLICKED && event.isRightMouseButton()))
                        listener.processEvent(event, type);
                }
            });
        }
    }
}
