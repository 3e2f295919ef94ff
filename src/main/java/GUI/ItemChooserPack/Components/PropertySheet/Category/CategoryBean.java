package GUI.ItemChooserPack.Components.PropertySheet.Category;

import DataBaseAccess.CategoriesPack.subCategories.CreatedVariablesCategory;
import DataBaseAccess.CategoriesPack.subCategories.DatabaseCategory;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import com.l2fprod2.common.propertysheet.KeyButton;

/**
 * The properties of a file (or of the created items) shown in the property sheet. The setter
 * only stores the value: the page applies it to the category.
 */
public class CategoryBean {

    private final String categoryName;
    private final String path;
    private KeyButton dynamicCategory;

    public CategoryBean(DatabaseCategory category) {
        categoryName = category.getName();
        path = category.getFile().getPath();
        // A file is dynamic while its items are.
        boolean dynamic = true;
        for (DataBaseVariable item : category.getVariables()) {
            dynamic &= item.dynamic;
        }
        dynamicCategory = new KeyButton(dynamic, category.getKeyVariable());
    }

    public CategoryBean(CreatedVariablesCategory category) {
        categoryName = category.toString();
        path = "";
        dynamicCategory = new KeyButton(true, null);
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getPath() {
        return path;
    }

    public KeyButton getDynamicCategory() {
        return dynamicCategory;
    }

    public void setDynamicCategory(KeyButton dynamicCategory) {
        this.dynamicCategory = dynamicCategory;
    }
}
