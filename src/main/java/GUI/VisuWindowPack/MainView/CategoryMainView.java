package GUI.VisuWindowPack.MainView;

import ObroZo.ErrorsManagement.ExceptionSending;
import ObroZo.Values.ItemsRawValues;
import ObroZo.Values.LinksRawValues;

import Computation.AllElementData;
import Computation.AllItems;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryView;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewAllNodes;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;
import GUI.VisuWindowPack.MainView.components.PopupMenuOptions;
import GUI.VisuWindowPack.MainView.components.SeparatingLens;
import GUI.VisualizationFrame;
import GUI.components.VisualAttribute;

import edu.umd.cs.piccolo.event.PDragSequenceEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Zone of the visualization window dedicated to displaying a scatter plot graph
 */
public class CategoryMainView extends CategoryView {

    /**
     * Separatin lens (bubble corresponding to a magnifying glass)
     */
    SeparatingLens separatingLens;

    /**
     * Listener allowing to move tha separating lens
     */
    PDragSequenceEventHandler pDragSequenceEventHandler;

    /**
     * Link layer containing all element links
     */
    protected AllElementsLink allElementsLink = new AllElementsLink(this);

    /**
     * Separator layer containing all separation lines for both axis
     */
    protected AllSeparators separatorsLayer;

    /**
     * Listener updating the size scale when the node layer is transformed
     */
    PropertyChangeListener sizeScaleUpdate;

