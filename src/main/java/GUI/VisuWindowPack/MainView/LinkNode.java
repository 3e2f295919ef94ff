/*
 * Draws one link as a straight line between the centers of two element nodes and keeps it attached
 * to them as they move. The constructor looks up both end nodes from the link's ID and adds
 * "bounds" listeners to them, so that any move of an end resets the line's two points. It also
 * puts a hover label in a separate info layer. update turns the link's values for a time step into
 * a stroke width and a hue, then refreshes the label text. Hovering selects the link in the
 * category window and shows the label. removeFromParent undoes what the constructor attached.
 */
package GUI.VisuWindowPack.MainView;

import ObroZo.ErrorsManagement.ExceptionSending;
import ObroZo.InfoNode;
import ObroZo.LinkElements;
import ObroZo.Values.LinkValues;
import ObroZo.Values.LinksRawValues;

import Computation.LinkData;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;
import GUI.components.Associations;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.event.PDragSequenceEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolox.nodes.PLine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Represents the connection of two ElementNode object.
 * @param <L> Type of data for the time variable
 * @param <T> Type of data for all others variables
 */
public class LinkNode<L extends Number, T> extends PLine implements CategoryViewNode<L,T> {

    AllElementsLink parent;
    /**
     * End nodes, found in the parent from the link's ID. Their centers are the line's two points.
     */
    ElementNode eltFrom, eltTo;
    public LinkData element;
    private boolean hide = false;
    /**
     * Hover label. It is added to the info layer passed to the constructor, not as a child of this
     * line, so removeFromParent has to take it off separately.
     */
    InfoNode infoNode;
    /** Listeners that make the line follow its two ends, taken off in removeFromParent */
    PropertyChangeListener followFrom, followTo;

    public LinkNode(final AllElementsLink parent, final PLayer infoLayer, LinkData<L,T> element) {
        super();
        this.parent = parent;
        this.element = element;

        // node initialization
        eltFrom = parent.getElementNode(element.getID().getEltFrom());
        eltTo = parent.getElementNode(element.getID().getEltTo());

        // Two placeholder points give setPoint(0, …) and setPoint(1, …) in updatePosition indexes
        // to write to. The line keeps these coordinates until either end node's bounds change.
        addPoint(0, 0, 0);
        addPoint(1, 0, 0);

        //InfoNode
        infoNode = new InfoNode();
        infoLayer.addChild(infoNode);

        // Dragging keeps the label centered on the line, and entering or leaving the line selects
        // or unselects it. Exceptions are shown rather than thrown, because these handler methods
        // declare no checked exceptions.
        this.addInputEventListener(new PDragSequenceEventHandler() {

            @Override
            public void mouseDragged(PInputEvent event) {
                updateInfoNodePosition();
            }

            public void mouseClicked(PInputEvent e) {
            }

            @Override
            public void mouseEntered(PInputEvent event) {
                try {
                    parent.getCategoryView().getCategoryWindow().selectLink(LinkNode.this);
                    displayMouseInfoNode(true);
                }
                catch (Exception ex) {
                    ExceptionSending.display(ex);
                }
            }

            @Override
            public void mouseExited(PInputEvent event) {
                try {
                    parent.getCategoryView().getCategoryWindow().unselectLink(LinkNode.this);
                    displayMouseInfoNode(false);
                }
                catch (Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });

        // The node will follow the element node position
        eltFrom.addPropertyChangeListener("bounds", followFrom = new PropertyChangeListener() {

                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    updatePosition();
                }
            });

        // The node will follow the element node position
        eltTo.addPropertyChangeListener("bounds", followTo = new PropertyChangeListener() {

                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    updatePosition();
                }
            });
    }

    public LinkElements getId() {
        // The ID is cast to LinkElements. An ID of any other type fails here with a
        // ClassCastException.
        return (LinkElements) element.getID();
    }

    public String getName() {
        return eltFrom.getName() + " - " + eltTo.getName();
    }

    /**
     * Update the position of its extremities (the reference points of the parent)
     */
    private void updatePosition() {
        // Both ends use the element node's center, so the line runs center to center whichever end
        // moved.
        this.setPoint(0, eltFrom.getCenter().getX(), eltFrom.getCenter().getY());
        this.setPoint(1, eltTo.getCenter().getX(), eltTo.getCenter().getY());
    }

