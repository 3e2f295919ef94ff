package GUI.VisuWindowPack.MainView;

import ObroZo.ErrorsManagement.ExceptionSending;
import ObroZo.InfoNode;
import ObroZo.Values.ItemsRawValues;
import ObroZo.Values.ItemsValues;

import Computation.ElementData;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;
import GUI.VisuWindowPack.MainView.components.SelectedItemActivity;
import GUI.components.Associations;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.activities.PActivity;
import edu.umd.cs.piccolo.event.PDragSequenceEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.nodes.PPath;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.Serializable;

/**
 * Element node representing a data item in the main view of the application
 */
public class ElementNode<L extends Number, T> extends PPath implements CategoryViewNode<L, T>, Serializable
{

    /**
     * Parent layer of the node layer
     */
    AllElementsNode parent;


    /**
     * Element represented by the node
     */
    public ElementData element;

    /**
     * Hide the node in the display
     */
    private boolean hide = false;


    /**
     * Information layer accompanying the element node
     */
    InfoNode infoNode;

    /**
     * Position and size of the element node according to the horizontal (x) and vertical (y) axis
     */
    private double posX = 0, posY = 0, sizeX = 0, sizeY = 0;

    /**
     * Boolean indicating if the values associated with the node are within the proposed ranges
     */
    private boolean isInRange = false;

    /**
     * Activity highlighting the node while it is selected
     */
    PActivity activity;

    /**
     * Instanciation of the node and addition of its mouse actions to the node
     * @param parent, parent layer of the node
     * @param infoLayer, information layer corresponding to the node
     * @param element, element represented by the node
     */
    public ElementNode(AllElementsNode parent, PLayer infoLayer, ElementData element)
    {
        this.parent = parent;
        this.element = element;

        // The node starts as a tiny white ellipse with no stroke; update and config later give it
        // its real shape and bounds.
        setPathToEllipse(0, 0, 0.1f, 0.1f);
        setStroke(null);
        setPaint(Color.white);

        // The info bubble lives on the shared info layer, not as a child of this node, so
        // removeFromParent has to detach it separately.
        infoNode = new InfoNode();
        infoLayer.addChild(infoNode);

        addInputEventListener(new PDragSequenceEventHandler() {
            @Override
            public void mouseEntered(PInputEvent event) {
                try{
                    // Hovering selects the node through the window, so the highlight reaches every
                    // view of that window.
                    parent.getCategoryView().getCategoryWindow().selectElement(ElementNode.this);
                    displayMouseInfoNode(true);
                }
                catch (Exception ex){ ExceptionSending.display(ex); }
            }

            @Override
            public void mouseExited(PInputEvent event) {
                try{
                    parent.getCategoryView().getCategoryWindow().unselectElement(ElementNode.this);
                    displayMouseInfoNode(false);
                }
                catch (Exception ex){ ExceptionSending.display(ex);}
            }

            @Override
            public void mouseDragged(PInputEvent event) {
                updateInfoNodePosition();
            }


            @Override
            public void mouseClicked(PInputEvent e) {
                if (e.isRightMouseButton())
                    parent.getCategoryView().showPopup(ElementNode.this, e.getCanvasPosition());
            }
        });
    }

    /**
     * Get the identifier of the node
     * @return the identifier of the node
     */
    @Override
    public Object getId()
    {
        return element.getID();
    }

    /**
     * Get the name of the node
     * @return the name of the node
     */
    @Override
    public String getName()
    {
        return getId().toString();
    }

