package com.l2fprod2.common.propertysheet;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import javax.swing.JComboBox;

/**
 * An editor choosing the value in a list; choosing an entry commits it. A value that is not in
 * the list is shown as no choice.
 */
public class ComboBoxPropertyEditor extends PropertyEditorSupport {

    protected final JComboBox<Object> combo = new JComboBox<Object>();

    public ComboBoxPropertyEditor() {
        // This calls the inherited setValue, not the override, so choosing an entry commits it
        // without resetting the list.
        combo.addActionListener(e -> super.setValue(combo.getSelectedItem()));
    }

    public void setValue(Object value) {
        // Clearing first means a value that is not in the list leaves no entry selected, instead
        // of keeping the previous one.
        combo.setSelectedIndex(-1);
        combo.setSelectedItem(value);
        super.setValue(value);
    }

    public boolean supportsCustomEditor() {
        return true;
    }

    public Component getCustomEditor() {
        return combo;
    }
}
