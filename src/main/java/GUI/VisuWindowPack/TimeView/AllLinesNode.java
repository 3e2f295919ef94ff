package GUI.VisuWindowPack.TimeView;

import ObroZo.Values.RawValues;

import Computation.AllElementData;
import Computation.ElementData;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryView;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewAllNodes;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;

/**
 * Node layer of the time view; keeps one LineNode per element id in ElementNodeList.
 */
public class AllLinesNode extends CategoryViewAllNodes<Object> {

    private static final long serialVersionUID = 1L;

    public AllLinesNode(CategoryView categoryView) {
        super(categoryView);
    }

    @Override
    public <L extends Number, T> void launch(AllElementData<L, T> allElementData) throws Exception {
        // Each element gets one LineNode, keyed by its id in ElementNodeList so that getElement,
        // updates and removals can find it.
        for (ElementData<L, T> element : allElementData.getElements()) {
            LineNode line = new LineNode(this, getInfoLayer(), element);
            line.setStroke(LineNode.REGULAR_STROKE);
            ElementNodeList.put(line.getId(), line);
            addChild(line);
        }
    }

    /**
     * Lines are drawn again at once: the duration is not used.
     */
    @Override
    public void update(int transitionDuration) throws Exception {
        // Every node in ElementNodeList is cast to LineNode; ComputedCurves also puts its
        // ComputedLine nodes here, and those are redrawn in this loop too.
        for (CategoryViewNode line : ElementNodeList.values()) {
            ((LineNode) line).update(this, getXAxis(), getYAxis());
        }
    }

    /**
     * @return the raw values at the current time of the element of <code>node</code>, or null
     */
    @Override
    public RawValues getValuesOf(CategoryViewNode node) throws Exception {
        // This is a linear search by id over the current element data. Computed curve ids are not
        // among these elements, so they reach the null below.
        for (Object element : allElementData.getElements()) {
            if (((ElementData) element).getID().equals(node.getId()))
                return ((ElementData) element).StepValue(getAssociations(), getCurrentTimeStep());
        }
        // Returns null when no element has the node's id.
        return null;
    }

    /**
     * Lines show no values of their own: the bubble follows the mouse.
     */
    @Override
    public void updateDisplayedValues() {
    }
}
