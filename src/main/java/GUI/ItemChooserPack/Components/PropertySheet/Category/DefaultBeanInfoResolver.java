package GUI.ItemChooserPack.Components.PropertySheet.Category;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

/**
 * Finds the BeanInfo of a bean: the class named like the bean's class followed by "BeanInfo".
 * Each call gives a new BeanInfo, so the descriptors a page changes are never shared.
 */
public class DefaultBeanInfoResolver {

    /**
     * @return a new BeanInfo of the bean, or null if its class has none
     */
    public BeanInfo getBeanInfo(Object bean) {
        try {
            return (BeanInfo) Class.forName(bean.getClass().getName() + "BeanInfo").getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            return null;
        }
    }

    /**
     * Describes a property of a bean class for the property sheet.
     * 
     * @param writable
     *            false for a property with a getter only
     */
    public static PropertyDescriptor describe(Class<?> beanClass, String name, String category, String displayName,
            boolean writable) {
        try {
            PropertyDescriptor descriptor = writable ? new PropertyDescriptor(name, beanClass)
                    : new PropertyDescriptor(name, beanClass, "get" + Character.toUpperCase(name.charAt(0)) + name.substring(1), null);
            descriptor.setDisplayName(displayName);
            descriptor.setValue("category", category);
            return descriptor;
        } catch (IntrospectionException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
