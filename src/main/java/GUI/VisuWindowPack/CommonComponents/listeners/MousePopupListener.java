package GUI.VisuWindowPack.CommonComponents.listeners;

import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;

import javax.swing.MenuSelectionManager;

/**
 * Closes an open node popup when the view is pressed with the left button. Nodes open the popup
 * themselves on a right click.
 */
public class MousePopupListener extends PBasicInputEventHandler {

    @Override
    public void mousePressed(PInputEvent event) {
        if (event.isLeftMouseButton()) {
            MenuSelectionManager.defaultManager().clearSelectedPath();
        }
    }
}
