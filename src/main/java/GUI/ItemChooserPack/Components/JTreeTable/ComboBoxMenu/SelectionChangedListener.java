package GUI.ItemChooserPack.Components.JTreeTable.ComboBoxMenu;

import java.beans.PropertyChangeEvent;
import java.util.EventListener;

/**
 * Told when the user chooses an entry of a ComboBoxMenu.
 */
public interface SelectionChangedListener extends EventListener {

    /**
     * @param evt
     *            its new value is the chosen entry, its old value the text shown before
     */
    void selectionChanged(PropertyChangeEvent evt);
}
