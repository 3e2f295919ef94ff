/*
 * Shows a fixed nine-row table, one row per visual variable: X axis, Y axis, size, color, stroke
 * size, stroke color, shape, link size and link color. It has Variable, Item, Value, Min and Max
 * columns and an editable Display checkbox. init must run first: it stores the associations, fills
 * the Item column and registers the listener that sends the Display checkboxes to the main view as
 * a boolean array. After init, the two setValues methods fill Value, Min and Max for the current
 * element or link through setValue. setValue takes each row's range from its visual attribute.
 */
package GUI.VisuWindowPack.MainView.components;

import ObroZo.ErrorsManagement.ExceptionSending;
import ObroZo.Values.ItemsRawValues;
import ObroZo.Values.LinksRawValues;

import GUI.VisuWindowPack.MainView.CategoryMainView;
import GUI.components.Associations;
import GUI.components.VisualAttribute;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;

/**
 * Create the table of variables with interactions.
 */
public class LegendComponent extends JPanel {

    // Numbers of the columns
    final static int ITEM = 1;
    final static int VALUE = 2;
    final static int MIN = 3;
    final static int MAX = 4;
    /**
     * Item text for stroke or link rows when that feature is turned off in the associations.
     */
    final static String DISABLED = "Disabled";
    /**
     * Item text for the shape row when the associations define no shape item.
     */
    final static String Default_Shape ="Ellipse only";
    // associations variables
    Associations associations;
    private JScrollPane jScrollPane1;
    private JTable jTable1;

    /**
     * For testing purpose only
     * @param args the command line arguments
     */
    public static void main(String args[]) throws Exception {
        //Create and set up the window.
        JFrame frame = new JFrame("Frame");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        //Create and set up the content pane.
        LegendComponent newContentPane = new LegendComponent();
        newContentPane.setOpaque(true); //content panes must be opaque
        frame.setContentPane(newContentPane);

        //Display the window.
        frame.pack();
        frame.setVisible(true);
    }

    public LegendComponent() {      
        initComponents();
    }

