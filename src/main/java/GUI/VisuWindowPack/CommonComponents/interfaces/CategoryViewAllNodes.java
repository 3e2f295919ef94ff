package GUI.VisuWindowPack.CommonComponents.interfaces;

import ObroZo.Values.RawValues;

import Computation.AllElementData;
import Computation.AllItems;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.components.Associations;
import GUI.components.VisualAttribute;

import configClasses.UserPreferences;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.util.PAffineTransformException;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Nodes layer contained inside a category view component.
 *
 * @param <typeID> element ID type
 */
public abstract class CategoryViewAllNodes<typeID> extends PLayer
        implements Serializable
{
    /**
     * Parent category view.
     */
    protected CategoryView categoryView;
    /**
     * All the element data objects list to represent in this layer.
     */
    public AllElementData allElementData;
    /**
     * The hashmap with node representation for elements
     */
    public Map<typeID, CategoryViewNode> ElementNodeList;
    /**
     * Array of items displayed values in this category view.
     */
    protected boolean[] displayNodeValuesSelection;

    /**
     * Constructor
     */
    public CategoryViewAllNodes(CategoryView categoryView) {
        this.categoryView = categoryView;
        // The map starts empty; it is filled by launch and replaced by removeNodes.
        ElementNodeList = new HashMap<>();

    }

    /**
     * Initialize node layer's data.
     *
     * @param allElementData element data containing all the data
     * @throws Exception
     */
    public void init(AllElementData allElementData) throws Exception {
        this.allElementData = allElementData;
        // Old nodes are removed before launch, so a second init does not leave stale nodes from
        // the earlier data.
        removeNodes();
        launch(allElementData);
    }

    /**
     * Launch node layer's initialization.
     *
     * @param allElementData element data containing all the data
     * @throws Exception
     */
    public abstract <L extends Number,T> void launch(AllElementData<L,T> allElementData) throws Exception;

    /**
     * Update view in instantaneous mode.
     */
    public void updateInstant() throws Exception {
        update(UserPreferences.getInteger("InstantTransitionDuration"));
    }

    /**
     * Update view in animated mode.
     */
    public void updateAnimated() throws Exception {
        update(UserPreferences.getInteger("AnimatedTransitionDuration"));
    }

    /**
     * Update the current display according to current position and time.
     *
     * @param transitionDuration animation duration (ms)
     */
    public abstract void update(int transitionDuration) throws Exception;

    /**
     * Remove all the nodes from this layer.
     */
    public void removeNodes() {
        // Nodes are taken out of the scene graph first; only after that is the map replaced.
        if (!ElementNodeList.isEmpty()) {
            for (CategoryViewNode node : ElementNodeList.values()) {
                node.removeFromParent();
            }
        }
        // A new map is created rather than cleared, so anyone still holding the old map from
        // getElementNodeList keeps its old contents.
        ElementNodeList = new HashMap<>(0);
    }

    /**
     * Get the view into which this node layer is contained in charge of positionning its nodes.
     *
     * @return the parent category view
     */
    public CategoryView getCategoryView() {
        return categoryView;
    }

    /**
     * Get displayed elements items
     *
     * @return the items
     */
    public AllItems getAllItems() {
        return categoryView.getAllItems();
    }

    /**
     * Get all associations in this CategoryViewAllNodes.
     *
     * @return CategoryViewAllNodes associations
     */
    public Associations getAssociations() {
        return categoryView.getAssociations();
    }

    /**
     * Get time for current time step in this set of nodes.
     *
     * @return current time step
     */
    public double getCurrentTimeStep() {
        return getCategoryView().getCurrentTimeStep();
    }

    /**
     * Get the item of interest representing x in view.
     */
    public <T extends Number> ItemDescr<T> getXAxisItem() {
        return categoryView.getXAxisItem();
    }

    /**
     * Get the item of interest representing y in view.
     */
    public <T extends Number> ItemDescr<T> getYAxisItem() {
        return categoryView.getYAxisItem();
    }

    /**
     * Get x axis.
     *
     * @return x axis
     */
    public VisualAttribute getXAxis() {
        return categoryView.getXAxis();
    }

    /**
     * Get y axis.
     *
     * @return y axis
     */
    public VisualAttribute getYAxis() {
        return categoryView.getYAxis();
    }

    /**
     * Select a node among registered elements.
     *
     * @param node the node to register as selected
     */
    public void selectElement(CategoryViewNode node) {
        // This looks up the registered node by the id of the given node. If the id is not in the
        // map, the lookup returns null and the call fails.
        getElement(node.getId()).selectElement();
    }

    /**
     * Get element corresponding to id passed in parameter, from the list of
     * CategoryViewNode registered in this given all datas nodes list.
     *
     * @param id corresponding id
     * @return the element corresponding to id passed in parameter
     */
    public CategoryViewNode getElement(Object id) {
        // The lookup uses the id's equals and hashCode. It returns null for an unknown id.
        return ElementNodeList.get(id);
    }

    /**
     * Unselect a node among registered elements.
     *
     * @param node node to unselect
     */
    public void unselectElement(CategoryViewNode node) {
        getElement(node.getId()).unselectElement();
    }

    /**
     * Set visibility state a node among registered elements.
     *
     * @param hide true to hide the node
     * @param node node visibility status to enable
     */
    public void setHideElement(boolean hide, CategoryViewNode node) {
        getElement(node.getId()).setHide(hide);
    }

    /**
     * All nodes are made visible first, then one instant update redraws them.
     */
    public void displayAllElements() throws Exception {//Enable all
        for (CategoryViewNode elementNode : ElementNodeList.values()) {
            elementNode.setHide(false);
        }
        updateInstant();
    }

    /**
     * Get displayed values selection
     *
     * @return displayed values selection
     */
    public boolean[] getDisplayNodeValuesSelection() {
        return displayNodeValuesSelection;
    }

    /**
     * Enable displayed items among the node list.
     *
     * @param displaySelection Boolean array with at true the value to display
     */
    public void setDisplayValues(boolean[] displaySelection) throws Exception {
        // The array is stored as given, not copied, so later changes by the caller show through.
        displayNodeValuesSelection = displaySelection;
        updateDisplayedValues();
    }

    /**
     * Update shown values.
     */
    public void updateDisplayedValues() throws Exception {
        for (CategoryViewNode node : ElementNodeList.values()) {
            // Every node reads the current time from the playing menu on each pass.
            node.updateDisplayedValues(getCurrentTimeStep());
        }
    }

    /**
     * Get this set current origin in view.
     *
     * @return origin
     */
    public Point2D getOrigin() {
        Point2D origin2D = null;
        try {
            Point origin = new Point(0, 0);

            // This maps screen point (0,0) back into layer coordinates, so it reflects any pan and
            // zoom.
            origin2D = getTransform().inverseTransform(origin, null);
        } catch (PAffineTransformException ex) {
            Logger.getLogger("global").log(Level.SEVERE, null, ex);
        }
        // Returns null if the transform cannot be inverted; the error is logged.
        return origin2D;
    }

    /**
     * Get list of element nodes that are part of this view.
     *
     * @return map of id's and correspondant nodes
     */
    public Map<typeID, CategoryViewNode> getElementNodeList() {
        return ElementNodeList;
    }

    /**
     * Get Info layer.
     *
     * @return infoLayer
     */
    public PLayer getInfoLayer() {
        return getCategoryView().getUpperLayer();
    }

    public abstract RawValues getValuesOf(CategoryViewNode node) throws Exception;
}
