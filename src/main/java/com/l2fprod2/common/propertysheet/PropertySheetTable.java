package com.l2fprod2.common.propertysheet;

import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;
import DataBaseAccess.ItemsPack.VariablePack.VariableDescr;

import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * The table of a property sheet: one row per property, in the order they were given, under a
 * header row per category in category mode. Column 1 is edited with the editor class of the
 * property if it has one, else with the editor of its type.
 */
public class PropertySheetTable extends JTable {

    private static final long serialVersionUID = 1L;

    /** The items of the file shown, among which a key item is chosen. */
    public ArrayList<DataBaseVariable> currentItems;
    /** The database item last shown. */
    public DataBaseVariable currentItem;
    /** The item shown, or null. */
    VariableDescr currentVariable;

    final Model model = new Model();
    private final DefaultTableCellRenderer textRenderer = new DefaultTableCellRenderer();
    /**
     * Shared renderer for plain Boolean values.
     */
    private final JCheckBox checkRenderer = new JCheckBox();

    public PropertySheetTable() {
        setModel(model);
        setRowHeight(22);
        getTableHeader().setReorderingAllowed(false);
        // Leaving the table commits the edit, so an edit is not lost when another row of the tree
        // is selected.
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    /**
     * Only column 1 of a property row. editorFor builds an editor just for this test.
     */
    public boolean isCellEditable(int row, int column) {
        Property property = model.getProperty(row);
        return column == 1 && property != null && property.isEditable() && editorFor(property) != null;
    }

    /**
     * A new editor and adapter for every edit. This relies on isCellEditable having found an
     * editor, since a null one fails in the adapter.
     */
    public TableCellEditor getCellEditor(int row, int column) {
        return new CellEditorAdapter(editorFor(model.getProperty(row)));
    }

    /**
     * @return a new editor for the property, or null if it has none
     */
    private PropertyEditor editorFor(Property property) {
        // The editor class wins over the type. It needs an accessible no-argument constructor; if
        // creation fails, it is logged and the cell stays read-only.
        if (property instanceof PropertyDescriptorAdapter
                && ((PropertyDescriptorAdapter) property).getEditorClass() != null) {
            try {
                return (PropertyEditor) ((PropertyDescriptorAdapter) property).getEditorClass()
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException ex) {
                Logger.getLogger(PropertySheetTable.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            }
        }
        Class<?> type = property.getType();
        // Types are compared exactly, so subclasses get no editor.
        if (type == String.class) {
            return new TextEditor();
        } else if (type == boolean.class || type == Boolean.class) {
            return new BooleanEditor();
        } else if (type == NumericButton.class) {
            return new NumericButton.Editor(this);
        } else if (type == KeyButton.class) {
            return new KeyButton.Editor(this);
        }
        return null;
    }

    public TableCellRenderer getCellRenderer(int row, int column) {
        return renderer;
    }

    /**
     * One renderer for every cell.
     */
    private final TableCellRenderer renderer = new TableCellRenderer() {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            Property property = model.getProperty(row);
            if (column == 1 && (value instanceof Boolean || value instanceof JCheckBox)) {
                // NumericButton and KeyButton values are check boxes that show themselves.
                JCheckBox box = (value instanceof JCheckBox) ? (JCheckBox) value : checkRenderer;
                if (value instanceof Boolean) {
                    // A Boolean uses the shared box; NumericButton and KeyButton values render
                    // with their own state and label.
                    checkRenderer.setSelected((Boolean) value);
                }
                box.setOpaque(true);
                box.setBackground(isSelected ? getSelectionBackground() : getBackground());
                // Read-only check boxes look disabled.
                box.setEnabled(property.isEditable());
                return box;
            }
            // Null shows as empty text; other values show their toString().
            textRenderer.getTableCellRendererComponent(table, value == null ? "" : String.valueOf(value),
                    isSelected, hasFocus, row, column);
            // Rows with no property are category headers, shown in bold.
            textRenderer.setFont(property == null ? getFont().deriveFont(Font.BOLD) : getFont());
            textRenderer.setToolTipText(property == null ? null : property.getShortDescription());
            return textRenderer;
        }
    };

    /**
     * The rows of the sheet. Each row is a Property or, in category mode, the name of the
     * category heading the properties below it.
     */
    class Model extends AbstractTableModel {

        private static final long serialVersionUID = 1L;

        final ArrayList<Property> properties = new ArrayList<Property>();
        private final ArrayList<Object> rows = new ArrayList<Object>();
        /**
         * Category mode by default.
         */
        int mode = 1;

        void rebuild() {
            // Row indices change, so a running edit would point at the wrong row.
            if (isEditing()) {
                getCellEditor().cancelCellEditing();
            }
            rows.clear();
            if (mode == 1) {
                // Keeps categories in first-appearance order and gathers each one's properties.
                // For example, categories A, B, A give the rows A, p1, p3, B, p2.
                Map<String, List<Property>> categories = new LinkedHashMap<String, List<Property>>();
                for (Property property : properties) {
                    if (!categories.containsKey(property.getCategory())) {
                        categories.put(property.getCategory(), new ArrayList<Property>());
                    }
                    categories.get(property.getCategory()).add(property);
                }
                for (Map.Entry<String, List<Property>> category : categories.entrySet()) {
                    // Properties with a null category get no header. They are listed where the
                    // first of them appeared.
                    if (category.getKey() != null) {
                        rows.add(category.getKey());
                    }
                    rows.addAll(category.getValue());
                }
            } else {
                rows.addAll(properties);
            }
            fireTableDataChanged();
        }

        /**
         * @return the property of the row, or null for a category row
         */
        Property getProperty(int row) {
            // Out-of-range rows and header rows give null, so callers need no bounds check.
            return (row >= 0 && row < rows.size() && rows.get(row) instanceof Property) ? (Property) rows.get(row) : null;
        }

        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int column) {
            return (column == 0) ? "Property" : "Value";
        }

        public Object getValueAt(int row, int column) {
            Property property = getProperty(row);
            if (property == null) {
                // Header rows: the category name in column 0, nothing in column 1.
                return (column == 0) ? rows.get(row) : null;
            }
            return (column == 0) ? property.getDisplayName() : property.getValue();
        }

        /**
         * The listeners of a property may fail on some values; the failure is logged and the
         * rows are repainted, as the listeners may have changed other properties.
         */
        public void setValueAt(Object value, int row, int column) {
            Property property = getProperty(row);
            if (property != null && column == 1) {
                try {
                    property.setValue(value);
                } catch (RuntimeException ex) {
                    Logger.getLogger(PropertySheetTable.class.getName()).log(Level.WARNING, null, ex);
                }
                fireTableRowsUpdated(0, getRowCount() - 1);
            }
        }
    }

