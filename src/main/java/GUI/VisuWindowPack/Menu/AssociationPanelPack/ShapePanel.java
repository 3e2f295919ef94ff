/*
 * Maps one data item onto element shape through a vertical slider whose position splits the item's
 * range into an ellipse part and a rectangle part. The combo picks the item; actionPerformed
 * passes it to the category window, and initShapeSlider rebuilds the slider bounds and labels from
 * the item's range. Slider values are the range times 100 as ints, so a range of 0.5 to 2.0
 * becomes 50 to 200. The isUserChanging flag is cleared while initShapeSlider sets bounds and
 * value, so the change handler forwards only user moves to the window as updateShapeSliderChange.
 */
package GUI.VisuWindowPack.Menu.AssociationPanelPack;

import ObroZo.ErrorsManagement.ExceptionSending;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.components.VisualAttribute;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;

public class ShapePanel extends GenericPanel {

    private boolean isUserChanging = true;   // false while the slider is set programmatically
    private JComboBox jComboBoxShape;
    private JSlider jSlider16;

    public ShapePanel() {
        initComponents();
    }

    /**
     * Returns the panel to the no-item state: the slider is disabled with its "(No item)" label
     * and the combo selects NullItem.
     */
    public void reset() throws Exception {
        initShapePanel(ItemDescr.NullItem);
    }

    public void init(AssociationTabbbedPane parent, VisualAttribute va, ArrayList<ItemDescr> allElementItems) throws Exception {
        super.init(parent, va);

        // The model holds the given items in list order; initShapePanel then selects the
        // attribute's current item among them.
        jComboBoxShape.setModel(new DefaultComboBoxModel(allElementItems.toArray()));

        initShapePanel(va.getItem());
    }

    private void initShapePanel(ItemDescr item) throws Exception {
        initShapeSlider(item);

        if (item != null) {
            this.jComboBoxShape.setSelectedItem(item);
        } else {
            this.jComboBoxShape.setSelectedItem(ItemDescr.NullItem);
        }
    }

    private <T> void initShapeSlider(ItemDescr<T> item) throws Exception {
        // The item range must hold Double values, otherwise reading them throws ClassCastException.
        double min_double = item.getRange().getMin();
        double max_double = item.getRange().getMax();

        // Scaling by 100 keeps two decimals as slider positions; the cast truncates, so 0.019
        // becomes 1.
        int min_int = (int) (min_double * 100);
        int max_int = (int) (max_double * 100);

        // Bounds and value are set with the flag down; setting the value to the maximum puts the
        // slider at its "Ellipse Only" end without calling updateShapeSliderChange.
        isUserChanging = false;

        jSlider16.setMaximum(max_int);
        jSlider16.setMinimum(min_int);
        jSlider16.setValue(max_int);

        isUserChanging = true;

        // Min and max ends are labelled with the item's generic range; the branches below may
        // overwrite the max entry, since a Hashtable keeps one label per key.
        Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();
        labelTable.put(min_int, new JLabel(item.getGenericRange().getMin() + ""));
        labelTable.put(max_int, new JLabel(item.getGenericRange().getMax() + ""));

        if (item == ItemDescr.NullItem) {
            labelTable.put(max_int, new JLabel("<html>(No item)<br>     Ellipse Only"));
            jSlider16.setEnabled(false);
        } else if (min_int == max_int) {
            labelTable.put(max_int, new JLabel("<html>" + item.getGenericRange().getMin() + "(Range null)<br>     Ellipse Only"));
            jSlider16.setEnabled(false);
        } else {

            // Midpoint label: for 50 to 200 it sits at 125.
            labelTable.put((max_int - min_int) / 2 + min_int, new JLabel("          Ellipse Only"));

            jSlider16.setEnabled(true);
        }

        jSlider16.setLabelTable(labelTable);
    }

    @Override
    public void addJComboBoxActionListener() {
        jComboBoxShape.addActionListener(this);
    }

    @Override
    public void removeJComboBoxActionListener() {
        jComboBoxShape.removeActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            JComboBox source = (JComboBox) e.getSource();
            // The window is told about the item first and the slider is then rebuilt, with the
            // flag still guarding its value reset.
            ItemDescr item = (ItemDescr) source.getSelectedItem();

            getCategoryWindow().updateShapeItemChange(item);

            initShapeSlider(item);

        } catch (Exception ex) {
            ExceptionSending.display(ex);
        }
    }

    @Override
    public void addMThumbSliderStateChanged() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void removeMThumbSliderStateChanged() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    private void initComponents() {

        jComboBoxShape = new javax.swing.JComboBox();
        jSlider16 = new javax.swing.JSlider();

        jComboBoxShape.setName("jComboBoxShape"); // NOI18N

        jSlider16.setOrientation(javax.swing.JSlider.VERTICAL);
        jSlider16.setPaintLabels(true);
        jSlider16.setPaintTicks(true);
        jSlider16.setToolTipText("Mose the cursor to add Ellipses");
        jSlider16.setDoubleBuffered(true);
        jSlider16.setName("jSlider16"); // NOI18N
        jSlider16.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSlider16StateChanged(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 400, Short.MAX_VALUE)
            .add(jComboBoxShape, 0, 400, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .add(12, 12, 12)
                .add(jSlider16, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 140, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .add(jComboBoxShape, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jSlider16, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE))
        );
    }

    /**
     * Rebuilds the label table around the thumb on each move: at the minimum only "Rectangle Only"
     * shows, at the maximum only "Ellipse Only", otherwise "Ellipse" midway below the thumb, the
     * item's formatted value at the thumb and "Rectangle" midway above. For 50 to 200 with the
     * thumb at 130 these land at 90, 130 and 165.
     */
    private void jSlider16StateChanged(ChangeEvent evt) {// Ignored while the slider is set programmatically.
        if (isUserChanging) {
            try {
                JSlider source = (JSlider) evt.getSource();

                // Undoes the 100 scaling: position 130 gives 1.3, the value sent to the window.
                double separateValue = source.getValue() / 100d;
                int min = jSlider16.getMinimum();
                int val = jSlider16.getValue();
                int max = jSlider16.getMaximum();

                Dictionary<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();
                if (val == min) {
                    labelTable.put((max + min) / 2, new JLabel("          Rectangle Only"));
                } else if (val == max) {
                    labelTable.put((max + min) / 2, new JLabel("          Ellipse Only"));
                } else {
                    labelTable.put((val + min) / 2, new JLabel("          Ellipse"));
                    labelTable.put(val, new JLabel(visualAttribute.getItem().getData_String(separateValue) + ""));
                    labelTable.put((max + val) / 2, new JLabel("          Rectangle"));
                }
                // End labels are copied from the current table, so the ones set by initShapeSlider
                // survive each rebuild.
                labelTable.put(min, (JLabel) jSlider16.getLabelTable().get(min));
                labelTable.put(max, (JLabel) jSlider16.getLabelTable().get(max));
                jSlider16.setLabelTable(labelTable);

                getCategoryWindow().updateShapeSliderChange(separateValue);

            } catch (Exception ex) {
                ExceptionSending.display(ex);
            }
        }
    }
}
