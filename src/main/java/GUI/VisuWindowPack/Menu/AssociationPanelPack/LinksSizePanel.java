/*
 * Lets the user pick which data item drives link size and narrow the value range shown for links.
 * The panel is its own listener: combo selections go to actionPerformed, which rebuilds the thumb
 * slider for the chosen item and tells the category window. Slider moves go to stateChanged, which
 * copies the thumb values into the shared visualAttribute range and asks the window to refresh
 * links. init must run before any event, since both handlers use the visualAttribute and category
 * window that super.init sets up.
 */
package GUI.VisuWindowPack.Menu.AssociationPanelPack;

import ObroZo.ErrorsManagement.ExceptionSending;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.VisuWindowPack.Menu.components.tame.slider.MThumbSlider;
import GUI.components.VisualAttribute;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;

public class LinksSizePanel extends GenericPanel {

    private JComboBox jComboBoxParam5;
    private MThumbSlider mThumbSlider8;

    public LinksSizePanel() {
        initComponents();
    }

    /**
     * Order matters: super.init sets the parent and visual attribute before the combo is filled,
     * and initPanel then receives the attribute's current item so the panel opens on it.
     */
    public void init(final AssociationTabbbedPane parent, VisualAttribute va, ArrayList<ItemDescr> allElementItems) throws Exception {
        super.init(parent, va);

        initCombobox(jComboBoxParam5, allElementItems);

        initPanel(jComboBoxParam5, mThumbSlider8, va.getItem());
    }

    /**
     * The add/remove pairs register and unregister this panel itself, so callers can switch
     * whether combo and slider changes reach the handlers below.
     */
    @Override
    public void addJComboBoxActionListener() {
        jComboBoxParam5.addActionListener(this);
    }

    @Override
    public void removeJComboBoxActionListener() {
        jComboBoxParam5.removeActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            JComboBox source = (JComboBox) e.getSource();
            ItemDescr item = (ItemDescr) source.getSelectedItem();

            // The slider is rebuilt for the new item before the window is told, so its bounds
            // match the item whose change is announced.
            initSlider(mThumbSlider8, item);

            getCategoryWindow().updateLinkSizeItemChange(item);
            
        } catch (Exception ex) {
            ExceptionSending.display(ex);
        }
    }

    @Override
    public void addMThumbSliderStateChanged() {
        mThumbSlider8.addChangeListener(this);
    }

    @Override
    public void removeMThumbSliderStateChanged() {
        mThumbSlider8.removeChangeListener(this);
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        try {
            // Reads the thumbs from the field rather than the event source; the result replaces
            // the attribute's range before the refresh reads it.
            visualAttribute.setRange(mThumbSlider8.getRealValues());
            getCategoryWindow().updateDisplayedRangeLinks();
        } catch (Exception ex) {
            ExceptionSending.display(ex);
        }
    }

    private void initComponents() {

        jComboBoxParam5 = new javax.swing.JComboBox();
        mThumbSlider8 = new GUI.VisuWindowPack.Menu.components.tame.slider.MThumbSlider();

        jComboBoxParam5.setName("jComboBoxParam5"); // NOI18N

        mThumbSlider8.setName("mThumbSlider8"); // NOI18N

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 400, Short.MAX_VALUE)
            .add(jComboBoxParam5, 0, 400, Short.MAX_VALUE)
            .add(mThumbSlider8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 71, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .add(jComboBoxParam5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 7, Short.MAX_VALUE)
                .add(mThumbSlider8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
    }
}
