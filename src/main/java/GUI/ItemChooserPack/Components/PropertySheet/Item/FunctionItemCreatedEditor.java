package GUI.ItemChooserPack.Components.PropertySheet.Item;

import GUI.ItemChooserPack.Components.Functions.Operation;

import com.l2fprod2.common.propertysheet.ComboBoxPropertyEditor;

/**
 * Chooses the function of a created item. The value shown in the sheet may be the formula of the
 * item, a text; it then shows as no choice.
 */
public class FunctionItemCreatedEditor extends ComboBoxPropertyEditor {

    public FunctionItemCreatedEditor() {
        for (Operation operation : Operation.values()) {
            combo.addItem(operation);
        }
    }
}
