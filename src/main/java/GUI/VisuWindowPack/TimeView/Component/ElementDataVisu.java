package GUI.VisuWindowPack.TimeView.Component;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Window showing all the values of an element: one row per time step, one column per item.
 */
public class ElementDataVisu extends JFrame {

    private static final long serialVersionUID = 1L;

    /**
     * Read-only table of the values.
     */
    protected JTable table;

    public ElementDataVisu(Object id, String[] columnNames, Object[][] data) {
        super("Element " + id);
        // No cell can be edited.
        table = new JTable(new DefaultTableModel(data, columnNames) {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
        // Sorting reorders the view only; model rows keep their order.
        table.setAutoCreateRowSorter(true);
        getContentPane().add(new JScrollPane(table));
        // Several of these windows can be open; each one frees itself when closed.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
    }

    public JTable getTable() {
        return table;
    }
}