    /**
     * Visual update of the element node according to a specified time step
     * @param <I>, generic type corresponding to the parameters of the element node
     * @param associations, parameters/associations used for the display
     * @param timeStepMax, maximum time step to represent (the data item is represented for all time between 0 and timeStepMax)
     * @param transitionDuration, animation duration
     */
    public <I extends Number> void update(Associations associations, double timeStepMax, int transitionDuration) throws Exception {
        // A null raw value, or one that contains a null, leaves values null, and config then hides
        // the node and makes it unpickable.
        ItemsRawValues rawValues = element.StepValue(associations,timeStepMax);
        ItemsValues values = null;

        // Array containing all values of the item for the representation (color, marker, various axes...)
        if ( rawValues != null && !rawValues.containsNullValue() ) {

            values = new ItemsValues(associations, rawValues);
            isInRange = values.areValuesInRange(associations);
            values.setScaledValues(associations);

            // Definition of the ways in which the nodes appear
            if(parent.barDiagramX || parent.barDiagramY)
                setPathToRectangle();
            else {
                // The shape item splits nodes at getSeparateShapeValue: values at or below it
                // become ellipses and values above it rectangles; if the range minimum equals that
                // split value, every node becomes a rectangle.
                if(associations.isShapeDefined() && !associations.getShape().getRange().isExtentNull()) {
                    if(associations.getShape().getRange().getMin().doubleValue()==associations.getSeparateShapeValue())
                        setPathToRectangle();
                    else if (values.getShape().doubleValue() <= associations.getSeparateShapeValue())
                        setPathToEllipse();
                    else
                        setPathToRectangle();
                }
                else {
                    setPathToEllipse();
                }
            }
        }
        else {
            values = null;
        }

        // config runs even when values is null so the node can be hidden; the displayed values are
        // refreshed afterwards either way.
        config(values,transitionDuration);
        updateDisplayedValues(rawValues);
    }

    /**
     * Configuration/update of various visual attributes represented on a the node (color, size, position, border width or color) according to values
     * @param eltScaledValues, scaled values of various attributes of the node
     * @param transitionDuration, animation time according to an addition of time step
     */
    private void config(ItemsValues eltScaledValues, int transitionDuration) {

        if(!hide && eltScaledValues != null) {
            setVisible(true);
            setPickable(true);

            // The axis values mark the node centre, so half the size is subtracted to get the
            // top-left corner; x 10 with size 4 gives posX 8.
            posX = eltScaledValues.getXAxis().doubleValue() - eltScaledValues.getSizeX().doubleValue() * 0.5;
            posY = eltScaledValues.getYAxis().doubleValue() - eltScaledValues.getSizeY().doubleValue() * 0.5;
            sizeX = eltScaledValues.getSizeX().doubleValue();
            sizeY = eltScaledValues.getSizeY().doubleValue();


            // For the bar diagram
            if(parent.barDiagramX)
            {
                Point2D origine2D = parent.getOrigin();
                // With barDiagramX the bar runs down to the origin; posY 8, sizeY 4 and origin y 2
                // give a bar from 2 with height 10.
                sizeY = sizeY+(posY-origine2D.getY());
                posY = origine2D.getY();
            }
            if(parent.barDiagramY)
            {
                Point2D origine2D = parent.getOrigin();
                sizeX = sizeX+(posX-origine2D.getX());
                posX = origine2D.getX();
            }


            if(isStrokeEnabled()) {
                setStroke(new BasicStroke(eltScaledValues.getStrokeSize().floatValue()));
                // A stroke colour value of -1 means no colour was mapped, and a black stroke is
                // used.
                if (eltScaledValues.getStrokeColor().doubleValue() != -1) {
                    // The H parameter of the HSB color is derived from the stroke color value
                    setStrokePaint(Color.getHSBColor(1-eltScaledValues.getStrokeColor().floatValue(), 0.6f, 0.8f));
                }
                else
                    setStrokePaint(Color.black);
            }
            else
                setStroke(null);

            // Nodes whose values fall outside the filter ranges stay visible but faded to 20
            // percent opacity.
            if(isInRange)
                setTransparency(1f);
            else
                setTransparency(0.2f);

            animateToColor(Color.getHSBColor(eltScaledValues.getColor().floatValue(), 1f, 1f), transitionDuration);

        }
        else {
            setVisible(false);
            setPickable(false);
        }

        // When hidden, the node animates to its last stored bounds, so it is reset rather than
        // left at a stale animated size.
        animateToBounds(posX, posY, sizeX, sizeY, transitionDuration);
    }

