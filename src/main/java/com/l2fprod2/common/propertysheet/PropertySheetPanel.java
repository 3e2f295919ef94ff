package com.l2fprod2.common.propertysheet;

import DataBaseAccess.ItemsPack.VariablePack.VariableDescr;

import java.awt.BorderLayout;
import java.beans.PropertyDescriptor;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A property sheet: a table of the properties of one bean, grouped by category or not. It has
 * no toolbar, no description pane and no sorting: properties keep the order they are given in.
 */
public class PropertySheetPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public PropertySheetTable table = new PropertySheetTable();

    public PropertySheetPanel() {
        setLayout(new BorderLayout());
        // The scroll pane also shows the table header.
        add(new JScrollPane(table));
    }

    /**
     * @param mode
     *            1 to show the properties under their categories, 0 for a flat list
     */
    public void setMode(int mode) {
        // Any value other than 1 gives the flat list.
        table.model.mode = mode;
        table.model.rebuild();
    }

    /**
     * This sheet has no description pane.
     */
    public void setDescriptionVisible(boolean visible) {
    }

    /**
     * Categories are never sorted: they keep the order in which they first appear.
     */
    public void setSortingCategories(boolean sorting) {
    }

    /**
     * Properties are never sorted: they keep the order they are given in.
     */
    public void setSortingProperties(boolean sorting) {
    }

    /**
     * @param variable
     *            the item shown, or null
     */
    public void setCurrentVariable(VariableDescr variable) {
        table.currentVariable = variable;
    }

    /**
     * Shows one property per descriptor, in the same order, so that getProperties()[i] is the
     * property of descriptors[i].
     */
    public void setProperties(PropertyDescriptor[] descriptors) {
        table.model.properties.clear();
        for (PropertyDescriptor descriptor : descriptors) {
            table.model.properties.add(new PropertyDescriptorAdapter(descriptor));
        }
        table.model.rebuild();
    }

    public Property[] getProperties() {
        // This is a new array, so changing it does not change the sheet.
        return table.model.properties.toArray(new Property[0]);
    }

    public Iterator<Property> propertyIterator() {
        // Iterates the live list; removing through the iterator does not rebuild the rows.
        return table.model.properties.iterator();
    }

    public void removeProperty(Property property) {
        // Removes the first equal property. An absent one only causes the rows to be rebuilt.
        table.model.properties.remove(property);
        table.model.rebuild();
    }

    /**
     * Loads the value of every property from the bean.
     */
    public void readFromObject(Object bean) {
        // Cancelled rather than stopped, so a pending edit is dropped instead of being written
        // over the values loaded below.
        if (table.isEditing()) {
            table.getCellEditor().cancelCellEditing();
        }
        for (Property property : table.model.properties) {
            // An exception from one property stops the loading of the ones after it.
            property.readFromObject(bean);
        }
        // Loading fires no table events, so the cells are repainted here.
        table.repaint();
    }
}
