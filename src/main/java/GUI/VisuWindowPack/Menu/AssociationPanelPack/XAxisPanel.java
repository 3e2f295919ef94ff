package GUI.VisuWindowPack.Menu.AssociationPanelPack;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

/**
 * X Axis tab: the item placed along the main view's X axis and the range of it shown.
 */
public class XAxisPanel extends ItemRangePanel
{
    static final long serialVersionUID = 1L;

    @Override
    protected void itemChanged(ItemDescr item) throws Exception
    {
        // Only the main view is told; the time view has no X item.
        getCategoryWindow().updateXAxisMainPanelItemChange(item);
    }
}
