package GUI.VisuWindowPack.CommonComponents.interfaces;

import Computation.AllElementData;
import Computation.AllItems;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.VisuWindowPack.CategoryWindow;
import GUI.VisuWindowPack.CommonComponents.componentsInterface.PopupInterface;
import GUI.VisuWindowPack.CommonComponents.listeners.LayerDraggedAdapter;
import GUI.VisuWindowPack.CommonComponents.listeners.MousePopupListener;
import GUI.VisuWindowPack.CommonComponents.listeners.NodeComponentAdapter;
import GUI.VisuWindowPack.CommonComponents.listeners.WheelZoomDevice;
import GUI.VisualizationFrame;
import GUI.components.Associations;
import GUI.components.AxeNode;
import GUI.components.VisualAttribute;

import configClasses.UserPreferences;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.util.PAffineTransform;
import edu.umd.cs.piccolo.util.PDimension;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JSplitPane;

/**
 * View component in a CategoryWindow.
 */
public abstract class CategoryView extends PCanvas
{
    /**
     * Category Window to which this view is attached.
     */
    private CategoryWindow categoryWindow;

    /**
     * Axes node.
     */
    protected AxeNode axes;
    /**
     * Background layer of this category view.
     */
    protected PLayer backgroundLayer = new PLayer();
    /**
     * Elements layer of this category view.
     */
    protected CategoryViewAllNodes allEltsNode = getNewNodesLayer();
    /**
     * Upper layer of this category view.
     */
    protected PLayer upperLayer = new PLayer();

    /**
     * Popup displayed in this category view.
     */
    protected PopupInterface popup;

