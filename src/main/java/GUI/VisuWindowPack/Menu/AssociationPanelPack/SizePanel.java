/*
 * Lets the user choose the data item behind element size, narrow its range, and read what data
 * value a fixed on-screen square stands for. Combo changes rebuild the thumb slider and tell the
 * category window; thumb moves write the range into the shared visualAttribute; the scale slider
 * sends a zoom factor to the window. Each of these paths ends in setSizeScale, which turns the
 * pixel height of the blue square into a data value through the current view transform and the
 * attribute's scale, and shows it beside the square.
 */
package GUI.VisuWindowPack.Menu.AssociationPanelPack;

import ObroZo.ErrorsManagement.ExceptionSending;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.VisuWindowPack.Menu.components.tame.slider.MThumbSlider;
import GUI.components.VisualAttribute;

import edu.umd.cs.piccolo.util.PAffineTransform;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class SizePanel extends GenericPanel {

    DecimalFormat df = new DecimalFormat("########.000");
    private JComboBox jComboBoxParam1;
    private JLabel jLabel5;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JSlider jSlider5;
    private MThumbSlider mThumbSlider1;

    public SizePanel() {
        initComponents();
    }

    /**
     * setSizeScale runs last, after super.init has provided the visualAttribute and category
     * window that it reads.
     */
    public void init(AssociationTabbbedPane parent, VisualAttribute va, ArrayList<ItemDescr> allElementItems) throws Exception {
        super.init(parent, va);

        initCombobox(jComboBoxParam1, allElementItems);

        initPanel(jComboBoxParam1, mThumbSlider1, va.getItem());

        setSizeScale();
    }

    @Override
    public void addJComboBoxActionListener() {
        jComboBoxParam1.addActionListener(this);
    }

    @Override
    public void removeJComboBoxActionListener() {
        jComboBoxParam1.removeActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            JComboBox source = (JComboBox) e.getSource();
            ItemDescr item = (ItemDescr) source.getSelectedItem();

            initSlider(mThumbSlider1, item);

            // setSizeScale is called after the window update, so it reads the transform and
            // attribute as they stand after it.
            getCategoryWindow().updateSizeXItemChange(item);
            setSizeScale();
        } catch (Exception ex) {
            ExceptionSending.display(ex);
        }
    }

    @Override
    public void addMThumbSliderStateChanged() {
        mThumbSlider1.addChangeListener(this);
    }

    @Override
    public void removeMThumbSliderStateChanged() {
        mThumbSlider1.removeChangeListener(this);
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        try {
            // Uses the event source, so any source other than an MThumbSlider fails the cast and
            // is reported through ExceptionSending.
            visualAttribute.setRange(((MThumbSlider) e.getSource()).getRealValues());
            getCategoryWindow().updateDisplayedRangeElements();
            setSizeScale();
        } catch (Exception ex) {
            ExceptionSending.display(ex);
        }
    }

    /**
     * Computes the data value whose displayed size equals the square's height: pixels are divided
     * by the elements node's Y scale to get scene units, then by the user scale factor, and
     * getRealValue maps the result into data units. With height 41, Y scale 2 and user factor 0.5,
     * the input to getRealValue is 41.
     */
    public void setSizeScale() throws Exception {
        double sizeValue;
        if (visualAttribute.getRange().getExtent() != 0) {

            // Before layout the square reports height 0, so the 41 pixels it is given in
            // initComponents are used instead.
            double scaleSquareHeight = jPanel6.getHeight() != 0 ? jPanel6.getHeight() : 41;

            PAffineTransform transform = getCategoryWindow().getCategoryMainView().getAllElementsNode().getTransform();

            sizeValue = scaleSquareHeight / transform.getScaleY() / visualAttribute.getScale().getUserScaleFactor();

            sizeValue = visualAttribute.getRealValue(sizeValue);
        } else {
            // A zero-extent range gives no scale to derive from, so the range minimum is shown.
            sizeValue = visualAttribute.getRange().getMin();
        }

        jLabel5.setText("= " + visualAttribute.getItem().getData_String(sizeValue));
    }

    private void initComponents() {

        jComboBoxParam1 = new JComboBox();
        jPanel5 = new JPanel();
        jSlider5 = new JSlider();
        jPanel6 = new JPanel();
        jLabel5 = new JLabel();
        mThumbSlider1 = new MThumbSlider();

        jComboBoxParam1.setName("jComboBoxParam1"); // NOI18N

        jPanel5.setBorder(BorderFactory.createTitledBorder("Scale"));
        jPanel5.setName("jPanel5"); // NOI18N

        // Range 0 to 500 with value 100 means factors 0.0 to 5.0, starting at 1.0.
        jSlider5.setMaximum(500);
        jSlider5.setValue(100);
        jSlider5.setName("jSlider5"); // NOI18N
        jSlider5.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jSlider5StateChanged(evt);
            }
        });

        jPanel6.setBackground(new Color(0, 0, 255));
        jPanel6.setName("jPanel6"); // NOI18N

        // The square is 40 by 41 pixels, the height setSizeScale falls back to.
        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 40, Short.MAX_VALUE)
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 41, Short.MAX_VALUE)
        );

        // The label shows the scale icon next to the square, with its text set by setSizeScale.
        jLabel5.setIcon(new ImageIcon(getClass().getResource("/Images/scale.png"))); // NOI18N
        jLabel5.setName("jLabel5"); // NOI18N

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(5, 5, 5)
                .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(1, 1, 1)
                .add(jLabel5)
                .addContainerGap(331, Short.MAX_VALUE))
            .add(jSlider5, GroupLayout.DEFAULT_SIZE, 390, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jSlider5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jLabel5, 0, 0, Short.MAX_VALUE)
                    .add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(12, 12, 12))
        );

        mThumbSlider1.setName("mThumbSlider1"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jComboBoxParam1, 0, 400, Short.MAX_VALUE)
            .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(mThumbSlider1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jComboBoxParam1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(mThumbSlider1, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
        );
    }

    private void jSlider5StateChanged(ChangeEvent evt) {
        try {
            JSlider source = (JSlider) evt.getSource();
            // The same factor goes to both axes, so scaling is uniform: position 250 sends 2.5 and
            // 2.5.
            getCategoryWindow().updateFromSizeScale(source.getValue() / 100d, source.getValue() / 100d);
            // The label is recomputed after the window update so it reads the transform as it
            // stands afterwards.
            setSizeScale();
        } catch (Exception ex) {
            ExceptionSending.display(ex);
        }
    }
}