    /**
     * Fill the table with all variables.
     * @param mainView : main window.
     * @param associations : current associations variables.
     */
    public void init(final CategoryMainView mainView, final Associations associations) {
        this.associations = associations;

        // Fills the Item column in table order, rows 0 to 8. Each fill method writes its own fixed
        // row.
        fillXAxisItem();
        fillYAxisItem();
        fillSizeItem();
        fillColorItem();

        fillStrokeSizeItem();
        fillStrokeColorItem();

        fillShapeItem();
        
        fillLinkSizeItem();
        fillLinkColorItem();

        // JTable sends property changes for many reasons, edits included. The handler acts only
        // when the selected column is Display. It then reads all nine checkboxes into an array
        // indexed by row. For example, ticking only the Size row sends an array in which only
        // index 2 is true.
        jTable1.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                int col = jTable1.getSelectedColumn();
                // matches with a plain word needs the whole column name to equal "Display".
                if (jTable1.getModel().getColumnName(col).matches("Display")) {

                    try {

                        // The array size and the loop bound are both 9, the number of rows in the
                        // model built by initComponents.
                        boolean[] displayNodeSelection = new boolean[9];
                        for (int row = 0 ; row < 9 ; row++) {
                         displayNodeSelection[row] = (Boolean)jTable1.getValueAt(row, col);   
                        }
                        mainView.setDisplayValues(displayNodeSelection);                                                
                    } catch (Exception ex) {
                        ExceptionSending.display(ex);
                    }                    
                }
            }
        });

    }

    /**
     * Update the values of all variables.
     * @param eltRealValues : current raw values of elements.
     */
    public void setValues(ItemsRawValues eltRealValues) {
        // Non-null values fill X, Y, size and color every time. Shape is filled only in
        // multi-shape mode, and stroke only when it is enabled. When skipped, those rows keep
        // their earlier content. Null clears all seven element rows.
        if (eltRealValues != null) {
        setXValue(eltRealValues.getXAxis());
        setYValue(eltRealValues.getYAxis());
        setSizeValue(eltRealValues.getSizeX());
        setColorValue(eltRealValues.getColor());

        if (associations.isMultiShape()) {
            setShapeValue(eltRealValues.getShape());
        }

        if (associations.isStrokeEnabled()) {
            setStrokeSizeValue(eltRealValues.getStrokeSize());
            setStrokeColorValue(eltRealValues.getStrokeColor());
        } }
        else {
            setXValue(null);
            setYValue(null);
            setSizeValue(null);
            setColorValue(null);
            setStrokeSizeValue(null);
            setStrokeColorValue(null);
            setShapeValue(null);
        }
    }

    /**
     * Only rows 7 and 8 belong to links. The link color is passed as its string form.
     */
    public void setValues(LinksRawValues eltRealValues) {
        if (eltRealValues != null) {
        setLinkSizeValue(eltRealValues.getLinkSize());
        setLinkColorValue(eltRealValues.getLinkColor().toString());        
        } else {
            setLinkSizeValue(null);
        setLinkColorValue(null);
        }
    }

    /**
     * Each fill method writes a fixed row index that must match the row order in initComponents.
     */
    public void fillXAxisItem() {
        jTable1.setValueAt(associations.getXAxisItem().getName(), 0, ITEM);
    }

    public void fillYAxisItem() {
        jTable1.setValueAt(associations.getYAxisMainPanelItem().getName(), 1, ITEM);
    }

    public void fillSizeItem() {
        jTable1.setValueAt(associations.getSizeItem().getName(), 2, ITEM);
    }

    public void fillColorItem() {
        jTable1.setValueAt(associations.getColorItem().getName(), 3, ITEM);
    }

    /**
     * When stroke is disabled, the Item cell shows "Disabled" and the stroke item is not read.
     */
    public void fillStrokeSizeItem() {
        String val;
        if (associations.isStrokeEnabled()) {
            val = associations.getStrokeSizeItem().getName();
        } else {
            val = DISABLED;
        }
        jTable1.setValueAt(val,4, ITEM);
    }

    public void fillStrokeColorItem() {
        String val;
        if (associations.isStrokeEnabled()) {
            val = associations.getStrokeColorItem().getName();
        } else {
            val = DISABLED;
        }
        jTable1.setValueAt(val,5, ITEM);
    }

    /**
     * With no shape item defined, the row shows "Ellipse only".
     */
    public void fillShapeItem() {
        String val;
        if (associations.isShapeDefined()) {
            val = associations.getShapeItem().getName();
        } else {
            val = Default_Shape;
        }
        jTable1.setValueAt(val,6, ITEM);
    }
    /**
     * When links are disabled, the Item cell shows "Disabled" and the link item is not read.
     */
    public void fillLinkSizeItem() {
        String val;
        if (associations.isLinkEnabled()) {
            val = associations.getLinkSizeItem().getName();
        } else {
            val = DISABLED;
        }
        jTable1.setValueAt(val,7, ITEM);
    }
    public void fillLinkColorItem() {
        String val;
        if (associations.isLinkEnabled()) {
            val = associations.getLinkColorItem().getName();
        } else {
            val = DISABLED;
        }
        jTable1.setValueAt(val,8, ITEM);
    }


    /**
     * Each setter pairs its fixed row with the matching visual attribute. setValue uses that
     * attribute to decide whether to show the value and which range to show.
     */
    public void setXValue(Object val) {
        setValue(0,val,associations.getXAxis());        
    }

    public void setYValue(Object val) {
        setValue(1,val,associations.getYAxisMainPanel());
    }

    public void setSizeValue(Object val) {
        setValue(2,val,associations.getSize());
    }

    public void setColorValue(Object val) {
        setValue(3,val,associations.getColor());
    }

    public void setStrokeSizeValue(Object val) {
        setValue(4,val,associations.getStrokeSize());
    }

    public void setStrokeColorValue(Object val) {
        setValue(5,val,associations.getStrokeColor());
    }

    public void setShapeValue(Object val) {
        setValue(6,val,associations.getShape());
    }

    public void setLinkSizeValue(Object val) {
        setValue(7,val,associations.getLinkSize());
    }
    public void setLinkColorValue(Object val) {
        setValue(8,val,associations.getLinkColor());
    }

    /**
     *
     * @param line : line number in the table
     * @param val : value of the variable
     * @param va : visual attribute corresponding to the line
     */
    public void setValue(int line, Object val, VisualAttribute va) {
        // Min and max stay null unless a value is shown, so a cleared row has all three cells
        // empty.
        Object min = null;
        Object max = null;

        // An attribute that is not defined blanks the row even when a value is given.
        if (!va.isDefined()) {
            val = null;
        }

        // The range comes from the attribute's item. For example, a value of 12 with an item range
        // of 0 to 50 shows 12, 0 and 50 in Value, Min and Max.
        if (val != null) {
            min = va.getItem().getGenericRange().getMin();
            max = va.getItem().getGenericRange().getMax();
        }

        jTable1.setValueAt(val, line, VALUE);
        jTable1.setValueAt(min, line, MIN);
        jTable1.setValueAt(max, line, MAX);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();

        // The vertical scrollbar is never shown, so rows that do not fit are cut off rather than
        // scrolled.
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);

        // The Display column starts as false in every row, so the first array sent by the listener
        // is all false until a box is ticked.
        jTable1.setModel(new DefaultTableModel(
            new Object [][] {
                {"X Axis", null, null, null, null, new Boolean(false)},
                {"Y Axis", null, null, null, null, new Boolean(false)},
                {"Size", null, null, null, null, new Boolean(false)},
                {"Color", null, null, null, null, new Boolean(false)},
                {"Stroke Size", null, null, null, null, new Boolean(false)},
                {"Stroke Color", null, null, null, null, new Boolean(false)},
                {"Shape transition", null, null, null, null, new Boolean(false)},
                {"Link Size", null, null, null, null, new Boolean(false)},
                {"Link Color", null, null, null, null, new Boolean(false)}
            },
            new String [] {
                "Variable", "Item", "Value", "Min", "Max", "Display"
            }
        ) {
            // The last column is declared Boolean, so JTable renders and edits it as a checkbox.
            // The others are shown as text.
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Boolean.class
            };
            // Only the Display column is editable. Item, Value, Min and Max change only through
            // the methods above.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, true
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_NEXT_COLUMN);
        jTable1.setIntercellSpacing(new java.awt.Dimension(0, 1));
        jTable1.setShowHorizontalLines(false);
        jTable1.setShowVerticalLines(false);
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getColumn(0).setResizable(false);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(150);
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(170);

        // The scroll pane fills the panel, with a preferred size of 304 by 160, and can grow
        // without limit.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 304, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
        );
    }// </editor-fold>
}
