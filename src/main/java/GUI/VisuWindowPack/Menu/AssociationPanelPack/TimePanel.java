package GUI.VisuWindowPack.Menu.AssociationPanelPack;

import ObroZo.ErrorsManagement.ExceptionSending;

import GUI.VisuWindowPack.Menu.components.tame.slider.MThumbSlider;
import GUI.components.VisualAttribute;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;

/**
 * Time tab: a range slider over the time item choosing the visible time window, which the time
 * view draws and the playing panel plays through.
 */
public class TimePanel extends GenericPanel
{
    static final long serialVersionUID = 1L;
    private final MThumbSlider mThumbSliderTime = new MThumbSlider();

    public TimePanel()
    {
        mThumbSliderTime.setName("mThumbSliderTime");
        setLayout(new BorderLayout(0, 7));
        add(new JLabel("Visible time window"), BorderLayout.NORTH);
        add(mThumbSliderTime, BorderLayout.SOUTH);
    }

    @Override
    public void init(AssociationTabbbedPane parent, VisualAttribute va) throws Exception
    {
        super.init(parent, va);
        // No combo box: the slider covers the time item's whole range and the thumbs are put on
        // the attribute's current window.
        initSlider(mThumbSliderTime, va.getItem());
        // The range is set before the thumbs, as setRealValues converts through it.
        mThumbSliderTime.setRealValues(va.getRange().getMin(), va.getRange().getMax());
    }

    /** No combo box: nothing to attach. */
    @Override
    public void addJComboBoxActionListener()
    {
    }

    @Override
    public void removeJComboBoxActionListener()
    {
    }

    /**
     * Empty, as this panel has no combo box to send it action events.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
    }

    @Override
    public void addMThumbSliderStateChanged()
    {
        mThumbSliderTime.addChangeListener(this);
    }

    @Override
    public void removeMThumbSliderStateChanged()
    {
        mThumbSliderTime.removeChangeListener(this);
    }

    /**
     * The new window becomes the time range; the time view's axis is resized, which recomputes
     * the time scale from it, and the playing panel and both views follow.
     */
    @Override
    public void stateChanged(ChangeEvent e)
    {
        try
        {
            // The range is set first: the axis resize and the window update both read it.
            visualAttribute.setRange(mThumbSliderTime.getRealValues());
            getCategoryWindow().getCategoryTimeDimensionView().updateAxeSize();
            getCategoryWindow().updateTimeSliderChange();
        }
        catch(Exception ex)
        {
            ExceptionSending.display(ex);
        }
    }
}
