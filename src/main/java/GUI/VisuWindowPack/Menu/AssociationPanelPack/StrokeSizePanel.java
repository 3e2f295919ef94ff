package GUI.VisuWindowPack.Menu.AssociationPanelPack;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

/**
 * Size sub-tab of the Stroke tab: the item giving the elements' stroke width and its range shown.
 */
public class StrokeSizePanel extends ItemRangePanel
{
    static final long serialVersionUID = 1L;

    @Override
    protected void itemChanged(ItemDescr item) throws Exception
    {
        // Only the window is told; actionPerformed has already put the slider over the item's
        // range.
        getCategoryWindow().updateStrokeSizeItemChange(item);
    }
}
