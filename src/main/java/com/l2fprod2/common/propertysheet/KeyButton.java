package com.l2fprod2.common.propertysheet;

import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyEditorSupport;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * The value of the "dynamic" property of a file: ticked when the file holds values over time,
 * unticked for a static file, whose rows are found through its key item.
 */
public class KeyButton extends JCheckBox {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as given, also when the file is dynamic.
     */
    private final DataBaseVariable keyItem;

    public KeyButton(boolean dynamic, DataBaseVariable keyItem) {
        // The check box state is the dynamic flag. The label names the key item only for a static
        // file.
        super(dynamic ? "dynamic" : "static, Key Item: " + (keyItem == null ? "none" : keyItem.getName()), dynamic);
        this.keyItem = keyItem;
    }

    /**
     * @return the key item of a static file, or null
     */
    public DataBaseVariable getKeyItem() {
        return keyItem;
    }

    /**
     * A "dynamic" check box and, for a static file, a list of the file's items to choose the key
     * item from. Each change commits a new KeyButton.
     */
    static class Editor extends PropertyEditorSupport {

        private final JPanel panel = new JPanel(new BorderLayout());
        private final JCheckBox box = new JCheckBox("dynamic");
        private final JComboBox<DataBaseVariable> keys = new JComboBox<DataBaseVariable>();

        Editor(PropertySheetTable table) {
            // With no items set, the list stays empty and the key item is null.
            if (table.currentItems != null) {
                for (DataBaseVariable item : table.currentItems) {
                    keys.addItem(item);
                }
            }
            // Listeners are added after the list is filled, because addItem selects the first item
            // and would otherwise commit while filling.
            box.addActionListener(e -> commit());
            keys.addActionListener(e -> commit());
            panel.add(box, BorderLayout.WEST);
            panel.add(keys);
        }

        private void commit() {
            keys.setEnabled(!box.isSelected());
            // A new object each time, so the value always counts as changed and the cell edit
            // ends.
            super.setValue(new KeyButton(box.isSelected(), (DataBaseVariable) keys.getSelectedItem()));
        }

        public void setValue(Object value) {
            // The value must be a KeyButton; null fails here.
            KeyButton button = (KeyButton) value;
            box.setSelected(button.isSelected());
            // This fires an action that commits a KeyButton built from the box set just above. The
            // call below then restores the given button as the value.
            keys.setSelectedItem(button.getKeyItem());
            keys.setEnabled(!button.isSelected());
            super.setValue(value);
        }

        public boolean supportsCustomEditor() {
            return true;
        }

        public Component getCustomEditor() {
            return panel;
        }
    }
}
