package GUI.ItemChooserPack.Components.PropertySheet.Item;

import GUI.ItemChooserPack.Components.PropertySheet.Category.DefaultBeanInfoResolver;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * The properties of an ItemBean, in the order the property sheet page uses: [6]-[8] are the
 * operands and function of a created item, [10]-[11] the ends of a link item.
 */
public class ItemBeanBeanInfo extends SimpleBeanInfo {

    private final PropertyDescriptor[] descriptors = {
            describe("name", "General", "Name", true),
            describe("numeric", "General", "Numeric", true),
            describe("dynamic", "General", "Dynamic", true),
            describe("nameInDataBase", "General", "Column", false),
            describe("categoryName", "General", "File", false),
            describe("kind", "General", "Kind", false),
            describe("item1ForCreated", "Created Item", "Item 1", true),
            describe("item2ForCreated", "Created Item", "Item 2", true),
            describe("functionForCreated", "Created Item", "Function", true),
            describe("link", "Link Item", "Link Item", true),
            describe("departureNodeForLink", "Link Item", "Departure Nodes", true),
            describe("arrivalNodeForLink", "Link Item", "Arrival Nodes", true) };

    private static PropertyDescriptor describe(String name, String category, String displayName, boolean writable) {
        return DefaultBeanInfoResolver.describe(ItemBean.class, name, category, displayName, writable);
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        return descriptors;
    }
}
