/*
 * Lets the user choose the data item behind element stroke color, narrow its range with a thumb
 * slider, and read data values off a color scale by hovering. Combo changes rebuild the slider,
 * tell the category window and reset the color scale; thumb moves store the range in the shared
 * visualAttribute, refresh elements and reset the scale to the new range. The inner
 * StrokeColorScaleValueDisplay converts the pointer's x position on the scale back to a data value
 * and writes it into the titled border around the scale, and a mouse-exit listener blanks it
 * again.
 */
package GUI.VisuWindowPack.Menu.AssociationPanelPack;

import ObroZo.ErrorsManagement.ExceptionSending;
import ObroZo.Range.RangeNumber;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.VisuWindowPack.Menu.components.ColorScaleInversed;
import GUI.VisuWindowPack.Menu.components.tame.slider.MThumbSlider;
import GUI.components.VisualAttribute;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public class StrokeColorPanel extends GenericPanel {

    private ColorScaleInversed colorScaleInversed;
    private JComboBox jComboBoxParam4;
    private JPanel jPanel8;
    private MThumbSlider mThumbSlider4;

    public StrokeColorPanel() {
        initComponents();
    }

    /**
     * The unqualified init(parent, va) resolves to the inherited two-argument overload.
     * initStrokeColor comes last and takes the attribute's range as it stands after initPanel.
     */
    public void init(AssociationTabbbedPane parent, VisualAttribute va, ArrayList<ItemDescr> allElementItems) throws Exception {
        init(parent, va);
        initCombobox(jComboBoxParam4, allElementItems);
        initPanel(jComboBoxParam4, mThumbSlider4, va.getItem());
        initStrokeColor(va.getRange());
    }

    /**
     * Sets the scale's range through getScaledRange and attaches two listeners: leaving the scale
     * resets the inner title to a single space, and moving over it shows the value under the
     * pointer. Each call adds a further pair of listeners to colorScaleInversed.
     */
    private void initStrokeColor(RangeNumber<Double> range) throws Exception {
        colorScaleInversed.setRange(getScaledRange(range));

        colorScaleInversed.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseExited(MouseEvent evt) {
                // The outer title "Scale" stays top left; only the inner right-aligned title
                // changes.
                jPanel8.setBorder(BorderFactory.createTitledBorder(
                        BorderFactory.createTitledBorder(
                        null, "Scale", TitledBorder.LEFT, TitledBorder.TOP), " ", TitledBorder.RIGHT, TitledBorder.BELOW_TOP));
            }
        });

        colorScaleInversed.addMouseMotionListener(new StrokeColorScaleValueDisplay());
    }

    @Override
    public void addJComboBoxActionListener() {
        jComboBoxParam4.addActionListener(this);
    }

    @Override
    public void removeJComboBoxActionListener() {
        jComboBoxParam4.removeActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            JComboBox source = (JComboBox) e.getSource();
            ItemDescr item = (ItemDescr) source.getSelectedItem();

            initSlider(mThumbSlider4, item);

            getCategoryWindow().updateStrokeColorItemChange(item);

            // The scale range is read back from visualAttribute after the window update, not from
            // the slider.
            colorScaleInversed.setRange(getScaledRange(visualAttribute.getRange()));

        } catch (Exception ex) {
            ExceptionSending.display(ex);
        }
    }

    @Override
    public void addMThumbSliderStateChanged() {
        mThumbSlider4.addChangeListener(this);
    }

    @Override
    public void removeMThumbSliderStateChanged() {
        mThumbSlider4.removeChangeListener(this);
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        try {
            // The event source's real values serve both the stored range and the color scale, so
            // the two stay in step.
            MThumbSlider source = (MThumbSlider) e.getSource();
            visualAttribute.setRange(source.getRealValues());
            getCategoryWindow().updateDisplayedRangeElements();
            colorScaleInversed.setRange(getScaledRange(source.getRealValues()));
        } catch (Exception ex) {
            ExceptionSending.display(ex);
        }
    }

    /**
     * Reverses the color scale mapping: x pixels across the width are spread linearly over the
     * scaled range, then the scale's offset and factor are removed. With a scaled range of 0 to
     * 100, width 400, x 100, scale min 0 and factor 10, the result is 25, then 2.5.
     */
    public class StrokeColorScaleValueDisplay extends MouseMotionAdapter {

        @Override
        public void mouseMoved(MouseEvent evt) {
            try {
                Point2D p = evt.getPoint();

                double value;
                // A zero-extent range gives no spread to interpolate, so the range minimum is
                // shown instead.
                if (visualAttribute.getRange().getExtent() != 0) {
                    RangeNumber<Double> range = getScaledRange(visualAttribute.getRange());

                    value = (range.getMin() + (p.getX() * range.getExtent() / colorScaleInversed.getWidth()));
                    value = (value - visualAttribute.getScale().getMin()) / visualAttribute.getScale().getScaleFactor();
                } else {
                    value = visualAttribute.getRange().getMin();
                }

                // The inner title becomes "=" followed by the item's formatting of the value.
                jPanel8.setBorder(BorderFactory.createTitledBorder(
                        BorderFactory.createTitledBorder(
                        null, "Scale", TitledBorder.LEFT, TitledBorder.TOP), "= " +
                        visualAttribute.getItem().getData_String(value), TitledBorder.RIGHT, TitledBorder.BELOW_TOP));

            } catch (Exception ex) {
                ExceptionSending.display(ex);
            }
        }
    }

    private void initComponents() {

        jComboBoxParam4 = new javax.swing.JComboBox();
        jPanel8 = new javax.swing.JPanel();
        colorScaleInversed = new GUI.VisuWindowPack.Menu.components.ColorScaleInversed();
        mThumbSlider4 = new GUI.VisuWindowPack.Menu.components.tame.slider.MThumbSlider();

        jComboBoxParam4.setName("jComboBoxParam4"); // NOI18N

        // Nested titled border: the outer one carries "Scale" at top left, the inner one a
        // right-aligned title below the top in 10-point Dialog. The inner title starts as a single
        // space and is later replaced by the hover handlers.
        jPanel8.setBorder(javax.swing.BorderFactory.createTitledBorder(
            javax.swing.BorderFactory.createTitledBorder(null, "Scale", javax.swing.border.TitledBorder.LEFT, javax.swing.border.TitledBorder.TOP), " ",
            javax.swing.border.TitledBorder.RIGHT, javax.swing.border.TitledBorder.BELOW_TOP, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 10)
        ));
        jPanel8.setName("jPanel8"); // NOI18N

        colorScaleInversed.setName("colorScaleInversed"); // NOI18N

        // The color scale is 382 by 20 pixels by default and stretches with its panel.
        org.jdesktop.layout.GroupLayout colorScaleInversedLayout = new org.jdesktop.layout.GroupLayout(colorScaleInversed);
        colorScaleInversed.setLayout(colorScaleInversedLayout);
        colorScaleInversedLayout.setHorizontalGroup(
            colorScaleInversedLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 382, Short.MAX_VALUE)
        );
        colorScaleInversedLayout.setVerticalGroup(
            colorScaleInversedLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 20, Short.MAX_VALUE)
        );

        org.jdesktop.layout.GroupLayout jPanel8Layout = new org.jdesktop.layout.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, colorScaleInversed, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(colorScaleInversed, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );

        mThumbSlider4.setName("mThumbSlider4"); // NOI18N

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 400, Short.MAX_VALUE)
            .add(jComboBoxParam4, 0, 400, Short.MAX_VALUE)
            .add(jPanel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, mThumbSlider4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 144, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .add(jComboBoxParam4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(mThumbSlider4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
    }
}