    /**
     * Edits a cell with a PropertyEditor and its custom editor component. The edit ends as soon
     * as the PropertyEditor reports a new value.
     */
    private static class CellEditorAdapter extends AbstractCellEditor implements TableCellEditor, PropertyChangeListener {

        private static final long serialVersionUID = 1L;

        private final PropertyEditor editor;
        /**
         * True while the cell value is loaded into the editor, so the editor's own change events
         * then do not end the edit.
         */
        private boolean loading;

        CellEditorAdapter(PropertyEditor editor) {
            this.editor = editor;
            editor.addPropertyChangeListener(this);
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                int column) {
            loading = true;
            // The finally block resets the flag even if loading throws, so later changes still end
            // the edit.
            try {
                editor.setValue(value);
            } finally {
                loading = false;
            }
            return editor.getCustomEditor();
        }

        public Object getCellEditorValue() {
            return editor.getValue();
        }

        public void propertyChange(PropertyChangeEvent evt) {
            if (!loading) {
                // Any change reported by the editor ends the edit, and JTable then stores
                // getCellEditorValue() through setValueAt.
                stopCellEditing();
            }
        }
    }

    /**
     * A text field; the text is the value, committed with Enter or by leaving the cell.
     */
    private static class TextEditor extends PropertyEditorSupport {

        private final JTextField field = new JTextField();

        TextEditor() {
            // No border, so the field fits the cell.
            field.setBorder(null);
            // Enter fires a change with no values, which ends the edit. Leaving the table commits
            // too, through terminateEditOnFocusLost.
            field.addActionListener(e -> firePropertyChange());
        }

        public void setValue(Object value) {
            field.setText(value == null ? "" : value.toString());
            super.setValue(value);
        }

        public Object getValue() {
            // The value is always the text, never null: a null value loaded and committed
            // unchanged is stored as "".
            return field.getText();
        }

        public boolean supportsCustomEditor() {
            return true;
        }

        public Component getCustomEditor() {
            return field;
        }
    }

    /**
     * A check box; ticking or unticking it commits the Boolean.
     */
    private static class BooleanEditor extends PropertyEditorSupport {

        private final JCheckBox box = new JCheckBox();

        BooleanEditor() {
            // The inherited setValue fires a change, so a tick commits at once.
            box.addActionListener(e -> super.setValue(box.isSelected()));
        }

        public void setValue(Object value) {
            // Null or any non-Boolean value shows unticked.
            box.setSelected(Boolean.TRUE.equals(value));
            super.setValue(value);
        }

        public boolean supportsCustomEditor() {
            return true;
        }

        public Component getCustomEditor() {
            return box;
        }
    }
}