    public void setPathToRectangle()
    {
        // The path is rebuilt on the current bounds, so changing shape keeps the node's position
        // and size.
        super.setPathToRectangle((float)getBounds().x,(float)getBounds().y,(float)getBounds().width,(float)getBounds().height);
    }

    public void setPathToEllipse()
    {
        super.setPathToEllipse((float)getBounds().x,(float)getBounds().y,(float)getBounds().width,(float)getBounds().height);
    }

    /** Highlights the node when the mouse passes over it */
    @Override
    public void selectElement()
    {
        // Creation of an activity to help the display of the selected element on both views
        activity = new SelectedItemActivity(this);
        // highlighting by displaying the element in the foreground
        moveToFront();
        // The activity is kept in a field so unselectElement can stop it; an unselect without an
        // earlier select would find it null.
        getRoot().getActivityScheduler().addActivity(activity, true);
    }

    /** Ends the highlighting of the node when the mouse leaves it */
    @Override
    public void unselectElement()
    {
        activity.terminate();
    }

    public Point2D getCenter() {
        return getBounds().getCenter2D();
    }

    /**
     * Get the raw values of a node according to the time step
     * @param timeStepMax, time step defining the data item to be retrieved from the data structure as being between 0 and timeStepMax.
     * @param associations, associations associated with the node's attributes
     * @return the raw values
     */
    @Override
    public ItemsRawValues getRealValues(double timeStepMax, Associations associations) throws Exception
    {
        return element.StepValue(associations, timeStepMax);
    }


    @Override
    public void setHide(boolean hide)
    {
        this.hide = hide;
        // Hiding calls config with null values so the node disappears at once; unhiding only
        // clears the flag and waits for the next update.
        if(hide)
            config(null,0);
    }

    /**
     * Display the node values onto the screen
     * @param itemsRawValues, value structure of the node for the display
     */
    protected void updateDisplayedValues(ItemsRawValues itemsRawValues)
    {
        if(!hide)
        {
            infoNode.setText(getName(), itemsRawValues,parent.getDisplayNodeValuesSelection());
            updateInfoNodePosition();
        }
    }

    @Override
    public void updateDisplayedValues(double timeStepMax) throws Exception {
        if(!hide)
        {
            infoNode.setText(getName(),getRealValues(timeStepMax , parent.getAssociations()),parent.getDisplayNodeValuesSelection() );
            updateInfoNodePosition();
        }
    }

    /**
     * Display of an information bubble if the mouse cursor is located over a node.
     * @param display node, to indicate if the display is active
     * @throws Exception
     */
    protected void displayMouseInfoNode(boolean display) throws Exception {
        if (display)
        {
            updateInfoNodePosition();
            updateInfoNode();
        }

        infoNode.displayMouseInfoNode(display);
    }

    /**
     * Update the text lines of the information bubble with the axis values at the node center
     */
    protected void updateInfoNode() throws Exception
    {
        // Recovery of the values for the main graph view
        Point2D p = getBounds().getCenter2D();
        // The bubble text comes from the node centre mapped back through the axes, not from the
        // raw data values.
        String valueX = parent.getXAxisItem().getData_String(parent.getXAxis().getRealValue(p.getX()));
        String valueY = parent.getYAxisItem().getData_String(parent.getYAxis().getRealValue(p.getY()));
        infoNode.setLinesText(valueX, valueY);
    }

    /**
     * Updating the position of the information bubble in relation to the node
     */
    protected void updateInfoNodePosition()
    {
        // Global bounds are used because the info node lives on a separate layer that does not
        // share this node's transform.
        infoNode.setPosition(getGlobalFullBounds().getCenter2D());
    }

    public boolean isStrokeEnabled() {
        return parent.getAssociations().isStrokeEnabled();
    }

    @Override
    public void removeFromParent()
    {
        // The info bubble is on another layer, so it is removed explicitly before the node itself
        // is detached.
        this.removeAllChildren();
        infoNode.removeFromParent();
        super.removeFromParent();
    }

    @Override
    public String toString()
    {
        return getName();
    }
}
