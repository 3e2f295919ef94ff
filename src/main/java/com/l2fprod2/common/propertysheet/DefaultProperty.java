/*
 * Holds a bean property's metadata and its value in fields, and tells registered listeners when
 * the value changes, with this property as the event source. readFromObject and writeToObject move
 * the value between the field and a bean by reflection. They use the descriptor from
 * getDescriptor, which looks the property up by name on the bean's class and which subclasses may
 * override. Reading assigns the field without notifying anyone; only setValue fires events.
 */
package com.l2fprod2.common.propertysheet;

import java.beans.IntrospectionException;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyDescriptor;

/**
 * A property holding its own value. It is read from and written to a bean through the bean's
 * accessors of the same name.
 */
public class DefaultProperty implements Property {

    private String name;
    private String displayName;
    private String shortDescription;
    private String category;
    private Class<?> type;
    private Object value;
    private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getCategory() {
        return category;
    }

    /**
     * The property is shown under a header labelled with the display name of the given property.
     */
    public void setCategory(Property category) {
        // Only the display name string is kept, so a later rename of that property does not move
        // this one, and a null argument throws NullPointerException.
        this.category = category.getDisplayName();
    }

    public Class<?> getType() {
        return type;
    }

    public void setType(Class<?> type) {
        this.type = type;
    }

    public boolean isEditable() {
        return true;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        Object oldValue = this.value;
        this.value = value;
        // Null-safe comparison: null replacing null fires nothing, and "a" replacing an equal "a"
        // fires nothing, while null replacing "a" fires an event.
        if (value == null ? oldValue != null : !value.equals(oldValue)) {
            // Listeners receive the property name as the event name, with the old and new values.
            listeners.firePropertyChange(getName(), oldValue, value);
        }
    }

    /**
     * @return the descriptor of this property in the class of the bean
     */
    protected PropertyDescriptor getDescriptor(Object bean) throws IntrospectionException {
        // The bean class must have a getter (getX or isX) and a setter setX for the name,
        // otherwise IntrospectionException is thrown.
        return new PropertyDescriptor(getName(), bean.getClass());
    }

    public void readFromObject(Object bean) {
        try {
            // The field is assigned directly rather than through setValue, so loading from a bean
            // never notifies the listeners.
            value = getDescriptor(bean).getReadMethod().invoke(bean);
        } catch (Exception ex) {
            // Any failure is rethrown unchecked with the cause kept: introspection, access, or an
            // exception thrown by the getter itself.
            throw new RuntimeException("Could not read the property " + getName() + " of " + bean, ex);
        }
    }

    public void writeToObject(Object bean) {
        try {
            // The current field value is written; a null value passed to a setter of a primitive
            // type fails here and is wrapped below.
            getDescriptor(bean).getWriteMethod().invoke(bean, value);
        } catch (Exception ex) {
            throw new RuntimeException("Could not write the property " + getName() + " of " + bean, ex);
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        listeners.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        listeners.removePropertyChangeListener(listener);
    }
}