    /**
     * Initialize the main view by creating the different layers and by generating all the listeners necessary
     * for the application to function
     */
    public CategoryMainView() {
        // The link and separator layers are inserted at camera index 0 in turn, so the separators
        // end up below the links, and both sit below the layers already on the camera.
        super("X");
        getRoot().addChild(allElementsLink);
        getCamera().addLayer(0,allElementsLink);

        separatorsLayer = new AllSeparators(this);
        getRoot().addChild(separatorsLayer);
        getCamera().addLayer(0,separatorsLayer);

        // Update links and separators when nodes are moved
        allEltsNode.addPropertyChangeListener("transform", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The link and separator layers copy the node layer transform so that links and
                // separators pan and zoom together with the nodes.
                allElementsLink.setTransform(allEltsNode.getTransform());
                separatorsLayer.setTransform(allEltsNode.getTransform());
                // Bar diagrams are recomputed on every transform because bars stretch to the layer
                // origin, which moves when the layer moves.
                if(getAllElementsNode().barDiagramX || getAllElementsNode().barDiagramY)
                {
                    try {
                        ((AllElementsNode)allEltsNode).updateDiagramBars();
                    } catch (Exception ex) {
                        ExceptionSending.display(ex);
                    }
                }
            }
        });

        // Update the size scale of the association panel when the view is transformed
        sizeScaleUpdate = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // This listener is attached in init, not in the constructor, so it only fires once
                // the association panel exists.
                try{ getCategoryWindow().getMenu().getAssociationPanel().getSizePanel().setSizeScale(); }
                catch(Exception e){ ExceptionSending.display(e); }
            }
        };

    }

    @Override
    protected CategoryViewAllNodes getNewNodesLayer() {
        return new AllElementsNode(this);
    }

    @Override
    public void updateAxeSize() throws Exception {

        // new sizes are only set on necessary attributes, i.e. Axis
        if(allEltsNode.getOffset().getX() == 0. && allEltsNode.getOffset().getY() == 0.)
            getAssociations().setMainPanelSize(getElementsLayerSize());
        else
        {
            //registration of axis panel offset for Axis size update
            double xVal = getXAxis().getRealValue(allEltsNode.getOffset().getX());
            double yVal = getYAxis().getRealValue(allEltsNode.getOffset().getY());

            //Axis size update
            getAssociations().setMainPanelSize(getElementsLayerSize());

            //Axis offset update
            allEltsNode.setOffset( getXAxis().getScaledValue(xVal), getYAxis().getScaledValue(yVal) );
        }

        // The superclass update runs last so that it sees the new panel size and offset.
        super.updateAxeSize();
    }

    /**
     * Initialize the main scatter plot graph : the display is initalized and
     * all the different listeners allowing to trigger the different available events from
     * the graph
     */
    @Override
    public void init(AllElementData allEltData) throws Exception
    {
        super.init(allEltData);
        // super.init must run first because it sets up allEltsNode, which the listener and the
        // lens depend on.
        allEltsNode.addPropertyChangeListener("transform",sizeScaleUpdate);

        allElementsLink.init(allEltData);
        updateInstant();

        // The lens drag handler is only created here; it is attached by addSeparatingLens and
        // detached by removeSeparatingLens.
        separatingLens = new SeparatingLens(this, getAllElementsNode());

        // Update the separating lens
        pDragSequenceEventHandler = new PDragSequenceEventHandler() {
            @Override
            public void mouseDragged(PInputEvent event) {
                separatingLens.update();
            }
        };

        // Update all values displayed on the nodes if the axes are modified (i.e. if translations are applied)
        addInputEventListener(new PDragSequenceEventHandler() {
            @Override
            public void mouseDragged(PInputEvent event) {
                try {updateDisplayedValues();} catch (Exception ex) {ExceptionSending.display(ex);}
            }
        });

        addMouseWheelListener(new MouseWheelListener() {
			@Override
			public void mouseWheelMoved(MouseWheelEvent e) {
		        try {updateDisplayedValues();} catch (Exception ex) {ExceptionSending.display(ex);}
			}
        });

    }

    @Override
    public void initPopup(VisualizationFrame frame, CategoryView categoryView, AllElementData allElementData, AllItems allItems)
    {
        popup = new PopupMenuOptions(frame, getAllItems(), allElementData,this);
    }

    /**
     * Update all values displayed on the nodes and on their associated links
     */
    public void updateDisplayedValues() throws Exception
    {
        allEltsNode.updateDisplayedValues();
        allElementsLink.updateDisplayedValues();
    }

    /**
     * Update the main graph view (update of nodes and links) for a specified time step
     */
    @Override
    public void update(int transitionDuration) throws Exception
    {
        allEltsNode.update(transitionDuration);
        allElementsLink.update(transitionDuration);
        // Separators are updated after nodes and links, and they depend only on the axes.
        separatorsLayer.update();
    }

    /**
     * Displays all the element nodes
     */
    public void displayAllElements() throws Exception {
        allEltsNode.displayAllElements();
    }

    /**
     * Displays the separating lens of the main graph view and adds the listener associated with it
     */
    public void addSeparatingLens() {
        separatingLens.addSeparatingLens();
        addInputEventListener(pDragSequenceEventHandler);
    }

    /**
     * Removes the separating lens of the main graph view and removes the listener associated with it
     */
    public void removeSeparatingLens() {
        separatingLens.removeSeparatingLens();
        removeInputEventListener(pDragSequenceEventHandler);
    }

    /**
     * Launch the operations that allow the serial display to be activated
     * @param enabledX set serial display enabled according to x axis
     * @param enabledY set serial display enabled according to y axis
     */
    public void setBarDiagram(boolean enabledX, boolean enabledY) throws Exception {
        getAllElementsNode().setBarDiagram(enabledX, enabledY);
    }

    /**
     * Get layer containing all nodes
     * @return node layer that corresponds to all element nodes (including those not in a link)
     */
    public AllElementsNode getAllElementsNode() {
        return ((AllElementsNode)allEltsNode);
    }

    @Override
    public void selectElement(CategoryViewNode node)
    {
        // Link nodes are handled by the link layer; every other node type goes to the element
        // layer.
        if (node instanceof LinkNode){
            getAllElementsLink().selectElement(node);}
        else{
            getAllElementsNode().selectElement(node);}
    }

    @Override
    public void unselectElement(CategoryViewNode node)
    {
        if (node instanceof LinkNode){
            getAllElementsLink().unselectElement(node);}
        else{
            getAllElementsNode().unselectElement(node);}
    }

    /**
     * Get the raw values of a node for the display
     * @param node a node from the main view
     * @return the raw values of the node
     */
    public ItemsRawValues getValuesOfElement(CategoryViewNode node) throws Exception {
        return (ItemsRawValues)getAllEltsNode().getValuesOf(node);
    }

    /**
     * Get the raw values of a link for the display
     * @param node a link from the main view
     * @return the raw values of the link
     */
    public LinksRawValues getValuesOfLink(LinkNode node) throws Exception {
        return getAllElementsLink().getValuesOf(node);
    }

    /**
     * Activate or deactivate the display of button values for the element nodes and their associated links
     * @param displaySelection table of size 9 containing the display status of the nodes, in the order 0: id, 1:x, 2:y, 3:shape, 4:color, 5:stroke, 6:size, 7:nbsub, 8:weight
     */
    @Override
    public void setDisplayValues(boolean[] displaySelection) throws Exception {
        // Element nodes get a 9-slot array with only indices 0 to 6 copied, so slots 7 and 8 are
        // always false; those two flags go only to the links, in the order nbsub then weight.
        boolean[] elementsSelection = new boolean[9];
        for(int i = 0; i < 7; i++)
            elementsSelection[i] = displaySelection[i];
        boolean[] linksSelection = {displaySelection[7], displaySelection[8]};
        allEltsNode.setDisplayValues(elementsSelection);
        allElementsLink.setDisplayValues(linksSelection);
    }

    /**
     * Get the item associated with the horizontal axis of the main view
     * @return the item associated with the horizontal axis
     */
    @Override
    public <T> ItemDescr<T> getXAxisItem() {
        return getAssociations().getXAxisItem();
    }

    /**
     * Get the item associated with the vertical axis of the main view
     * @return the item associated with the vertical axis
     */
    @Override
    public <T> ItemDescr<T> getYAxisItem() {return getAssociations().getYAxisMainPanelItem();}

    /**
     * Get the horiztontal axis of the main view
     * @return the horizontal axis of the main view
     */
    @Override
    public VisualAttribute getXAxis() {
        return getAssociations().getXAxis();
    }

    /**
     * Get the vertical axis of the main view
     * @return the vertical axis of the main view
     */
    @Override
    public VisualAttribute getYAxis() {
        return getAssociations().getYAxisMainPanel();
    }

    public AllElementsLink getAllElementsLink(){ return allElementsLink;}
}
