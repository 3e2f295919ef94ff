/*
 * Hides and re-shows JTable columns by squeezing their min, max and preferred widths to zero and
 * later restoring the saved widths. install builds a selector, which at once hooks a
 * TableSelectionListener onto row and column selection. It also replaces the table's navigation
 * actions with SkipHiddenColumns wrappers. The wrappers and the listener share the table and the
 * last visible column index kept here. After a hide, the current selection is moved forward off
 * hidden columns.
 */
package converters.ToDiagramConverter.Table.tablecolumnselector;

import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public class TableColumnSelector {
    /**
     * Holds the most recent install result, and each install overwrites it.
     */
    private static TableColumnSelector selector;
    /**
     * Keys are model indexes as Strings. They are converted to view indexes only when a column is
     * looked up.
     */
    private Map columnWidths;
    /**
     * Set by TableSelectionListener. Right and left arrow fall back to it at the table edge.
     */
    private int lastVisibleColumn;
    protected JTable table;

    private TableColumnSelector(JTable table) {
        this.table      = table;
        columnWidths    = new HashMap();
        customTabBehaviour();
    }

    public static TableColumnSelector install(JTable table) {
        selector = new TableColumnSelector(table);
        return selector;

    }

    /**
     * columnIndex is a model index. Showing a column that was never hidden applies the default
     * widths of a fresh TableColumn.
     */
    public void setColumnVisible(int columnIndex, boolean setVisible) {
        TableColumn currentColumn       = table.getColumnModel().getColumn(table.convertColumnIndexToView(columnIndex));
        ColumnWidth currentColumnWidth;

        if(setVisible) {
            if(columnWidths.containsKey(String.valueOf(columnIndex))) currentColumnWidth = (ColumnWidth) columnWidths.get(String.valueOf(columnIndex));
            else currentColumnWidth = new ColumnWidth(new TableColumn());
        } else {
            currentColumnWidth = null;
            // Saves the widths before zeroing them; a column already hidden keeps its saved widths,
            // so calling hide twice does not store zeros.
            if(currentColumn.getMaxWidth() != 0) columnWidths.put(String.valueOf(columnIndex), new ColumnWidth(currentColumn));
        }

        if(currentColumnWidth == null) {
            currentColumn.setMinWidth(0);
            currentColumn.setMaxWidth(0);
            currentColumn.setPreferredWidth(0);
            // Moves the selection off the column just hidden if it was the selected one.
            selectNextCell(table.getSelectedRow(), table.getSelectedColumn());
        } else {
            // Max is raised first because Swing clamps preferred width between the current min and
            // max. With max still 0, the restored preferred width would stay 0.
            currentColumn.setMaxWidth(currentColumnWidth.getMax());
            currentColumn.setPreferredWidth(currentColumnWidth.getPreferred());
            currentColumn.setMinWidth(currentColumnWidth.getMin());
        }
        table.revalidate();
        table.repaint();
    }

    private void selectNextCell(int rowIndex, int columnIndex) {
        int row = rowIndex;
        int column = columnIndex;

        // With no selection the indexes are -1, so nothing is moved.
        if (!(row >= 0 && column >= 0)) return;

        // Walks forward like Tab. Past the last column it goes to column 0 of the next row, past
        // the last row it goes back to row 0, and it stops on returning to the start.
        while(table.getColumnModel().getColumn(column).getMaxWidth() == 0) {
            column++;
            if(column == table.getColumnCount()) {
                column = 0;
                row++;
            }
            if(row == table.getRowCount()) row = 0;

            if(row == rowIndex && column == columnIndex) break;
        }

        table.changeSelection(row, column, false, false);
    }

    private void customTabBehaviour() {
        ListSelectionListener selListener = new TableSelectionListener(this);

        table.getSelectionModel().addListSelectionListener(selListener);
        table.getColumnModel().getSelectionModel().addListSelectionListener(selListener);

        // key code, modifiers, direction
        final int[][] bindings = {
                {KeyEvent.VK_TAB, 0, SkipHiddenColumns.FORWARD},
                {KeyEvent.VK_RIGHT, 0, SkipHiddenColumns.ARROW_FORWARD},
                {KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK, SkipHiddenColumns.BACKWARD},
                {KeyEvent.VK_LEFT, 0, SkipHiddenColumns.ARROW_BACKWARD},
                {KeyEvent.VK_ENTER, 0, SkipHiddenColumns.LINE_FORWARD},
                {KeyEvent.VK_ENTER, KeyEvent.SHIFT_MASK, SkipHiddenColumns.LINE_BACKWARD},
                {KeyEvent.VK_END, 0, SkipHiddenColumns.END},
                {KeyEvent.VK_HOME, 0, SkipHiddenColumns.HOME},
                {KeyEvent.VK_END, KeyEvent.SHIFT_MASK, SkipHiddenColumns.END},
                {KeyEvent.VK_HOME, KeyEvent.SHIFT_MASK, SkipHiddenColumns.HOME}
        };

        final InputMap inputMap = table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // All standard actions are looked up before any are replaced. A key name bound to two
        // keystrokes therefore never gets a wrapper around a wrapper.
        final Object[] keys = new Object[bindings.length];

        for (int i = 0; i < bindings.length; i++) {
            keys[i] = inputMap.get(KeyStroke.getKeyStroke(bindings[i][0], bindings[i][1]));
        }

        final Action[] actions = new Action[bindings.length];

        for (int i = 0; i < bindings.length; i++) {
            actions[i] = table.getActionMap().get(keys[i]);
        }

        for (int i = 0; i < bindings.length; i++) {
            final Action standardAction = actions[i];
            final Integer direction = new Integer(bindings[i][2]);
            // The wrapper is stored under the same action key, so the existing keystroke bindings
            // now reach it.
            table.getActionMap().put(keys[i], new SkipHiddenColumns(standardAction, direction, this));
        }
    }

    protected int getLastVisibleColumn() {
        return lastVisibleColumn;
    }

    protected void setLastVisibleColumn(int lastVisibleColumn) {
        this.lastVisibleColumn = lastVisibleColumn;
    }
}
