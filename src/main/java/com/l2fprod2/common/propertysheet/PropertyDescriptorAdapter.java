package com.l2fprod2.common.propertysheet;

import java.beans.PropertyDescriptor;

/**
 * A property described by a bean's PropertyDescriptor. Its category is the descriptor's
 * "category" attribute; it is editable when the descriptor has a write method.
 */
public class PropertyDescriptorAdapter extends DefaultProperty {

    private final PropertyDescriptor descriptor;

    public PropertyDescriptorAdapter(PropertyDescriptor descriptor) {
        this.descriptor = descriptor;
        setName(descriptor.getName());
        setDisplayName(descriptor.getDisplayName());
        setShortDescription(descriptor.getShortDescription());
        // The type picks the editor only when the descriptor sets no editor class.
        setType(descriptor.getPropertyType());
    }

    public String getCategory() {
        // Null when the attribute is not set, so the property is listed with no header. A
        // non-String attribute fails this cast.
        return (String) descriptor.getValue("category");
    }

    public boolean isEditable() {
        // Read-only properties are still shown, but their cells cannot be edited.
        return descriptor.getWriteMethod() != null;
    }

    /**
     * @return the editor class set on the descriptor, or null
     */
    public Class<?> getEditorClass() {
        return descriptor.getPropertyEditorClass();
    }

    /**
     * This always returns its own descriptor, whatever the bean, so nothing is introspected and a
     * property without a setter can still be read.
     */
    protected PropertyDescriptor getDescriptor(Object bean) {
        return descriptor;
    }
}
