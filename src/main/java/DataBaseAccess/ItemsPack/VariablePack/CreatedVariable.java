/*
 * Describes a variable built from up to two database variables joined by a function, and renders
 * it as formula text. The operands sit in a fixed two-slot array: slot 0 is the first item and
 * slot 1 the second. setItem1 and setItem2 fill the slots and mark each operand as selected. The
 * has-methods test the slots, and getFormule reads both slots plus the function's symbol.
 */
package DataBaseAccess.ItemsPack.VariablePack;

import GUI.ItemChooserPack.Components.Functions.FunctionInterface;

public class CreatedVariable extends VariableDescr
      implements ComposedVariable{
   
   public FunctionInterface functionName;
   /**
    * Always allocated with two slots by both constructors; an empty slot is null.
    */
   public DataBaseVariable [] usedItems;
   
   public CreatedVariable(String name){
      super(name);
      usedItems = new DataBaseVariable[2];
      functionName = null;
      createdItem = true;
   }
   
   /**
    * Like the name constructor, this one starts with no used items.
    */
   public CreatedVariable(VariableDescr item, FunctionInterface functionName){
      super(item);
      usedItems = new DataBaseVariable[2];
      this.functionName = functionName;
      createdItem = true;
   }
   
   public FunctionInterface getFunction(){
      return functionName;
   }

   public String getFormule(){
      
      String item1 = (hasItem1()) ? usedItems[0].getName() : "no item" ;
      String item2 = (hasItem2()) ? usedItems[1].getName() : "no item" ;
      // When no function has been chosen yet, the formula shows "/" as its operator.
      String function = "/";
      if( functionName != null)
         function = functionName.getSymbole();
         
      // Example: name "ratio", items "a" and "b", symbol "*" gives "ratio = a * b"; with no second
      // item it gives "ratio = a * no item".
      return name + " = " + item1 + " " + function + " " + item2;
   }
   

/* **********************************************
   METHODS FROM ComposedVariable
   *********************************************** */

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
      if( usedItems[0] == null && usedItems[1] == null )
         return false;

      return true;
   }

   @Override
   public void setItem1(DataBaseVariable item1){
      // item1 must be non-null, because its selected flag is set right after it is stored.
      usedItems[0] = item1;
      item1.selected = true;
   }

   @Override
   public void setItem2(DataBaseVariable item2){
       usedItems[1] = item2;
       item2.selected = true;
   }

   @Override
   public void setItems(DataBaseVariable elt1Id, DataBaseVariable elt2Id) throws Exception {
      throw new UnsupportedOperationException("Not supported yet.");
   }
   
}
