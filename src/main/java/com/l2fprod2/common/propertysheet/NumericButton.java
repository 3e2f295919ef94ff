package com.l2fprod2.common.propertysheet;

import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import GUI.ItemChooserPack.Components.PropertySheet.Item.TextItemOrder;

import ObroZo.ErrorsManagement.ExceptionSending;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyEditorSupport;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The value of the "Numeric" property of an item: ticked when the item's values are numbers,
 * unticked when they are texts.
 */
public class NumericButton extends JCheckBox {

    private static final long serialVersionUID = 1L;

    public NumericButton(boolean numeric) {
        // No label: the table shows the check box itself as the cell.
        super("", numeric);
    }

    /**
     * A check box committing a new NumericButton, and for a text database item a button opening
     * the dialog that orders its values.
     */
    static class Editor extends PropertyEditorSupport {

        private final JPanel panel = new JPanel(new BorderLayout());
        private final JCheckBox box = new JCheckBox();

        Editor(final PropertySheetTable table) {
            // The inherited setValue fires a change, which ends the cell edit.
            box.addActionListener(e -> super.setValue(new NumericButton(box.isSelected())));
            panel.add(box);
            // The item shown, if it is a database item.
            final DataBaseVariable item = (table.currentVariable == table.currentItem) ? table.currentItem : null;
            // Decided when the editor is built, which happens at each edit, so it follows the
            // item's current type.
            if (item != null && !item.isNumeric()) {
                JButton order = new JButton("Order...");
                // Narrow margins keep the button inside a 22-pixel row.
                order.setMargin(new java.awt.Insets(0, 2, 0, 2));
                order.addActionListener(e -> {
                    try {
                        TextItemOrder dialog = new TextItemOrder(JOptionPane.getFrameForComponent(table), item);
                        dialog.setLocationRelativeTo(table);
                        dialog.setVisible(true);
                    } catch (Exception ex) {
                        // Failures are shown to the user and do not escape the button's listener.
                        ExceptionSending.display(ex, "The values of " + item.getName() + " could not be read.");
                    }
                });
                panel.add(order, BorderLayout.EAST);
            }
        }

        public void setValue(Object value) {
            // setSelected fires no action event, so loading a value commits nothing.
            box.setSelected(((NumericButton) value).isSelected());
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
