/*
 * Wraps one of a JTable's built-in navigation actions so the selection does not rest on a hidden
 * column, meaning one whose max width is 0. The standard action runs first. The wrapper then walks
 * from the new cell in the key's direction until it reaches a visible column, wrapping at the
 * table edges, and selects that cell. TableColumnSelector supplies the table and the last visible
 * column index.
 */
package converters.ToDiagramConverter.Table.tablecolumnselector;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class SkipHiddenColumns extends AbstractAction {
    static final int FORWARD = 1;
    static final int BACKWARD = -1;
    static final int LINE_FORWARD = 2;
    static final int LINE_BACKWARD = -2;
    static final int ARROW_FORWARD = 3;
    static final int ARROW_BACKWARD = -3;
    static final int END = 4;
    static final int HOME = -4;

    private final Action standardAction;
    private final Integer direction;
    TableColumnSelector chooser;

    public SkipHiddenColumns(Action standardAction, Integer direction, TableColumnSelector chooser) {
        this.chooser = chooser;
        this.standardAction = standardAction;
        this.direction = direction;
    }

    /**
     * Delegating first matters because the walk starts from wherever the built-in action left the
     * selection, not from the cell before the key press.
     */
    public void actionPerformed(ActionEvent e) {
        this.standardAction.actionPerformed(e);

        skipHiddenColumns(chooser.table.getSelectedRow(), chooser.table.getSelectedColumn(), direction.intValue());

    }

    private void skipHiddenColumns(int rowIndex, int columnIndex, int direction) {
        int row = rowIndex;
        int column = columnIndex;
        // Stops once it returns to the starting cell, so a table with every column hidden does not
        // loop forever. Home lands on the first column and walks forward from it; End lands on the
        // last and walks backward.
        while (chooser.table.getColumnModel().getColumn(column).getMaxWidth() == 0) {
            // HOME walks forward. END is a positive code but falls to the backward branch.
            if (direction == FORWARD || direction == LINE_FORWARD || direction == ARROW_FORWARD || direction == HOME) {
                column++;

                if (column == chooser.table.getColumnCount()) {
                    // Right arrow does not wrap. With columns 0 to 3, column 3 hidden and 2
                    // recorded as last visible, arrow from 2 lands on 3. The column then becomes
                    // 4, which equals the count, so the selection returns to 2.
                    if (direction == ARROW_FORWARD) column = chooser.getLastVisibleColumn();
                    else column = 0;
                    if (direction == FORWARD) row++;
                }

                if (row == chooser.table.getRowCount()) row = 0;
            }

            else {
                column--;

                if (column < 0) {
                    if (direction == ARROW_BACKWARD) column = chooser.getLastVisibleColumn();
                    else column = chooser.table.getColumnCount() - 1;
                    if (direction == BACKWARD) row--;
                }

                if (row < 0)  row = chooser.table.getRowCount() - 1;
            }

            if (row == rowIndex && column == columnIndex) break;
        }

        chooser.table.changeSelection(row, column, false, false);
    }
}
