package GUI.VisuWindowPack.Menu.AssociationPanelPack;

import ObroZo.Range.RangeNumber;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.VisuWindowPack.CategoryWindow;
import GUI.VisuWindowPack.Menu.components.tame.slider.MThumbSlider;
import GUI.components.VisualAttribute;

import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

/**
 * Base of the association panels: one visual attribute, chosen among items in a combo box and
 * filtered by a two-thumb range slider. The panel listens to its own combo box and slider; the
 * hooks let AssociationTabbbedPane attach and detach it around init.
 */
public abstract class GenericPanel extends JPanel implements ActionListener, ChangeListener
{
    static final long serialVersionUID = 1L;

    /** Attribute shown and changed by this panel. */
    protected VisualAttribute visualAttribute;
    /** Outlook bar holding this panel, whose parent is the window. */
    protected AssociationTabbbedPane associationPane;

    /**
     * Only stores the pane and the attribute; subclasses fill their widgets after calling it.
     */
    public void init(AssociationTabbbedPane parent, VisualAttribute va) throws Exception
    {
        this.associationPane = parent;
        this.visualAttribute = va;
    }

    protected CategoryWindow getCategoryWindow()
    {
        // Before init, associationPane is null, so this needs init to have run.
        return associationPane.parent;
    }

    protected void initCombobox(JComboBox combo, ArrayList<ItemDescr> items) throws Exception
    {
        // The list order is kept; a new model holding items selects the first of them until
        // initPanel selects the attribute's item.
        combo.setModel(new DefaultComboBoxModel(items.toArray()));
    }

    /**
     * Selects item in the combo box and puts the slider over its range, with the thumbs on the
     * attribute's current range (the filter a loaded save keeps).
     */
    protected void initPanel(JComboBox combo, MThumbSlider slider, ItemDescr item) throws Exception
    {
        combo.setSelectedItem(item);
        // The slider range is set before the thumbs, since setRealValues converts through the
        // range just set; in the other order the thumbs would sit on the previous item's scale.
        initSlider(slider, item);
        slider.setRealValues(visualAttribute.getRange().getMin(), visualAttribute.getRange().getMax());
    }

    /**
     * Puts the slider over the whole range of item, labelled with its ends; an item of a single
     * value leaves nothing to filter and disables the slider. Sends no change event.
     */
    protected void initSlider(MThumbSlider slider, ItemDescr item) throws Exception
    {
        RangeNumber<Double> range = item.getRange();
        // setRealRange puts the thumbs at both ends, so a newly picked item shows its whole range.
        slider.setRealRange(range.getMin(), range.getMax());
        slider.setLabels(item.getData_String(range.getMin()), item.getData_String(range.getMax()));
        slider.setEnabled(!range.isExtentNull());
    }

    /**
     * @return range through the attribute's scale, e.g. hues of a colour range
     */
    protected RangeNumber<Double> getScaledRange(RangeNumber<Double> range) throws Exception
    {
        // A new range is built; the one given is left as it is.
        return new RangeNumber<>(visualAttribute.getScaledValue(range.getMin()), visualAttribute.getScaledValue(range.getMax()));
    }

    /**
     * The add and remove pairs let the pane detach this panel so that widgets set by the program
     * send no updates.
     */
    public abstract void addJComboBoxActionListener();

    public abstract void removeJComboBoxActionListener();

    public abstract void addMThumbSliderStateChanged();

    public abstract void removeMThumbSliderStateChanged();
}
