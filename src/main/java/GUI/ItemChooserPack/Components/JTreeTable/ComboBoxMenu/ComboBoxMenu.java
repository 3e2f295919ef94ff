package GUI.ItemChooserPack.Components.JTreeTable.ComboBoxMenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * A combo box look-alike whose list is a cascading menu of the visual attributes an item can be
 * given. It shows the current attribute; a press opens the menu, and choosing an entry tells the
 * SelectionChangedListeners.
 */
public class ComboBoxMenu extends JMenuBar {

    private static final long serialVersionUID = 1L;

    /** The entries of the menu; a String[] is a submenu whose first string is its title. */
    private static final Object[] ENTRIES = { "Not Selected", "Time Item", "Id Item",
            new String[] { "Elements", "X Axis", "Y Axis", "Size", "Color", "Shape", "Stroke Size", "Stroke Color" },
            new String[] { "Links", "Link Size", "Link Color" } };

    private final JMenu menu = new JMenu();
    private Object selectedItem;

    public ComboBoxMenu() {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder());
        // The sort arrow stands in for the arrow of a combo box.
        menu.setIcon(UIManager.getIcon("Table.descendingSortIcon"));
        // The text comes before the icon, as in a combo box.
        menu.setHorizontalTextPosition(SwingConstants.LEADING);
        // Without opacity the background set by setBackground would not be painted.
        menu.setOpaque(true);
        add(menu);
        // The entries are built when the menu first opens: renderers are made for every paint.
        menu.addMenuListener(new MenuListener() {
            public void menuSelected(MenuEvent e) {
                // The count is zero only before the first opening, so the entries are built once.
                if (menu.getItemCount() == 0) {
                    addEntries(menu, ENTRIES, 0);
                }
            }

            public void menuDeselected(MenuEvent e) {
            }

            public void menuCanceled(MenuEvent e) {
            }
        });
    }

    /**
     * first is 0 for the top level and 1 for a submenu, whose string 0 is its title.
     */
    private void addEntries(JMenu parent, Object[] entries, int first) {
        for (int i = first; i < entries.length; i++) {
            if (entries[i] instanceof String[]) {
                String[] subEntries = (String[]) entries[i];
                JMenu subMenu = new JMenu(subEntries[0]);
                addEntries(subMenu, subEntries, 1);
                parent.add(subMenu);
            } else {
                final String entry = (String) entries[i];
                JMenuItem menuItem = new JMenuItem(entry);
                menuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        select(entry);
                    }
                });
                parent.add(menuItem);
            }
        }
    }

    /**
     * Shows the chosen entry and tells the listeners.
     */
    private void select(String entry) {
        // The old value is the shown text, which setText may have changed without a selection.
        String oldText = menu.getText();
        selectedItem = entry;
        setText(entry);
        PropertyChangeEvent evt = new PropertyChangeEvent(this, "selection", oldText, entry);
        // listenerList is the JComponent list of listeners, filled by addSelectionChangedListener.
        for (SelectionChangedListener listener : listenerList.getListeners(SelectionChangedListener.class)) {
            listener.selectionChanged(evt);
        }
    }

    /**
     * Paints the menu in the colours of a selected or of a plain table cell.
     */
    public void setBackground(boolean isSelected) {
        // Plain colours, not UIResources, so that the look and feel paints no menu bar gradient.
        Color background = new Color(UIManager.getColor(isSelected ? "Table.selectionBackground" : "Table.background").getRGB());
        Color foreground = new Color(UIManager.getColor(isSelected ? "Table.selectionForeground" : "Table.foreground").getRGB());
        // The JComponent setBackground(Color) overload, not this one: the bar and the menu both
        // take the colour.
        setBackground(background);
        menu.setBackground(background);
        menu.setForeground(foreground);
    }

    public void setText(String text) {
        // Changes only the shown text. selectedItem stays as it is and no listener is told.
        menu.setText(text);
    }

    /**
     * @return the last entry chosen, or null if none has been chosen
     */
    public Object getSelectedItem() {
        // Only a choice in the menu sets it; setText does not.
        return selectedItem;
    }

    public void addSelectionChangedListener(SelectionChangedListener listener) {
        listenerList.add(SelectionChangedListener.class, listener);
    }
}
