package GUI.VisuWindowPack.CommonComponents.componentsInterface;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;
import GUI.VisualizationFrame;

import javax.swing.JPopupMenu;

/**
 * Popup menu of a category view. The menu items are added by the subclasses and act on
 * <code>node</code>, the node the popup was last shown for.
 */
public abstract class PopupInterface extends JPopupMenu {

    private static final long serialVersionUID = 1L;

    /**
     * Frame in which the windows opened from the popup are placed.
     */
    protected VisualizationFrame frame;

    /**
     * Node the popup was opened on.
     */
    protected CategoryViewNode node;

    public PopupInterface(VisualizationFrame frame) {
        this.frame = frame;
    }

    public void setNode(CategoryViewNode node) {
        this.node = node;
    }
}
