package GUI.VisuWindowPack.MainView;

import ObroZo.Values.ItemsRawValues;

import Computation.AllElementData;
import Computation.ElementData;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryView;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewAllNodes;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;

/**
 * Node layer of the main view; keeps one ElementNode per element id in ElementNodeList and owns
 * the bar diagram flags that every ElementNode reads when it picks its shape and bounds.
 */
public class AllElementsNode extends CategoryViewAllNodes<Object>
{
    
    /**
     * Bar diagram management : allows to set or remove display of bar diagrams in axis directions
     */
    public boolean barDiagramX = false;
    public boolean barDiagramY = false;
    
    public AllElementsNode(CategoryView categoryView)
    {
        super(categoryView);
    }
    
    
    /**
     * Initialize the element nodes of the main view
     */
    @Override
    public <L extends Number, T> void launch(AllElementData<L, T> allElementData) throws Exception
    {
        // Each node is both registered by id and added as a Piccolo child, so lookups through
        // getElement and drawing stay in step; a duplicate id replaces the map entry but the
        // earlier node stays a child.
        for (ElementData<L, T> element : allElementData.getElements())
        {
            ElementNode elementNode = new ElementNode(this, getInfoLayer(), element);
            ElementNodeList.put(elementNode.getId(), elementNode);
            addChild(elementNode);
        }
    }
    
    
    /**
     * Update the node's display - calls the update method of each element node
     */
    @Override
    public void update(int transitionDuration) throws Exception
    {
        // Every entry is cast to ElementNode, so only ElementNode instances may be put in
        // ElementNodeList.
        for (CategoryViewNode elt : ElementNodeList.values())
        {
            ((ElementNode)elt).update(getAssociations(), getCurrentTimeStep(), transitionDuration);
        }
    }
    
    /**
     * Get the node of a specified identifier
     * @param Id, the element id corresponding to the node.
     * @return the ElementNode corresponding to the specified identifier
     */
    @Override
    public ElementNode getElement(Object Id)
    {
        return (ElementNode)super.getElement(Id);
    }
    
    /**
     * Get the raw values of an element node for the display
     * @param node an element node from the main view
     */
    @Override
    public ItemsRawValues getValuesOf(CategoryViewNode node) throws Exception
    {
        // Values are read at the current time step with the current associations, not from what
        // the node last displayed.
        return getElement(node.getId()).getRealValues(getCurrentTimeStep(),getAssociations());
    }
    
    /**
     * Launch the function allowing to activate serial display
     * @param enabledX set serial display enabled according to x axis
     * @param enabledY set serial display enabled according to y axis
     */
    public void setBarDiagram(boolean enabledX, boolean enabledY) throws Exception
    {
        // Both flags are set before the redraw because ElementNode.config reads them during the
        // update.
        barDiagramX = enabledX;
        barDiagramY = enabledY;
        
        updateDiagramBars();
    }
    
    /**
     * Update all element nodes according to the bar diagram option
     */
    public void updateDiagramBars() throws Exception {
        // An animated update is needed because the flags change node shape and bounds, which are
        // only recomputed in ElementNode.update and config.
        updateAnimated();
    }
}
