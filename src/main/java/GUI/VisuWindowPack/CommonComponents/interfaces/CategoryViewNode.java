package GUI.VisuWindowPack.CommonComponents.interfaces;

import ObroZo.Values.RawValues;

import GUI.components.Associations;

/**
 * Node displayed in a category view for one element (or one link) of the category.
 * The views find the nodes of the same element through their id.
 *
 * @param <L> type of the time variable
 * @param <T> type of the other variables
 */
public interface CategoryViewNode<L extends Number, T> {

    /**
     * @return the id of the element (or link) this node stands for
     */
    Object getId();

    /**
     * @return the name shown for this node
     */
    String getName();

    /**
     * Highlights the node.
     */
    void selectElement();

    /**
     * Ends the highlighting of the node.
     */
    void unselectElement();

    /**
     * @param hide true to hide the node until it is displayed again
     */
    void setHide(boolean hide);

    /**
     * @param timeStepMax current time: the values are those of the last time step at or before it
     * @param associations current associations of items and visual attributes
     * @return the raw values of the node
     * @throws Exception
     */
    RawValues getRealValues(double timeStepMax, Associations associations) throws Exception;

    /**
     * Refreshes the values displayed next to the node.
     *
     * @param timeStepMax current time
     * @throws Exception
     */
    void updateDisplayedValues(double timeStepMax) throws Exception;

    /**
     * Removes the node from the view.
     */
    void removeFromParent();
}
