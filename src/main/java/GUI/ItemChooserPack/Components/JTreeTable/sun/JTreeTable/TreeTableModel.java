package GUI.ItemChooserPack.Components.JTreeTable.sun.JTreeTable;

import javax.swing.tree.TreeModel;

/**
 * A tree model whose nodes also have values in further columns. Column 0 holds the tree itself.
 */
public interface TreeTableModel extends TreeModel {

    /**
     * @return the number of columns
     */
    int getColumnCount();

    /**
     * @return the name of the given column
     */
    String getColumnName(int column);

    /**
     * @return the type of the given column; TreeTableModel.class for the tree column
     */
    Class<?> getColumnClass(int column);

    /**
     * @return the value of the node in the given column
     */
    Object getValueAt(Object node, int column);

    /**
     * @return true if the value of the node in the given column can be edited
     */
    boolean isCellEditable(Object node, int column);

    /**
     * Sets the value of the node in the given column.
     */
    void setValueAt(Object aValue, Object node, int column);
}
