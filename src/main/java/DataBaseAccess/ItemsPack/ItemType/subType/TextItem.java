package DataBaseAccess.ItemsPack.ItemType.subType;

import ObroZo.ErrorsManagement.ExceptionSending;
import ObroZo.Range.RangeString;

import DataBase.DatabaseInterface;

import DataBaseAccess.ItemsPack.ItemType.DataBaseItem;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import java.io.IOException;
import java.util.HashMap;

/**
 * <code>TextItem</code> represents an item in the database which is of type String.
 */
public class TextItem extends DataBaseItem<String>{
    
    // Constructor
    /**
     * Create a TextItem
     * @param var DataBaseVariable object containing the specific data linked to the item contained in the file
     * @throws java.io.IOException In case of problem
     * @throws java.lang.Exception In case of problem
     */
    public TextItem(DataBaseVariable var) throws IOException, Exception{
        super(var);
    }

    // Getters - Setters
    protected HashMap<String, Integer> getOrderValues() {
        // Each text value maps to its position in the ordered value list. That position is what
        // the item uses as its numeric value.
        return getVariable().orderValues;
    }

    // Others methods
    @Override
    public void setRange(DatabaseInterface dataBase) {
        this.dataBase=dataBase;
        String val1=getVariable().getValueAt(0);
        // The range runs from the first to the last value in the order, so an empty order gives
        // index -1.
        String val2=getVariable().getValueAt(getOrderValues().size()-1);
        range =new RangeString(val1,val2);
    }
    
    @Override
    public int getNbOfValues() {
            // The number of values is the count of distinct ordered strings, not the number of
            // rows.
            return getOrderValues().size();
    }

    @Override
    public double getData_double(Object n) throws Exception {
        try{
            String val = (String) n;
            // A string missing from the order gives a null, and unboxing it throws. That case is
            // reported like a wrong type, and the method then returns 0.
            return getOrderValues().get(val);                 
        }catch(Exception e){
            ExceptionSending.send("The object "+n+" should be a String");
        }
        return 0;
    }

    @Override
    public Object getData_Real(double n) {
        // The double is truncated toward zero, so 2.9 maps to the value at index 2.
        int val = (int) n;
        return getVariable().getValueAt(val);  
    }

    @Override
    public String getData_String(Number n) throws Exception {
        try{
            // Numbers are truncated by intValue before lookup. On failure the error is reported
            // and null is returned.
            return getVariable().getValueAt(n.intValue());                 
        }catch(Exception e){
            ExceptionSending.send("The object should be a String");
        }
        return null;
    }
}
