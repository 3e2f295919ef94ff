/*
 * Piccolo rectangle node that plots one data item against time inside a camera whose y axis is
 * flipped, so values grow upward. The curve, its axes and pan and zoom handling live on
 * curveLayer. upperLayer is drawn above it and holds the curve's hover info node. Each change of
 * the panel's bounds moves the coloured frame, resizes the camera, puts its origin at the
 * lower-left corner inset by AxeDistFromEdge, recomputes the x and y scales and redraws the curve.
 * Clicking or pressing on the panel, the camera, the curve or either layer fires a "selected"
 * property change.
 */
package GUI.curves;

import ObroZo.ErrorsManagement.ExceptionSending;

import Computation.ElementData;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;
import DataBaseAccess.ItemsPack.ItemType.CreatedItem;
import DataBaseAccess.ItemsPack.ItemType.subType.NumericItem;

import GUI.VisuWindowPack.CommonComponents.listeners.LayerDraggedAdapter;
import GUI.VisuWindowPack.CommonComponents.listeners.WheelZoomDevice;
import GUI.components.AxeNode;
import GUI.components.VisualAttribute;

import configClasses.UserPreferences;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolo.util.PAffineTransform;
import edu.umd.cs.piccolo.util.PDimension;
import edu.umd.cs.piccolox.handles.PBoundsHandle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Curve panel.
 *
 */
public class CurvePanel extends PPath {


    /**
     * Axis node placed on the camera. It is resized through updateAxeSize and has its tick marks
     * reconfigured whenever curveLayer's transform changes.
     */
    protected AxeNode axes;

    //--------- couches affichage ----------
    /** couche où les courbes et les diverses composantes sont ajoutées */
    protected PLayer curveLayer;
    
    /** couche pour afficher les éléments au premier plan */
    protected PLayer upperLayer;


    //---------- échelles -------
    protected VisualAttribute itemX;
    /**
     * Each attribute holds the offset and scale set by setScale. getScaledValue maps real values
     * to layer coordinates and getRealValue maps them back.
     */
    protected VisualAttribute itemY;




    //----------- affichages issus du branchement ---------
    /** instance de la courbe */
    public Curve curve;
    /** caméra d'affichage */
    public PCamera camera;

    /**
     * Coloured frame kept 5 pixels inside the panel edges. It is not pickable, so clicks on it
     * reach the panel beneath.
     */
    PPath coloredStroke;

