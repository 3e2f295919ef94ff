/*
 * Edits the color attribute of the displayed elements: a combo box picks which item drives the
 * color, and a two-thumb slider picks the value range mapped onto the color scale. Choosing an
 * item or moving the slider writes into the inherited visualAttribute and asks the category window
 * to redraw. The scale strip is redrawn from the scaled range afterwards. Moving the mouse over
 * the strip shows, in the panel border, the item value under the pointer; leaving the strip blanks
 * it. Handlers are attached and detached from outside through the add and remove methods.
 */
package GUI.VisuWindowPack.Menu.AssociationPanelPack;

import ObroZo.ErrorsManagement.ExceptionSending;
import ObroZo.Range.RangeNumber;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.VisuWindowPack.Menu.components.ColorScale;
import GUI.VisuWindowPack.Menu.components.tame.slider.MThumbSlider;
import GUI.components.VisualAttribute;

import java.awt.Font;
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

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * This panel displays the possibles associations with a visual color.
 */
public class ColorPanel extends GenericPanel
{

    /** Creates new form ColorPanel */
    public ColorPanel()
    {
        initComponents();
    }

    /**
     * The base init runs first to give the panel its owner and attribute. Only then are the combo
     * box filled with the candidate items, the combo and slider set from the attribute's item, and
     * the scale set from the attribute's range.
     */
    public void init(AssociationTabbbedPane parent, VisualAttribute va, ArrayList<ItemDescr> allElementItems) throws Exception
    {
        super.init(parent, va);
        initCombobox(jComboBoxParam2, allElementItems);
        initPanel(jComboBoxParam2, mThumbSlider2, va.getItem());
        initColor(va.getRange());
    }

    /**
     * The strip receives the range through getScaledRange rather than the raw range, while the
     * hover handler below converts back to raw item values.
     */
    public void initColor(RangeNumber<Double> range) throws Exception
    {
        // Color scale
        colorScale.setRange(getScaledRange(range));
        colorScale.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseExited(MouseEvent evt)
            {
                // Rebuilds the border with a single blank subtitle, clearing the value written by
                // the motion handler.
                jPanel13.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(null, "Scale", TitledBorder.LEFT, TitledBorder.TOP), " ", TitledBorder.RIGHT, TitledBorder.BELOW_TOP));
            }
        });
        colorScale.addMouseMotionListener(new ColorScaleValueDisplay());
    }

    /**
     * AssociationTabbbedPane attaches and detaches this panel as the combo's listener around its
     * init, so a selection made while filling the combo is not taken as a user choice.
     */
    public void addJComboBoxActionListener()
    {
        jComboBoxParam2.addActionListener(this);
    }
    public void removeJComboBoxActionListener()
    {
        jComboBoxParam2.removeActionListener(this);
    }
    /**
     * The slider is first re-set for the new item, then the window is told of the change. The
     * scale reads the attribute's range only after that call, so it shows whatever range the
     * window left on the attribute.
     */
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            JComboBox source = (JComboBox) e.getSource();
            // On met à jour la range et on actualise la couleur
            ItemDescr item = (ItemDescr) source.getSelectedItem();
            initSlider(mThumbSlider2, item);
            getCategoryWindow().updateColorItemChange(item);
            colorScale.setRange(getScaledRange(visualAttribute.getRange()));
        }
        catch(Exception ex)
        {
            ExceptionSending.display(ex);
        }
    }

    public void addMThumbSliderStateChanged()
    {
        mThumbSlider2.addChangeListener(this);
    }
    public void removeMThumbSliderStateChanged()
    {
        mThumbSlider2.removeChangeListener(this);
    }
    /**
     * The slider's real values become both the attribute's range and the strip's range, so the
     * strip always shows the range the window was last redrawn with.
     */
    public void stateChanged(ChangeEvent e)
    {
        try
        {
            MThumbSlider source = (MThumbSlider) e.getSource();
            visualAttribute.setRange(source.getRealValues());
            getCategoryWindow().updateInstantElements(); // Update after the setRange
            colorScale.setRange(getScaledRange(source.getRealValues()));  // Display the new range
        }
        catch(Exception ex)
        {
            ExceptionSending.display(ex);
        }
    }

    /**
     * Maps the pointer's x position linearly across the strip's width onto the scaled range, then
     * undoes the scaling. Example: a scaled range 0 to 100 on a 400-pixel strip, pointer at x 100,
     * gives 0 + 100 × 100 / 400 = 25. With a scale min of 0 and factor 10, that becomes (25 − 0) /
     * 10 = 2.5.
     */
    public class ColorScaleValueDisplay extends MouseMotionAdapter
    {
        @Override
        public void mouseMoved(MouseEvent evt)
        {
            try
            {
                Point2D position = evt.getPoint();
                double colorValue;
                // With equal min and max, every pixel maps to the same value, so the raw min is
                // shown directly and the scaled range is not used.
                if(visualAttribute.getRange().getExtent() != 0)  // Test if min and max are equals
                {
                    RangeNumber<Double> colorRange = getScaledRange(visualAttribute.getRange());
                    colorValue = colorRange.getMin() + position.getX() * colorRange.getExtent() / colorScale.getWidth();
                    colorValue = (colorValue - visualAttribute.getScale().getMin()) / visualAttribute.getScale().getScaleFactor();
                }
                else
                {
                    colorValue = visualAttribute.getRange().getMin();
                }
                // The item formats the value through getData_String, so the subtitle appears in
                // the item's own notation, prefixed by "= ".
                jPanel13.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(null, "Scale", TitledBorder.LEFT, TitledBorder.TOP), "= " + visualAttribute.getItem().getData_String(colorValue), TitledBorder.RIGHT, TitledBorder.BELOW_TOP));
            }
            catch(Exception ex)
            {
                ExceptionSending.display(ex);
            }
        }
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ColorScale colorScale;
    private JComboBox jComboBoxParam2;
    private JPanel jPanel13;
    private MThumbSlider mThumbSlider2;
    // End of variables declaration//GEN-END:variables

    private void initComponents() {//GEN-BEGIN:initComponents
        jComboBoxParam2 = new JComboBox<>();
        jPanel13 = new JPanel();
        colorScale = new ColorScale();
        mThumbSlider2 = new MThumbSlider();

        jComboBoxParam2.setName("jComboBoxParam2"); // NOI18N

        // Nests two titled borders: the inner one carries "Scale" at the top left, and the outer
        // one a subtitle at the right under the top edge. The subtitle starts blank and is
        // replaced by the hover handlers.
        jPanel13.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(null, "Scale", TitledBorder.LEFT, TitledBorder.TOP), " ", TitledBorder.RIGHT, TitledBorder.BELOW_TOP, new Font("Dialog", Font.PLAIN, 10))); // NOI18N
        jPanel13.setName("jPanel13"); // NOI18N

        colorScale.setName("colorScale"); // NOI18N

        GroupLayout colorScaleLayout = new GroupLayout(colorScale);
        colorScale.setLayout(colorScaleLayout);
        colorScaleLayout.setHorizontalGroup(
            colorScaleLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 382, Short.MAX_VALUE)
        );
        colorScaleLayout.setVerticalGroup(
            colorScaleLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 20, Short.MAX_VALUE)
        );

        GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
            .add(colorScale, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
            .add(colorScale, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        mThumbSlider2.setName("mThumbSlider2"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jComboBoxParam2, 0, 400, Short.MAX_VALUE)
            .add(jPanel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(mThumbSlider2, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jComboBoxParam2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, 11, Short.MAX_VALUE)
                .add(mThumbSlider2, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
        );
    }//GEN-END:initComponents
    

}
