package GUI.ItemChooserPack.Components.PropertySheet.Item;

import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import com.l2fprod2.common.propertysheet.ComboBoxPropertyEditor;

import java.util.ArrayList;

/**
 * Chooses the departure or arrival column of a link item among the items of its file.
 */
public class ItemLinkEditor extends ComboBoxPropertyEditor {

    /** The items of the file of the link item shown. */
    public static ArrayList<DataBaseVariable> items;

    public ItemLinkEditor() {
        if (items != null) {
            for (DataBaseVariable item : items) {
                combo.addItem(item);
            }
        }
    }
}