    /* constructor */
    /**
     * Construction d'un panneau de courbe.
     *
     * @param elementData données affichées.
     * @param xItem item sur x.
     * @param yItem item y.
     */
    public CurvePanel(ElementData elementData, ItemDescr xItem, ItemDescr yItem) throws Exception {
        super();

        this.itemX = new VisualAttribute(xItem);
        this.itemY = new VisualAttribute(yItem);

        setPaint(Color.white);
        PBoundsHandle.addBoundsHandlesTo(this);
        setTransparency(0.7f);



        // Initial placement only. The bounds listener replaces it on every bounds change.
        coloredStroke = PPath.createRectangle(10, 10, 380, 380);
        coloredStroke.setStroke(new BasicStroke(5));
        coloredStroke.setPickable(false);
        addChild(coloredStroke);

        //-------------- initialisations caméra -------------
        camera = new PCamera();
        this.addChild(camera);


        //------ passage dans le plan classique -------------
        PAffineTransform affineTransform = new PAffineTransform();
        // Scaling y by -1 makes larger values appear higher on screen.
        affineTransform.scale(1d, -1d);
        camera.setTransform(affineTransform);



        curveLayer = new PLayer();
        camera.addLayer(curveLayer);

        upperLayer = new PLayer();
        // Index 1 places upperLayer after curveLayer in the camera's layer list, so the info node
        // is painted over the curve.
        camera.addLayer(1, upperLayer);





        axes = new AxeNode(curveLayer, "X");
        camera.addChild(axes);

        // The curve receives upperLayer so that its info node is drawn above the curve.
        curve = new Curve(this, upperLayer);
        curveLayer.addChild(curve);
        //-------------------------------------------------------------

        curveLayer.addPropertyChangeListener(PNode.PROPERTY_TRANSFORM, new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                // Runs when dragging or zooming changes curveLayer's transform, so tick marks
                // follow the visible range.
                axes.DashesScaleConfiguration(curveLayer, itemX, itemY);
            }
        });


        this.addPropertyChangeListener(PPath.PROPERTY_BOUNDS, new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                try {
                    // The frame is inset 5 pixels on each side of the new bounds and matches the
                    // 5-pixel stroke width.
                    coloredStroke.setBounds(getBounds().x + 5, getBounds().y + 5, getBounds().width - 10, getBounds().height - 10);
                    Dimension size = getAxeSize();
                    camera.setBounds(0, 0, size.getWidth(), size.getHeight());
                    PAffineTransform affineTransform = camera.getTransform();
                    int axeDistFromEdge = UserPreferences.getInteger("AxeDistFromEdge");
                    // Puts the camera origin at the lower-left corner of the axis area. With a
                    // 400-pixel-high panel and AxeDistFromEdge of 20, the origin lands at (20,
                    // 380), and the flipped y axis grows upward from there.
                    affineTransform.setOffset(axeDistFromEdge, CurvePanel.this.getHeight() - axeDistFromEdge);
                    camera.setTransform(affineTransform);
                    // Scales must be recomputed before displayCurve, because the new points are
                    // built from them.
                    updateAxeSize();
                    // Uses the elementData and yItem captured from the constructor, so the same
                    // data is redrawn on every resize.
                    displayCurve(elementData, yItem);
                } catch (Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });





        // Setting the path changes the bounds, which fires the listener registered above. The
        // first layout and curve drawing happen here, so this step must stay after that
        // registration.
        this.setPathToRectangle(0, 0, 400, 400);





        //--------- déplacements avec la souris ---------
        LayerDraggedAdapter layerDraggedAdapter = new LayerDraggedAdapter(curveLayer);
        // Dragging on the camera moves curveLayer itself, which changes its offset as read by
        // updateAxeSize.
        camera.addInputEventListener(layerDraggedAdapter);


        //--------- zoom avec la molette ------------
        WheelZoomDevice wheelZoomDevice = new WheelZoomDevice(camera, curveLayer);
        camera.addInputEventListener(wheelZoomDevice);

        //-------- listeners ---------
        this.addInputEventListener(new PaneSelectedListener());
        // Each node gets its own listener, so a click or press on any of them marks the panel as
        // selected.
        camera.addInputEventListener(new PaneSelectedListener());
        curve.addInputEventListener(new PaneSelectedListener());
        curveLayer.addInputEventListener(new PaneSelectedListener());
        upperLayer.addInputEventListener(new PaneSelectedListener());


    }

    /* implantation verbeuse */
    /**
     * Lance l'affichage de la courbe des Fruits .
     */
    public <T extends Number> void displayCurve(ElementData elementData, ItemDescr yItem) throws Exception {
        ArrayList<Float> xValues = new ArrayList<Float>();
        ArrayList<Float> yValues = new ArrayList<Float>();




        Iterator<T> timeSteps = elementData.getTimeSteps().iterator();
        while (timeSteps.hasNext()) {
            T timeStep = timeSteps.next();
            // x is the time step itself, and y is the item's value at that step converted to
            // double. Both are scaled to layer coordinates before being narrowed to float.
            xValues.add((float) itemX.getScaledValue(timeStep.doubleValue()));
            yValues.add((float) itemY.getScaledValue(yItem.getData_double(elementData.getData(timeStep, yItem))));
        }

        curve.displayCurve(xValues, yValues);


    }

    /* affichage */
    /**
     * calcul de la surface réservée aux axes du panneau.
     *
     * @return taille des axes.
     */
    public Dimension getAxeSize() {
        // The axis area is a square based on the shorter side, minus the edge distance on both
        // sides. A 400 by 300 panel with a distance of 20 gives 260 by 260.
        int size = (int) Math.min(getWidth(), getHeight());
        int dist = UserPreferences.getInteger("AxeDistFromEdge");
        return new Dimension(size - 2 * dist, size - 2 * dist);
    }

    /**
     * Calcul de la surface réservée aux affichages des éléments
     *
     * @return taille des éléments.
     */
    public PDimension getElementsLayerSize() {

        Dimension s = getAxeSize();
        // Keeps 90% of the axis area, so 260 by 260 becomes 234 by 234.
        return new PDimension(s.getWidth() * 9 / 10, s.getHeight() * 9 / 10);

    }

    /**
     * Spreads the range extent over the width, and the offset is minus the minimum times the
     * scale. A minimum of 10, an extent of 50 and a width of 234 give a scale of 4.68 and an
     * offset of -46.8. When the extent is null, both are set to half the width.
     */
    protected void setTimeScale(VisualAttribute item, double width) throws Exception {

        double scale;
        double offset;
        if (!item.getItem().getGenericRange().isExtentNull()) {
            scale = width / item.getItem().getRange().getExtent();
            offset = -item.getRange().getMin() * scale;
        } else {
            scale = width / 2;
            offset = width / 2;
        }
        item.setScale(offset, scale);
    }

    /**
     * Three cases. A null extent uses half the height for both values. Numeric and created items
     * map the range maximum to the full height with no offset. Other items spread their values
     * over 90% of the height above a 10% offset. For example, 5 values and a height of 234 give a
     * scale of 52.65 and an offset of 23.4.
     */
    protected void setAxisScale(VisualAttribute item, double height) throws Exception {

        double scale;
        double offset;


        if (item.getItem().getGenericRange().isExtentNull()) {
            scale = height / 2;
            offset = height / 2;
        } else {
            if (item.getItem() instanceof NumericItem || item.getItem() instanceof CreatedItem) {
                scale = height / item.getItem().getRange().getMax();
                offset = 0;
            } else {
                scale = height * 9 / 10 / (item.getItem().getNbOfValues() - 1);
                offset = height * 1 / 10;
            }
        }
        item.setScale(offset, scale);
    }

    /**
     * mise à jour de la taille des axes
     */
    public void updateAxeSize() throws Exception {

        PDimension size = getElementsLayerSize();

        // A zero offset means the layer has not been panned, so the scales can be replaced without
        // keeping any position.
        if (curveLayer.getOffset().getX() == 0 && curveLayer.getOffset().getY() == 0) {
            setTimeScale(itemX, size.width);
            setAxisScale(itemY, size.height);
        } else {
            //mémorisation des valeurs avant le scale
            double xValue = itemX.getRealValue(curveLayer.getOffset().getX());
            // Before rescaling, the current pan offset is turned into real values so the same data
            // point can be placed back at the same spot under the new scales.
            double yValue = itemY.getRealValue(curveLayer.getOffset().getY());
            //scale
            setTimeScale(itemX, size.width);
            setAxisScale(itemY, size.height);
            //application des valeurs d'offset à partir des valeurs mémorisées
            curveLayer.setOffset(itemX.getScaledValue(xValue), itemY.getScaledValue(yValue));
        }
        //placement/dimension des axes
        axes.update(getAxeSize(), curveLayer, itemX, itemY);
    }

    /* code branchement */
    /**
     * changement de couleur des composants.
     *
     * @param color couleur.
     */
    public void setColorToCurve(Color color) {
        // The curve and the frame share one colour, so the frame shows which curve the panel
        // holds.
        curve.setStrokePaint(color);
        coloredStroke.setStrokePaint(color);

    }
  /**
     * changement de la transparence.
     *
     * @param trsp transparence.
     */
    public void setTransparencyToCurve(float trsp) {
        // Applied to the whole panel node, so the camera, curve and frame are all affected.
        this.setTransparency(trsp);
    }

    public VisualAttribute getItemX() {
        return itemX;
    }

    public VisualAttribute getItemY() {
        return itemY;
    }

    /*-------------------------------------------------------------------------------------
     *                             Listener souris / branchement
     * -------------------------------------------------------------------------------------*/
    public class PaneSelectedListener extends PBasicInputEventHandler {

        //----------- selection de la carte -----------
        @Override
        public void mouseClicked(PInputEvent event) {
            super.mouseClicked(event);
            // The old and new values always differ, so listeners are notified on every click. A
            // click follows a press, so one click fires the event twice, once from each handler.
            CurvePanel.this.firePropertyChange(0, "selected", false, true);
        }

        @Override
        public void mousePressed(PInputEvent event) {
            super.mousePressed(event);
            CurvePanel.this.firePropertyChange(0, "selected", false, true);
        }
    }
}
