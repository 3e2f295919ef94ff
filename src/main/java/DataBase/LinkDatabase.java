package DataBase;

import ObroZo.ErrorsManagement.ExceptionSending;
import ObroZo.LinkElements;

import Computation.AllItems;

import DataBaseAccess.ItemsPack.ItemType.DataBaseItem;
import DataBaseAccess.ItemsPack.ItemType.ItemDescr;
import DataBaseAccess.ItemsPack.VariablePack.CreatedVariable;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;
import DataBaseAccess.ItemsPack.VariablePack.VariableDescr;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * <code>LinkDatabase</code> represents the database for link items. This 
 * extension of <code>DatabaseInterface&lt;Double, LinkElements&lt;Object&gt;&gt;</code> 
 * manages the data of the link items. The Id values of a link item are of the
 * form LinkElements<Object>.
 */
public class LinkDatabase extends DatabaseInterface<Double, LinkElements<Object>> implements Serializable {

    private static final long serialVersionUID = -1698921244213850188L;
    
    // Constructor
    /**
     * Construct a LinkDatabase.
	 * @param allItems the object managing all items
	 * @param fa the FileActions reader
	 * @throws Exception
     */
    public LinkDatabase(AllItems allItems, FileActions fa) throws Exception {
        super(allItems, fa);
    }

    /**
     * Get the LinkElements whose origin id and target id are both among the
     * given id values.
     * @param allItems the object managing all items
     * @param fa the FileActions reader
     * @param idValues the list of accepted id values
     * @return the LinkElements
     * @throws Exception
     */
    @Override
    protected HashSet<LinkElements<Object>> getAllElements(AllItems allItems, FileActions fa, ArrayList<Object> idValues) throws Exception {
        // get the origin and target ids from the first link item
        DataBaseVariable idItem=((DataBaseItem)allItems.getLinkItems().get(0)).getVariable();
    	// Column 0 of the first link item gives each link's origin id and column 1 its target id.
    	// Both lists are read whole and paired by row index, so they must have the same length.
    	ArrayList<Double> usedItem0Values = fa.getAllData(idItem.usedItems[0]);
    	ArrayList<Double> usedItem1Values = fa.getAllData(idItem.usedItems[1]);
        for (int i = 0; i < usedItem0Values.size(); i++){   
            Object eltFrom = usedItem0Values.get(i);
            Object eltTo = usedItem1Values.get(i);
            // A link is kept only if both ends are accepted ids. A link whose origin or target was
            // filtered out is dropped.
            if (idValues.contains(eltFrom) && idValues.contains(eltTo)){
                LinkElements<Object> linkElements = new LinkElements(eltFrom, eltTo);
                // Elements are added to the inherited allElements set, so a pair that appears on
                // several rows is stored once.
                allElements.add(linkElements);
            }
        }
        return allElements;
    }

	@Override
    public void addValues(AllItems allItems, FileActions fa, ArrayList<Double> allTimeSteps, ArrayList<Object> idValues) throws Exception{
        DataBaseVariable timeItem=allItems.getTimeItem().getVariable();
        int k=0;
        for(ItemDescr item: allItems.getLinkItems()) {
            if(item.isDynamic()) {
                VariableDescr var=item.getVariable();
                // The code numbers dynamic link variables 0, 1, 2... in list order, skipping
                // static items. The numbering is separate from the one getStaticData gives static
                // items.
                var.code=k++;
                if (item instanceof DataBaseItem){
                    DataBaseVariable dataVar=(DataBaseVariable) var;
                    // A variable stored in another file than the Time item must hold one value per
                    // time step. Variables in the Time item's file are not checked here.
                    if( !dataVar.getCategoryParent().equals(timeItem.getCategoryParent()) && fa.getNumberOfValues(dataVar)!=allTimeSteps.size() ) {
                        throw ExceptionSending.send(item.getName()+" is not in the same file as the Time item and has been declared 'dynamic', but the number of timesteps does not match.<br>Check if "+item.getName()+" is 'dynamic' or if the timesteps in the file match." );
                    }
                    addDataBaseVariableDynamic(fa, allTimeSteps, dataVar);
                }
            }
        }
    }
    
    /**
     * Created variables get no dynamic data here, so they still receive a code but store nothing.
     */
    protected void addCreatedVariableDynamic(FileActions fa, ArrayList<Double> allTimeSteps, CreatedVariable var) throws Exception{};

	@Override
	public void getStaticData(AllItems allItems, FileActions fa) throws Exception {
		int k=0;
		for(ItemDescr item: allItems.getLinkItems()) {
			if(! item.isDynamic() ) {
				VariableDescr var=item.getVariable();
				// Static link variables get their own code sequence starting at 0, independent of
				// the dynamic one.
				var.code=k++;
				if (item instanceof DataBaseItem){
					DataBaseVariable dataVar=(DataBaseVariable) var;
					addDataBaseVariableStatic(fa, dataVar);
				}
			}
        }
	}
	
    protected void addDataBaseVariableDynamic(FileActions fa, ArrayList<Double> allTimeSteps, DataBaseVariable var) throws Exception{
        ArrayList<Double> values=fa.getAllData(var);
        ArrayList<Double> usedItem0Values = fa.getAllData(var.usedItems[0]);
    	ArrayList<Double> usedItem1Values = fa.getAllData(var.usedItems[1]);
        int i=0;
        // Row i is read as time step i: the value and its origin and target ids share the time's
        // position. A file shorter than allTimeSteps fails with an index error.
        for (double time: allTimeSteps){
            LinkElements linkElements = new LinkElements(usedItem0Values.get(i), usedItem1Values.get(i));
            itemsList.put(time, linkElements, values.get(i));
            i++;
        }
    }    
    
    protected void addCreatedVariableStatic(FileActions fa, ArrayList<Double> allTimeSteps, ArrayList<Object> idValues, DataBaseVariable var) {};

	protected void addDataBaseVariableStatic(FileActions fa, DataBaseVariable var) throws Exception {
        HashMap<LinkElements,Object> values=fa.getAllDataLinkItem(var);
        // Each static value is keyed by its link pair alone, with no time. A later duplicate pair
        // overwrites an earlier one.
        for(LinkElements el: values.keySet()) {
        	staticItemsList.put(el, values.get(el));
        }	
	}
    
}
