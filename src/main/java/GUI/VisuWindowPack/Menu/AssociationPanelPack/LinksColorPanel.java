/*
 * Edits the color attribute of links between items, in the same way ColorPanel edits element
 * color. A combo box of link items chooses the driving item, and a two-thumb slider sets the value
 * range shown on an inversed color scale. A combo change asks the window to apply the new link
 * color item; a slider change stores the range in the inherited visualAttribute and asks the
 * window to refresh the displayed link range. Hovering over the scale writes the value under the
 * pointer into the panel border, and leaving it clears that text. AssociationTabbbedPane calls
 * init only when the item set has linked items.
 */
package GUI.VisuWindowPack.Menu.AssociationPanelPack;

import ObroZo.ErrorsManagement.ExceptionSending;
import ObroZo.Range.RangeNumber;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.VisuWindowPack.Menu.components.ColorScaleInversed;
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

public class LinksColorPanel extends GenericPanel
{

    /** Creates new form LinksColorPanel */
    public LinksColorPanel()
    {
        initComponents();
    }

    /**
     * The base init is called before anything that reads visualAttribute. The combo box is filled
     * with the link item choices passed in, not the element items.
     */
    public void init(AssociationTabbbedPane parent, VisualAttribute va, ArrayList<ItemDescr> allElementItems) throws Exception
    {
        super.init(parent, va);
        initCombobox(jComboBoxParam6, allElementItems);
        initPanel(jComboBoxParam6, mThumbSlider9, va.getItem());
        initLinkColor(va.getRange());
    }

