/*
 * Describes a variable stored in a database category, under a database name that starts out equal
 * to its display name. It can carry an ordering of its values and, when marked as a link, two
 * operand variables. setOrderValues numbers the values in iteration order, and getValueAt looks a
 * value up by that number. The operand array exists only after setLinkVariable(true) or setItems.
 * hasItem1 and hasItem2 therefore need one of those calls first, while hasItems copes with a null
 * array.
 */
package DataBaseAccess.ItemsPack.VariablePack;

import DataBaseAccess.CategoriesPack.subCategories.DatabaseCategory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class DataBaseVariable extends VariableDescr
      implements ComposedVariable, Comparable{
   
   public DatabaseCategory categoryParent;
   public String nameInDataBase; // Might be different from Name
   /**
    * Maps each value to its zero-based rank; it stays null until setOrderValues runs.
    */
   public HashMap<String, Integer> orderValues;
   public DataBaseVariable [] usedItems;
   
   public DataBaseVariable(String itemName, DatabaseCategory categoryParent){
      super(itemName);
      this.categoryParent = categoryParent;
      nameInDataBase = itemName;
   } 
   
   /**
    * Takes only the name, parent category and database name; orderValues and usedItems start null
    * in the copy.
    */
   public DataBaseVariable(DataBaseVariable variable){
      super(variable.getName());
      categoryParent = variable.categoryParent;
      nameInDataBase = variable.getNameInDataBase();
   }
      

   
/* **********************************************
   METHODS USED TO CHARACTERIZE DATA BASE ITEMS
   *********************************************** */
   public String getAccessName(){ return categoryParent.getAccessName(); }

   public DatabaseCategory getCategoryParent(){ return categoryParent; }

   /**
    * Reverse lookup by linear scan, which needs setOrderValues to have run first. Example: values
    * low, mid, high get ranks 0, 1, 2, so getValueAt(2) returns "high" and getValueAt(5) returns
    * null.
    */
   public String getValueAt(int val){
      String value;
      int position;
      Iterator iterator = orderValues.keySet().iterator();
      while(iterator.hasNext()) {
         value = (String) iterator.next();
         position = orderValues.get(value);
         if( position == val )
            return value;
      }
      return null;
   }
   
   public HashMap<String,Integer> getOrderValues(){ return orderValues; }
   
   public void setOrderValues(LinkedHashSet<String> values){
      // Builds a new map, so any earlier ranking is replaced. The set holds no duplicates, so the
      // ranks are exactly 0 to size-1.
      orderValues = new HashMap<>();
      int i = 0;
      for(String value : values){
         orderValues.put(value,i);
         i++;
      }
   }
   
   public String getNameInDataBase(){ return nameInDataBase; }
   public void setNameInDataBase(String val){ nameInDataBase = val; }
   
   public void setLinkVariable(boolean link){
      linkItem = link;
      // true gives fresh empty slots, discarding earlier operands; false drops the array, so
      // hasItems then returns false.
      if( link== true )
         usedItems = new DataBaseVariable[2];
      else
         usedItems = null;
   }
      
/* **********************************************
   METHODS FROM ComposedVariable
   *********************************************** */

   @Override
   public void setItems(DataBaseVariable elt1Id, DataBaseVariable elt2Id) throws Exception{
      if( linkItem ){
         // A fresh array means both slots are replaced together; a null argument leaves that slot
         // empty.
         usedItems = new DataBaseVariable[2];
         setItem1(elt1Id);
         setItem2(elt2Id);
      }
      else
         throw new Exception("ItemDescr : trying to assign LinkItems when "
                           + "linkItem is false");
   }

   @Override
   public DataBaseVariable[] getUsedItems(){ return  usedItems; }

   @Override
   public void setUsedItems(DataBaseVariable [] items){ usedItems = items; }

   @Override
   public boolean hasItem1(){
      if( usedItems[0] != null ) return true;
      return false;
   }

   @Override
   public boolean hasItem2(){
      if( usedItems[1] != null ) return true;
      return false;
   }

   @Override
   public boolean hasItems(){
      if( usedItems != null && (usedItems[0] != null || usedItems[1] != null ))
         return true;
      return false;
   }

   @Override
   public void setItem1(DataBaseVariable item1){
      usedItems[0] = item1;
   }

   @Override
   public void setItem2(DataBaseVariable item2){
      usedItems[1] = item2;
   }
   
/* **********************************************
   COMPARISON
   *********************************************** */
   @Override
   public int compareTo(Object o) {
      // Ordering follows the lexicographic order of the toString text of both objects.
      return this.toString().compareTo(o.toString());
   }

}