    /**
     * Constructor
     *
     * @param xAxisLabel text to be used by the X axis label
     */
    public CategoryView(String xAxisLabel) {
        super();
        // The default layer is dropped so that only allEltsNode and upperLayer are drawn by the
        // camera, in that order: elements at index 0, overlay above at index 1.
        getCamera().removeLayer(getLayer());
        // Layers must be children of the root as well as being added to the camera, or the camera
        // has nothing attached to paint.
        getRoot().addChild(allEltsNode);
        getCamera().addLayer(0, allEltsNode);
        getRoot().addChild(upperLayer);
        getCamera().addLayer(1, upperLayer);
        PAffineTransform a = new PAffineTransform();
        // Flipping Y makes values grow upward, as on a chart; the resize listener later adds an
        // offset to this flipped transform rather than replacing it.
        a.scale(1, -1);
        getCamera().setTransform(a);
        // The axes are built after the flip, so they are drawn in the same Y-up space as the
        // elements.
        this.axes = new AxeNode(allEltsNode, xAxisLabel);
        // The axes are attached to the camera, not to a layer, so panning or zooming allEltsNode
        // leaves them fixed on screen.
        getCamera().addChild(axes);
        // Piccolo's default pan and zoom handlers are removed so that they do not move the camera;
        // the wheel and drag listeners below move allEltsNode instead.
        this.setPanEventHandler(null);
        this.setZoomEventHandler(null);
        this.addInputEventListener(new WheelZoomDevice(getCamera(), allEltsNode));
        addComponentListener(new NodeComponentAdapter<>());
        this.addInputEventListener(new MousePopupListener());
        this.addInputEventListener(new LayerDraggedAdapter(allEltsNode));

        // Every pan or zoom changes the layer transform, so this listener keeps the axis dashes in
        // step with the visible scale.
        allEltsNode.addPropertyChangeListener("transform", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                axes.DashesScaleConfiguration(allEltsNode, getXAxis(), getYAxis());
            }
        });

        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                try {
                    PAffineTransform a = getCamera().getTransform();
                    int dist = UserPreferences.getInteger("AxeDistFromEdge");
                    // With Y flipped, the origin sits dist pixels in from the left and dist pixels
                    // up from the bottom. For example, height 500 and dist 30 put the origin at
                    // (30, 470).
                    a.setOffset(dist, getHeight() - dist);
                    getCamera().setTransform(a);
                    // Update elements position
                    updateAxeSize();
                    updateInstant();
                } catch (Exception ex) {
                    Logger.getLogger(CategoryView.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
    }

    /**
     * @param categoryWindow category window to which this category view is attached to.
     */
    public void setCategoryWindow(CategoryWindow categoryWindow) {
        this.categoryWindow = categoryWindow;
    }

    /**
     * Update size of this category view's axis.
     *
     * @throws Exception
     */
    public void updateAxeSize() throws Exception {
        // This method needs both axis attributes, so it must not be called before a subclass can
        // supply them.
        axes.update(getAxeSize(), allEltsNode, getXAxis(), getYAxis());
    }

    /**
     * Initialize data.
     *
     * @param allEltData nodes configuration
     * @throws Exception
     */
    public void init(AllElementData allEltData) throws Exception {
        // Nodes are built first, because the axes are configured from allEltsNode.
        allEltsNode.init(allEltData);
        axes.update(allEltsNode, getXAxis(), getYAxis());
        // The frame is cast to VisualizationFrame, so this view must sit inside one; getAllItems
        // also requires setCategoryWindow to have been called.
        initPopup((VisualizationFrame) JOptionPane.getFrameForComponent(this), this, allEltData, getAllItems());
    }

    /**
     * Initialize popup layer.
     */
    public abstract void initPopup(VisualizationFrame frame, CategoryView categoryView, AllElementData allElementData, AllItems allItems);

    /**
     * Get the size of the axis (square).
     */
    public Dimension getAxeSize() {
        // The square uses the smaller side. For example, 800x600 with dist 30 gives 540x540. If
        // the window is smaller than 2*dist the result is negative.
        int size = Math.min(getWidth(), getHeight());
        int dist = UserPreferences.getInteger("AxeDistFromEdge");
        return new Dimension(size - 2 * dist, size - 2 * dist);
    }

    /**
     * Get the size of the layer containing nodes to display.
     */
    public PDimension getElementsLayerSize() {
        Dimension axeSize = getAxeSize();

        // The elements layer is 90% of the axis square. For example, 540 gives 486.
        return new PDimension(9 * axeSize.getWidth() / 10, 9 * axeSize.getHeight() / 10);
    }

    /**
     * Get upper parent CategoryWindow
     *
     * @return parent CategoryWindow
     */
    public CategoryWindow getCategoryWindow() {
        // This walks up from the parent JSplitPane and does not use the categoryWindow field, so
        // it needs this view to be placed directly inside a JSplitPane.
        return (CategoryWindow) ((JSplitPane) this.getParent()).getAccessibleContext().getAccessibleParent();
    }

    /**
     * Get upper parent JSplitPane
     *
     * @return parent JSplitPane
     */
    public JSplitPane getJSplitPane() {
        return (JSplitPane) this.getParent();
    }

    /**
     * Update view.
     *
     * @param transitionDuration animation duration (ms)
     * @throws Exception
     */
    public void update(int transitionDuration) throws Exception {
        allEltsNode.update(transitionDuration);
    }

    /**
     * Update view in instantaneous mode.
     *
     * @throws Exception
     */
    public void updateInstant() throws Exception {
        update(UserPreferences.getInteger("InstantTransitionDuration"));
    }

    /**
     * Update nodes in animated mode.
     *
     * @throws Exception
     */
    public void updateAnimated() throws Exception {
        update(UserPreferences.getInteger("AnimatedTransitionDuration"));
    }

    /**
     * Update nodes in animated mode following an item X change.
     *
     * @throws Exception
     */
    public void updateXAxisItemChange() throws Exception {
        // Nodes start their animated move before the axis changes its item.
        updateAnimated();
        axes.setXItem(allEltsNode, getXAxis());
    }

    /**
     * Update nodes in animated mode following an item Y change.
     *
     * @throws Exception
     */
    public void updateYAxisItemChange() throws Exception {
        updateAnimated();
        axes.setYItem(allEltsNode, getYAxis());
    }

    /**
     * Get all items displayed in this category view.
     *
     * @return items to display
     */
    public AllItems getAllItems() {
        // This throws a NullPointerException if setCategoryWindow has not been called.
        return categoryWindow.allItems;
    }

    /**
     * Get associations of this category view.
     *
     * @return associations
     */
    public Associations getAssociations() {
        return categoryWindow.associations;
    }

    /**
     * Get this category view's all elements node.
     *
     * @return all elements node
     */
    public CategoryViewAllNodes getAllEltsNode() {
        return allEltsNode;
    }

    /**
     * Get this category view's axes node.
     *
     * @return axes node
     */
    public AxeNode getAxes() {
        return axes;
    }

    /**
     * Get current step time in this category view.
     *
     * @return this category view's current step time
     */
    public double getCurrentTimeStep() {
        return getCategoryWindow().getMenu().getPlayingMenuPanel().getTime();
    }

    /**
     * Enable selection of a node in this category view.
     *
     * @param node node to enable selection
     */
    public void selectElement(CategoryViewNode node) {
        getAllEltsNode().selectElement(node);
    }

    /**
     * Disable selection of a node in this category view.
     *
     * @param node node to disable selection
     */
    public void unselectElement(CategoryViewNode node) {
        getAllEltsNode().unselectElement(node);
    }

    /**
     * Set visibility selection of a node in this category view.
     *
     * @param enableHide true to hide the node
     * @param node node to visualization selection
     */
    public void setHideElement(boolean enableHide, CategoryViewNode node) {
        getAllEltsNode().setHideElement(enableHide, node);
    }

    public void setDisplayValues(boolean[] displaySelection) throws Exception {
        allEltsNode.setDisplayValues(displaySelection);
    }

    public PLayer getUpperLayer() {
        return upperLayer;
    }

    public void showPopup(CategoryViewNode node, Point2D pos) {
        // The node is set before show so that the popup displays data for this node; popup is null
        // until init has run.
        popup.setNode(node);
        popup.show(this, (int) pos.getX(), (int) pos.getY());
    }

    public abstract <T> ItemDescr<T> getXAxisItem();

    public abstract <T> ItemDescr<T> getYAxisItem();

    public abstract VisualAttribute getXAxis();

    public abstract VisualAttribute getYAxis();

    protected abstract CategoryViewAllNodes getNewNodesLayer();
}
