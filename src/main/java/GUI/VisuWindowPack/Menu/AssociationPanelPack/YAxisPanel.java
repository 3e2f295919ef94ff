package GUI.VisuWindowPack.Menu.AssociationPanelPack;

import ObroZo.ErrorsManagement.ExceptionSending;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import javax.swing.event.ChangeEvent;

/**
 * Y Axis tab: the item on the Y axis of both views, the main view's and the time view's, and the
 * range of it shown in both.
 */
public class YAxisPanel extends ItemRangePanel
{
    static final long serialVersionUID = 1L;

    @Override
    protected void itemChanged(ItemDescr item) throws Exception
    {
        // Both views get the same item, the main view first.
        getCategoryWindow().updateYAxisMainPanelItemChange(item);
        getCategoryWindow().updateYAxisTimePanelItemChange(item);
    }

    /**
     * The time view filters its lines on its own Y attribute, so it gets the range too.
     */
    @Override
    public void stateChanged(ChangeEvent e)
    {
        try
        {
            // A failure here is shown but does not stop the main view's range being set below.
            getCategoryWindow().getAssociations().getYAxisTimePanel().setRange(mThumbSliderRange.getRealValues());
        }
        catch(Exception ex)
        {
            ExceptionSending.display(ex);
        }
        super.stateChanged(e);
    }
}
