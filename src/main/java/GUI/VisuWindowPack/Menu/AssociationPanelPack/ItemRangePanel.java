package GUI.VisuWindowPack.Menu.AssociationPanelPack;

import ObroZo.ErrorsManagement.ExceptionSending;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.VisuWindowPack.Menu.components.tame.slider.MThumbSlider;
import GUI.components.VisualAttribute;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;

/**
 * Panel made of an item combo box over a range slider, the whole of the X Axis, Y Axis and Stroke
 * Size tabs. A new item goes to itemChanged; a moved slider becomes the attribute's range and
 * the elements out of it fade.
 */
abstract class ItemRangePanel extends GenericPanel
{
    static final long serialVersionUID = 1L;
    protected final JComboBox jComboBoxItem = new JComboBox();
    protected final MThumbSlider mThumbSliderRange = new MThumbSlider();

    ItemRangePanel()
    {
        jComboBoxItem.setName("jComboBoxItem");
        mThumbSliderRange.setName("mThumbSliderRange");
        setLayout(new BorderLayout(0, 7));
        add(jComboBoxItem, BorderLayout.NORTH);
        add(mThumbSliderRange, BorderLayout.SOUTH);
    }

    /**
     * No listener is attached here; until the pane calls the add hooks, filling the combo box and
     * slider updates nothing.
     */
    public void init(AssociationTabbbedPane parent, VisualAttribute va, ArrayList<ItemDescr> allElementItems) throws Exception
    {
        super.init(parent, va);
        initCombobox(jComboBoxItem, allElementItems);
        initPanel(jComboBoxItem, mThumbSliderRange, va.getItem());
    }

    /**
     * Tells the window that the attribute now shows item.
     */
    protected abstract void itemChanged(ItemDescr item) throws Exception;

    @Override
    public void addJComboBoxActionListener()
    {
        jComboBoxItem.addActionListener(this);
    }

    @Override
    public void removeJComboBoxActionListener()
    {
        jComboBoxItem.removeActionListener(this);
    }

    @Override
    public void addMThumbSliderStateChanged()
    {
        mThumbSliderRange.addChangeListener(this);
    }

    @Override
    public void removeMThumbSliderStateChanged()
    {
        mThumbSliderRange.removeChangeListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            // The slider is put over the new item's range before the window hears of it; those
            // setters are silent, so no stateChanged is sent on the way.
            ItemDescr item = (ItemDescr) jComboBoxItem.getSelectedItem();
            initSlider(mThumbSliderRange, item);
            itemChanged(item);
        }
        catch(Exception ex)
        {
            // The error is shown rather than thrown, as a Swing listener has no caller to hand it
            // to.
            ExceptionSending.display(ex);
        }
    }

    @Override
    public void stateChanged(ChangeEvent e)
    {
        try
        {
            // Only thumb moves by the user reach here, since the program's own thumb moves are
            // silent.
            visualAttribute.setRange(mThumbSliderRange.getRealValues());
            getCategoryWindow().updateDisplayedRangeElements();
        }
        catch(Exception ex)
        {
            ExceptionSending.display(ex);
        }
    }
}
