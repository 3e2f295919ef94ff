/*
 * Keeps the selector's last visible column current. On each row or column selection change, a
 * selected column with nonzero max width is recorded, while hidden columns and no selection (-1)
 * are ignored.
 */
package converters.ToDiagramConverter.Table.tablecolumnselector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionListener implements ListSelectionListener {
    TableColumnSelector chooser;

    public TableSelectionListener(TableColumnSelector chooser) {
        this.chooser = chooser;
    }

    public void valueChanged(ListSelectionEvent e) {
        int sel = chooser.table.getSelectedColumn();

        if(!(sel < 0) && chooser.table.getColumnModel().getColumn(sel).getMaxWidth() != 0) chooser.setLastVisibleColumn(sel);
    }
}
