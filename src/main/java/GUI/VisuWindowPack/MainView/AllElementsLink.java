package GUI.VisuWindowPack.MainView;

import ObroZo.Values.LinksRawValues;

import Computation.AllElementData;
import Computation.LinkData;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewAllNodes;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;

/**
 * Link layer of the main view; keeps one LinkNode per pair of linked elements in ElementNodeList.
 * It is laid under the element layer and copies its transform.
 */
public class AllElementsLink extends CategoryViewAllNodes<Object> {

    private static final long serialVersionUID = 1L;

    public AllElementsLink(CategoryMainView categoryView) {
        super(categoryView);
    }

    /**
     * @return the element node of the main view for an element id
     */
    public ElementNode getElementNode(Object eltId) {
        // The cast holds because the constructor only accepts a CategoryMainView; the element
        // layer must hold the element for this lookup to find it.
        return ((CategoryMainView) categoryView).getAllElementsNode().getElement(eltId);
    }

    /**
     * Builds the link nodes; the element nodes must exist already.
     */
    @Override
    public <L extends Number, T> void launch(AllElementData<L, T> allElementData) throws Exception {
        for (LinkData<L, T> link : allElementData.getLinks()) {
            // Each link node is keyed by its own id and added as a child, so it is drawn in this
            // layer.
            LinkNode<L, T> linkNode = new LinkNode<L, T>(this, getInfoLayer(), link);
            ElementNodeList.put(linkNode.getId(), linkNode);
            addChild(linkNode);
        }
    }

    @Override
    public void update(int transitionDuration) throws Exception {
        // Every link node is moved to the current time step with the current associations; the
        // cast needs every node here to be a LinkNode, as launch puts them.
        for (CategoryViewNode link : ElementNodeList.values()) {
            ((LinkNode) link).update(getAssociations(), Double.valueOf(getCurrentTimeStep()));
        }
    }

    @Override
    public LinksRawValues getValuesOf(CategoryViewNode node) throws Exception {
        // Values are read at the current time step, so they match what update drew only while the
        // time has not changed since.
        return ((LinkNode) getElement(node.getId())).getRealValues(getCurrentTimeStep(), getAssociations());
    }
}
