package GUI.ItemChooserPack.Components.PropertySheet.Category;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * The properties of a CategoryBean, in the order the property sheet page uses: [2] is the
 * dynamic state and key item of the file.
 */
public class CategoryBeanBeanInfo extends SimpleBeanInfo {

    private final PropertyDescriptor[] descriptors = {
            DefaultBeanInfoResolver.describe(CategoryBean.class, "categoryName", "General", "Name", false),
            DefaultBeanInfoResolver.describe(CategoryBean.class, "path", "General", "Path", false),
            DefaultBeanInfoResolver.describe(CategoryBean.class, "dynamicCategory", "General", "Dynamic", true) };

    public PropertyDescriptor[] getPropertyDescriptors() {
        return descriptors;
    }
}
