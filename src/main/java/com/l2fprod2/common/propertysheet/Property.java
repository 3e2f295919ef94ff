package com.l2fprod2.common.propertysheet;

import java.beans.PropertyChangeListener;

/**
 * A row of the property sheet: a named value of a bean. Changing the value tells the listeners,
 * with the property as the source of the event.
 */
public interface Property {

    /**
     * In DefaultProperty this is also the name of the bean accessors and of the fired events.
     */
    String getName();

    String getDisplayName();

    String getShortDescription();

    /**
     * @return the display name of the category the property is shown under, or null
     */
    String getCategory();

    /**
     * Chooses the editor when there is no editor class: String, boolean, NumericButton or
     * KeyButton. Other types are read-only.
     */
    Class<?> getType();

    /**
     * When false, the cell cannot be edited and its check box is shown disabled.
     */
    boolean isEditable();

    Object getValue();

    /**
     * Sets the value and, if it differs from the old one, tells the listeners.
     */
    void setValue(Object value);

    /**
     * Loads the value from the bean without telling the listeners.
     */
    void readFromObject(Object bean);

    /**
     * Writes the value into the bean.
     */
    void writeToObject(Object bean);

    /**
     * A null listener is ignored.
     */
    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);
}
