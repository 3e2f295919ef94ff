package GUI.ItemChooserPack.Components.PropertySheet.Item;

import DataBaseAccess.CategoriesPack.VisuCategory;
import DataBaseAccess.CategoriesPack.subCategories.DatabaseCategory;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import com.l2fprod2.common.propertysheet.ComboBoxPropertyEditor;

/**
 * Chooses an operand of a created item among the numeric items of the files of the project.
 */
public class ItemCreatedEditor extends ComboBoxPropertyEditor {

    /** The project whose items can be chosen. */
    public static VisuCategory category;

    public ItemCreatedEditor() {
        if (category != null) {
            for (DatabaseCategory file : category.getDataBaseCategories()) {
                for (DataBaseVariable item : file.getVariables()) {
                    if (item.isNumeric()) {
                        combo.addItem(item);
                    }
                }
            }
        }
    }
}
