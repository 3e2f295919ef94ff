package GUI.VisuWindowPack.CommonComponents.listeners;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Component listener of a category view: a view that is shown again repaints its nodes. The
 * resize work itself (camera offset, axes, nodes) is done by the view's own resize listener.
 *
 * @param <T> type of the component listened to
 */
public class NodeComponentAdapter<T extends Component> extends ComponentAdapter {

    /**
     * Repaint is asked of the component the event came from, so one adapter can serve any view it
     * is added to.
     */
    @Override
    public void componentShown(ComponentEvent e) {
        e.getComponent().repaint();
    }
}
