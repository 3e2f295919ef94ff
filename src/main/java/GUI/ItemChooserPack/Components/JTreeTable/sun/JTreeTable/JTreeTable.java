package GUI.ItemChooserPack.Components.JTreeTable.sun.JTreeTable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A table whose first column is a tree. The tree paints the cells of that column, the table shows
 * the other columns of the TreeTableModel, and both share one selection.
 */
public class JTreeTable extends JTable {

    private static final long serialVersionUID = 1L;

    /** The tree painting column 0; it is also the renderer of that column. */
    protected TreeTableCellRenderer tree;

    public JTreeTable(TreeTableModel treeTableModel) {
        tree = new TreeTableCellRenderer(treeTableModel);
        super.setModel(new TreeTableModelAdapter(treeTableModel, tree));

        SharedSelectionModel selection = new SharedSelectionModel();
        tree.setSelectionModel(selection);
        setSelectionModel(selection.rows);

        setDefaultRenderer(TreeTableModel.class, tree);
        setDefaultEditor(TreeTableModel.class, new TreeTableCellEditor());

        setShowGrid(false);
        setIntercellSpacing(new Dimension(0, 0));
        if (tree.getRowHeight() < 1) {
            setRowHeight(18);
        }
    }

    /**
     * Also updates the tree, which is not in the component hierarchy.
     */
    public void updateUI() {
        super.updateUI();
        if (tree != null) {
            tree.updateUI();
        }
    }

    /**
     * Keeps the rows of the tree as high as those of the table.
     */
    public void setRowHeight(int rowHeight) {
        super.setRowHeight(rowHeight);
        if (tree != null && tree.getRowHeight() != rowHeight) {
            tree.setRowHeight(getRowHeight());
        }
    }

    public JTree getTree() {
        return tree;
    }

    /**
     * The tree selection follows the selected rows of the table. The table's row selection is
     * copied to the tree before the listeners of the rows are told, so they read an up to date
     * tree.
     */
    private class SharedSelectionModel extends DefaultTreeSelectionModel {

        private static final long serialVersionUID = 1L;

        final DefaultListSelectionModel rows = new DefaultListSelectionModel() {

            private static final long serialVersionUID = 1L;

            protected void fireValueChanged(int firstIndex, int lastIndex, boolean isAdjusting) {
                selectPathsOfRows();
                super.fireValueChanged(firstIndex, lastIndex, isAdjusting);
            }
        };

        private void selectPathsOfRows() {
            ArrayList<TreePath> paths = new ArrayList<TreePath>();
            int min = rows.getMinSelectionIndex();
            for (int row = min; min >= 0 && row <= rows.getMaxSelectionIndex(); row++) {
                TreePath path = tree.getPathForRow(row);
                if (path != null && rows.isSelectedIndex(row)) {
                    paths.add(path);
                }
            }
            setSelectionPaths(paths.toArray(new TreePath[0]));
        }
    }

    /**
     * The tree used as the renderer of column 0. It has the height of the whole table and is
     * shifted so that the row asked for lies in the cell being painted.
     */
    public class TreeTableCellRenderer extends JTree implements TableCellRenderer {

        private static final long serialVersionUID = 1L;

        private int visibleRow;

        public TreeTableCellRenderer(TreeModel model) {
            super(model);
        }

        /**
         * Selected rows of the tree take the colours of selected table rows.
         */
        public void updateUI() {
            super.updateUI();
            if (getCellRenderer() instanceof DefaultTreeCellRenderer) {
                DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) getCellRenderer();
                renderer.setTextSelectionColor(UIManager.getColor("Table.selectionForeground"));
                renderer.setBackgroundSelectionColor(UIManager.getColor("Table.selectionBackground"));
            }
        }

        public void setRowHeight(int rowHeight) {
            if (rowHeight > 0) {
                super.setRowHeight(rowHeight);
                if (JTreeTable.this.getRowHeight() != rowHeight) {
                    JTreeTable.this.setRowHeight(getRowHeight());
                }
            }
        }

        public void setBounds(int x, int y, int w, int h) {
            super.setBounds(x, 0, w, JTreeTable.this.getHeight());
        }

        public void paint(Graphics g) {
            g.translate(0, -visibleRow * getRowHeight());
            super.paint(g);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            visibleRow = row;
            return this;
        }
    }

    /**
     * The editor of column 0 edits nothing: it hands the mouse events to the tree, so that a click
     * expands, collapses or selects a node.
     */
    public class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor {

        private static final long serialVersionUID = 1L;

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                int row, int column) {
            return tree;
        }

        public Object getCellEditorValue() {
            return null;
        }

        public boolean isCellEditable(EventObject e) {
            if (e instanceof MouseEvent) {
                MouseEvent me = (MouseEvent) e;
                for (int column = getColumnCount() - 1; column >= 0; column--) {
                    if (getColumnClass(column) == TreeTableModel.class) {
                        int x = me.getX() - getCellRect(0, column, true).x;
                        tree.dispatchEvent(new MouseEvent(tree, me.getID(), me.getWhen(), me.getModifiersEx(),
                                x, me.getY(), me.getClickCount(), me.isPopupTrigger(), me.getButton()));
                        tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, me.getWhen(),
                                me.getModifiersEx(), x, me.getY(), me.getClickCount(), me.isPopupTrigger(), me.getButton()));
                        break;
                    }
                }
            }
            return false;
        }
    }
}