    /**
     * Gives the inversed strip the scaled range and adds the exit and motion handlers that drive
     * the border subtitle.
     */
    private void initLinkColor(RangeNumber<Double> range) throws Exception
    {
        // Color scale
        colorScaleInversed1.setRange(getScaledRange(range));
        colorScaleInversed1.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseExited(MouseEvent evt)
            {
                // Restores the blank subtitle once the pointer leaves the strip.
                jPanel12.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(null, "Scale", TitledBorder.LEFT, TitledBorder.TOP), " ", TitledBorder.RIGHT, TitledBorder.BELOW_TOP));
            }
        });
        colorScaleInversed1.addMouseMotionListener(new LinkColorScaleValueDisplay());
    }

    /**
     * The add and remove pairs exist so the owning pane can silence this panel while it is being
     * filled and restore it afterwards.
     */
    public void addJComboBoxActionListener()
    {
        jComboBoxParam6.addActionListener(this);
    }

    public void removeJComboBoxActionListener()
    {
        jComboBoxParam6.removeActionListener(this);
    }

    /**
     * Re-sets the slider for the chosen link item before the window applies it. The strip reads
     * the attribute's range only after updateLinkColorItemChange returns.
     */
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            JComboBox source = (JComboBox) e.getSource();
            // On met à jour la range et on actualise la couleur
            ItemDescr item = (ItemDescr) source.getSelectedItem();
            initSlider(mThumbSlider9, item);
            getCategoryWindow().updateLinkColorItemChange(item);
            colorScaleInversed1.setRange(getScaledRange(visualAttribute.getRange()));
        }
        catch(Exception ex)
        {
            ExceptionSending.display(ex);
        }
    }

    public void addMThumbSliderStateChanged()
    {
        mThumbSlider9.addChangeListener(this);
    }
    public void removeMThumbSliderStateChanged()
    {
        mThumbSlider9.removeChangeListener(this);
    }
    /**
     * The slider's current real values are written to the attribute first, because the window's
     * refresh reads the range. The strip then shows the same values through getScaledRange.
     */
    public void stateChanged(ChangeEvent e)
    {
        try
        {
            MThumbSlider source = (MThumbSlider) e.getSource();
            visualAttribute.setRange(source.getRealValues());
            getCategoryWindow().updateDisplayedRangeLinks(); // Update after the setRange
            colorScaleInversed1.setRange(getScaledRange(source.getRealValues()));  // Display the new range
        }
        catch(Exception ex)
        {
            ExceptionSending.display(ex);
        }
    }

    /**
     * Converts the pointer's x position to a link item value with the same linear formula as the
     * element color panel, left edge to right edge across the strip's current width.
     */
    public class LinkColorScaleValueDisplay extends MouseMotionAdapter
    {
        public void mouseMoved(MouseEvent evt)
        {
            try
            {
                Point2D position = evt.getPoint();
                double colorValue;
                // A zero extent would make every pixel give the same value, so the raw min is
                // shown as is.
                if(visualAttribute.getRange().getExtent() != 0)  // Test if min and max are equals
                {
                    RangeNumber<Double> colorRange = getScaledRange(visualAttribute.getRange());
                    // Example: a scaled range from 10 to 30 on a 200-pixel strip, pointer at x 50,
                    // gives 10 + 50 × 20 / 200 = 15.
                    colorValue = colorRange.getMin() + position.getX() * colorRange.getExtent() / colorScaleInversed1.getWidth();
                    // Undoes the scaling: with a scale min of 10 and factor 2, the value 15 from
                    // above becomes (15 − 10) / 2 = 2.5.
                    colorValue = (colorValue - visualAttribute.getScale().getMin()) / visualAttribute.getScale().getScaleFactor();
                }
                else
                {
                    colorValue = visualAttribute.getRange().getMin();
                }
                // The raw value is formatted by the selected link item, so the subtitle follows
                // that item's notation.
                jPanel12.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(null, "Scale", TitledBorder.LEFT, TitledBorder.TOP), "= " + visualAttribute.getItem().getData_String(colorValue), TitledBorder.RIGHT, TitledBorder.BELOW_TOP));
            }
            catch(Exception ex)
            {
                ExceptionSending.display(ex);
            }
        }
            
    }

    // Variables declaration - do not modify
    private ColorScaleInversed colorScaleInversed1;
    private JComboBox jComboBoxParam6;
    private JPanel jPanel12;
    private MThumbSlider mThumbSlider9;

    /**
     * Same stack as the element color panel: combo box, bordered inversed strip, 40-pixel slider.
     * The strip prefers 382 by 20 pixels inside its titled panel.
     */
    private void initComponents() {
        jComboBoxParam6 = new JComboBox<>();
        jPanel12 = new JPanel();
        colorScaleInversed1 = new ColorScaleInversed();
        mThumbSlider9 = new MThumbSlider();

        jComboBoxParam6.setName("jComboBoxParam6"); // NOI18N

        // The initial subtitle is a single blank in a 10-point Dialog font; the hover handlers
        // later replace the whole border.
        jPanel12.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(null, "Scale", TitledBorder.LEFT, TitledBorder.TOP), " ", TitledBorder.RIGHT, TitledBorder.BELOW_TOP, new Font("Dialog", Font.PLAIN, 10))); // NOI18N
        jPanel12.setName("jPanel12"); // NOI18N

        colorScaleInversed1.setName("colorScaleInversed1"); // NOI18N

        GroupLayout colorScaleInversed1Layout = new GroupLayout(colorScaleInversed1);
        colorScaleInversed1.setLayout(colorScaleInversed1Layout);
        colorScaleInversed1Layout.setHorizontalGroup(
            colorScaleInversed1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 382, Short.MAX_VALUE)
        );
        colorScaleInversed1Layout.setVerticalGroup(
            colorScaleInversed1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 20, Short.MAX_VALUE)
        );

        GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, colorScaleInversed1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
            .add(colorScaleInversed1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        mThumbSlider9.setName("mThumbSlider9"); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The leading gap with preferred size 400 keeps the panel's preferred width at least 400,
        // even if the children would ask for less.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 400, Short.MAX_VALUE)
            .add(jComboBoxParam6, 0, 400, Short.MAX_VALUE)
            .add(jPanel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(GroupLayout.TRAILING, mThumbSlider9, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        // The gap of preferred size 144 in the parallel group keeps the panel's preferred height
        // at least 144. The owning pane compares that height when it equalizes its tabs.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 144, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .add(jComboBoxParam6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(mThumbSlider9, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
        );
    }

}
