package DataBaseAccess.ItemsPack.ItemType.subType;

import ObroZo.Range.RangeNumber;

import DataBase.DatabaseInterface;

import DataBaseAccess.ItemsPack.ItemType.DataBaseItem;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * <code>NumericItem</code> represents an item in the database which is numeric.
 * The type of the item is extended from Number.
 * @param <ItemType> the numeric type of the item values
 */
public class NumericItem <ItemType extends Number> extends DataBaseItem<ItemType>{
    /**
     * Values are shown with exactly two decimals, so 3 displays as "3.00" and 1234.567 as
     * "1234.57". The integer part has no grouping.
     */
    DecimalFormat df=new DecimalFormat("########.00");
    
    // Constructor
    /**
     * Create a NumericItem from the corresponding variable descriptor
     * @param var the VariableDescr binded to the item
     */
    public NumericItem(DataBaseVariable var){
        super(var);
    }

    // Other methods
    @Override
    public void setRange(DatabaseInterface dataBase) {
        this.dataBase=dataBase;
        // The range spans the smallest and largest stored values. Collections.min throws on an
        // empty list, so the variable must hold data.
        ArrayList data=dataBase.getAllValues(variable.code, variable.dynamic);
        // The values must be mutually comparable, since mixing Integer and Double throws.
        range =new RangeNumber<>((Number) Collections.min(data), (Number) Collections.max(data));
    }

    @Override
    public double getData_double(Object n) throws Exception {
        try{
            Number val = (Number) n;
            // Any Number is widened to double. A non-Number fails the cast and is rethrown with
            // its value in the message.
            return val.doubleValue();
        }catch(Exception e){
            throw new Exception("The value "+n+" should be an Number");
        }
    }

    @Override
    public Object getData_Real(double n) {
            // The double is boxed unchanged, so the result is a Double even for integer-typed
            // items.
            return n;
    }

    @Override
    public String getData_String(Number n) throws Exception {
        try{
            return df.format(n);
        }catch(Exception e){
            throw new Exception("The value "+n+" should be an Number");
        }
    }
}