    /**
     * Update the values scales for a new time step.
     * @param associations : current associations variables
     * @param timeStepMax : current time step
     * @throws Exception
     */
    public void update(Associations associations, L timeStepMax) throws Exception {
        // When the raw values are null or contain a null value, the link is zeroed. Values outside
        // the range also give zero: setToZero leads to a zero size, and DisplayLine then sets no
        // stroke. Otherwise values are scaled by the associations, for example to a size of 3 and
        // a color of 0.25.
        LinksRawValues rawValues = element.StepValue(associations, timeStepMax);
        LinkValues values = null;

        if (rawValues != null && !rawValues.containsNullValue()) {
            values = new LinkValues(associations, rawValues);

            if (values != null && values.areValuesInRange(associations)) {
                values.setScaledValues(associations);
            }
            else {
                values.setToZero();
            }
        } else {
            values = LinkValues.Zero();
        }
        // The label is refreshed from the unscaled raw values, so it shows data values and not
        // stroke units.
        DisplayLine(values.getLinkSize().floatValue(),values.getLinkColor().floatValue());
        updateDisplayedValues(rawValues);
    }

    /**
     * Manage link scales.
     * @param linkSize : link size.
     * @param linkColor : link color.
     * @throws Exception
     */
    public void DisplayLine(float linkSize, float linkColor) throws Exception {

        // A hidden or zeroed link keeps its color but gets no stroke, since Java2D still draws a
        // zero-width BasicStroke as a hairline.
        if (!hide )
        {
            try{
            // A size of 0 gets no stroke, because a BasicStroke of width 0 would still be drawn. A
            // negative size makes BasicStroke throw, and that error is resent with a message.
            setStroke(linkSize == 0 ? null : new BasicStroke(linkSize));
            }catch (Exception e){
                throw ExceptionSending.send("Trying to assign a negativ value to a link size.", e);
            }
        }
        else {
            setStroke(null);
        }
        // The hue is 1 minus the scaled color, with fixed saturation 0.6 and brightness 0.8. A
        // color of 0 gives hue 1, which is red. A color of 0.5 gives hue 0.5, which is cyan.
        setStrokePaint(Color.getHSBColor(1 - linkColor, (float) .6, (float) .8));

    }

    /**
     * Nothing to do to select a link
     */
    public void selectElement() {                
    }

    /**
     * Nothing to do to unselect a link
     */
    public void unselectElement() {        
    }

    public void setHide(boolean hide) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    public LinksRawValues getRealValues(double timeStepMax, Associations associations) throws Exception {
        // Returns the unscaled values for the step, which the label shows through
        // updateDisplayedValues.
        return element.StepValue(associations, timeStepMax);
    
    }
    
    protected void updateDisplayedValues(LinksRawValues linksRawValues) {
        if (!hide) {
            // The label text combines the link name, the raw values and the parent's selection of
            // which values to show.
            infoNode.setText(getName(), linksRawValues, parent.getDisplayNodeValuesSelection());
            updateInfoNodePosition();
        }        
    }

    @Override
    public void updateDisplayedValues(double timeStepMax) throws Exception {
        if (!hide) {
            infoNode.setText(getName(), getRealValues(timeStepMax, parent.getAssociations()), parent.getDisplayNodeValuesSelection());
            updateInfoNodePosition();
        }            
    }

    /**
     * The position and the axis text are updated before the label is shown, so it never appears
     * with stale content.
     */
    protected void displayMouseInfoNode(boolean display) throws Exception{
        if (display) {
            updateInfoNodePosition();
            updateInfoNode();
        }
        infoNode.displayMouseInfoNode(display);
    }

    protected void updateInfoNode() throws Exception {
        // The center of the line's bounds is turned back into data values through the parent's
        // axes. The hover therefore shows the X and Y data at the line's midpoint.
        Point2D p = getBounds().getCenter2D();

        String valueX = parent.getXAxisItem().getData_String(parent.getXAxis().getRealValue(p.getX()));
        String valueY = parent.getYAxisItem().getData_String(parent.getYAxis().getRealValue(p.getY()));
        
        infoNode.setLinesText(valueX, valueY);
    }
    protected void updateInfoNodePosition() {
        // Global bounds are used because the label lives in another layer and needs coordinates
        // that do not depend on this node's parent transform.
        infoNode.setPosition(getGlobalFullBounds().getCenter2D());
    }

    public void removeFromParent() {
        // Children, the separate label and both end listeners are removed before the line itself
        // is detached.
        removeAllChildren();
        infoNode.removeFromParent();
        eltFrom.removePropertyChangeListener("bounds", followFrom);
        eltTo.removePropertyChangeListener("bounds", followTo);
        super.removeFromParent();
    }

    @Override
    public String toString() {
        // The display name, "from - to", is also the text for lists and tables that show this
        // node.
        return getName();
    }
}
