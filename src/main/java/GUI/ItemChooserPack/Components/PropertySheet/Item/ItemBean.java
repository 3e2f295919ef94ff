package GUI.ItemChooserPack.Components.PropertySheet.Item;

import DataBaseAccess.ItemsPack.VariablePack.CreatedVariable;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;
import DataBaseAccess.ItemsPack.VariablePack.VariableDescr;

import GUI.ItemChooserPack.Components.Functions.FunctionInterface;

import com.l2fprod2.common.propertysheet.NumericButton;

/**
 * The properties of an item shown in the property sheet, read from the item when the bean is
 * made. The setters only store the values: the page applies them to the item.
 */
public class ItemBean {

    private String name;
    private NumericButton numeric;
    private boolean dynamic;
    private final String nameInDataBase;
    private final String categoryName;
    private final String kind;
    private DataBaseVariable item1ForCreated;
    private DataBaseVariable item2ForCreated;
    private FunctionInterface functionForCreated;
    private boolean link;
    private DataBaseVariable departureNodeForLink;
    private DataBaseVariable arrivalNodeForLink;

    public ItemBean(VariableDescr item) {
        name = item.getName();
        numeric = new NumericButton(item.isNumeric());
        dynamic = item.dynamic;
        link = item.linkItem;
        if (item instanceof CreatedVariable) {
            CreatedVariable created = (CreatedVariable) item;
            nameInDataBase = "";
            categoryName = "";
            kind = "Created item";
            item1ForCreated = created.getUsedItems()[0];
            item2ForCreated = created.getUsedItems()[1];
            functionForCreated = created.functionName;
        } else {
            DataBaseVariable variable = (DataBaseVariable) item;
            nameInDataBase = variable.getNameInDataBase();
            categoryName = variable.categoryParent.getName();
            kind = variable.linkItem ? "Link item" : "Database item";
            if (variable.linkItem && variable.getUsedItems() != null) {
                departureNodeForLink = variable.getUsedItems()[0];
                arrivalNodeForLink = variable.getUsedItems()[1];
            }
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public NumericButton getNumeric() {
        return numeric;
    }

    public void setNumeric(NumericButton numeric) {
        this.numeric = numeric;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public void setDynamic(boolean dynamic) {
        this.dynamic = dynamic;
    }

    public String getNameInDataBase() {
        return nameInDataBase;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getKind() {
        return kind;
    }

    public DataBaseVariable getItem1ForCreated() {
        return item1ForCreated;
    }

    public void setItem1ForCreated(DataBaseVariable item1ForCreated) {
        this.item1ForCreated = item1ForCreated;
    }

    public DataBaseVariable getItem2ForCreated() {
        return item2ForCreated;
    }

    public void setItem2ForCreated(DataBaseVariable item2ForCreated) {
        this.item2ForCreated = item2ForCreated;
    }

    public FunctionInterface getFunctionForCreated() {
        return functionForCreated;
    }

    public void setFunctionForCreated(FunctionInterface functionForCreated) {
        this.functionForCreated = functionForCreated;
    }

    public boolean isLink() {
        return link;
    }

    public void setLink(boolean link) {
        this.link = link;
    }

    public DataBaseVariable getDepartureNodeForLink() {
        return departureNodeForLink;
    }

    public void setDepartureNodeForLink(DataBaseVariable departureNodeForLink) {
        this.departureNodeForLink = departureNodeForLink;
    }

    public DataBaseVariable getArrivalNodeForLink() {
        return arrivalNodeForLink;
    }

    public void setArrivalNodeForLink(DataBaseVariable arrivalNodeForLink) {
        this.arrivalNodeForLink = arrivalNodeForLink;
    }
}
