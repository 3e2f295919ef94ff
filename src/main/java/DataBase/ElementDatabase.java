package DataBase;

import Computation.AllItems;

import DataBaseAccess.ItemsPack.ItemType.DataBaseItem;
import DataBaseAccess.ItemsPack.ItemType.ItemDescr;
import DataBaseAccess.ItemsPack.VariablePack.CreatedVariable;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;
import DataBaseAccess.ItemsPack.VariablePack.VariableDescr;

import GUI.ItemChooserPack.Components.Functions.FunctionInterface;

import configClasses.Files;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Database which links each item and each timestep with its value.
 * The results are then ordered by timestamp.
 */
public class ElementDatabase extends DatabaseInterface<Double, Object> implements Serializable {
	private static final long serialVersionUID = 1L;

	
	public ElementDatabase(AllItems allItems, FileActions fa) throws Exception {
		super(allItems, fa);
	}

	@Override
	protected HashSet<Object> getAllElements(AllItems allItems, FileActions fa, ArrayList<Object> idValues) {
		// Uses the row count of the time item's file as the number of rows, assuming the id column
		// has as many values.
		int nbTimeSteps = fa.getNumberOfValues(allItems.getTimeItem().getVariable()); 
		for(int i=0; i< nbTimeSteps; i++){ 
			// Duplicate ids across rows collapse, so each element appears once however many
			// time-steps it has.
			allElements.add(idValues.get(i));
		}
		return allElements;
	}

	@Override
	public void addValues(AllItems allItems, FileActions fa, ArrayList<Double> allTimeSteps, ArrayList<Object> idValues)
			throws Exception {
		ItemDescr<?> item;
		VariableDescr var;
		//Time items
		DataBaseVariable timeItem = allItems.getTimeItem().getVariable();
		
		DataBaseVariable dataVar;
		//CreatedVariable
		CreatedVariable createdVar;
		// Dynamic items get consecutive codes 0, 1, 2... in list order, for example dynamic items
		// A, static S, dynamic B give A=0, B=1; the element ranges array is indexed by these
		// codes.
		int k =0;
		for(ItemDescr i : allItems.getItems()){
			if(i.isDynamic()){
				item = i;
				var = item.getVariable();
				var.code = k;
				k++;

				if(item instanceof DataBaseItem){
					//DataBaseVariable initialisation
					dataVar = (DataBaseVariable) var;

					//Number of values in the created item
					if(!dataVar.getCategoryParent().equals(timeItem.getCategoryParent())
							&& fa.getNumberOfValues(dataVar) != allTimeSteps.size()){
						throw new Exception(item.getName()+" is not in the same file as the Time item and has been declared 'dynamic', but the number of timesteps does not match."+Files.NEWLINE+"Check if "+ item.getName() +" is 'dynamic' or if the timesteps in the file match.");
					}

					// Only the value columns are read here; time and id come from the time item's
					// file and are paired row by row.
					addDataBaseVariableDynamic(fa, allTimeSteps, idValues, dataVar);
				}else{
					//CreatedVariable initalisation
					createdVar = (CreatedVariable) var;
					addCreatedVariableDynamic(fa, allTimeSteps, idValues, createdVar);
				}
			}
		}
	}

	@Override
	public void getStaticData(AllItems allItems, FileActions fa) throws Exception {
		// Static items are numbered separately from 0, so a static and a dynamic item can share
		// the same code.
		int k=0;
		ItemDescr<?> item;
		VariableDescr var;

		//DataBaseVariable initialisation
		DataBaseVariable dataVar;
		
		for(ItemDescr i : allItems.getItems()){
			if(!i.isDynamic()){
				item = i;
				var = item.getVariable();
				var.code = k;
				k++;

				// Static created items are not added; only file variables get static values.
				if(item instanceof DataBaseItem){
					dataVar = (DataBaseVariable) var;
					addDataBaseVariableStatic(fa, dataVar);
				}
			}
		}
	}
	
	/**
	 * Adds the dynamic values of a {@link DataBaseVariable} to the dataBase
	 * @param fa	File Access of the current category
	 * @param allTimeSteps	The values of the time items
	 * @param idValues	The values of the IDs of all the elements
	 * @param var	The DataBaseVariable to add to the database
	 * @throws Exception If an error occurs when reading.
	 */
	protected void addDataBaseVariableDynamic(FileActions fa, ArrayList<Double> allTimeSteps, ArrayList<Object> idValues, DataBaseVariable var)
			throws Exception {
		ArrayList<Double> values;
		values = fa.getAllData(var);
		//Adding to the Database
		int i=0;
		for(double time : allTimeSteps){
			// Row i gives the time, the element and the value; successive items for the same time
			// and element are appended in item-code order.
			itemsList.put(time, idValues.get(i), values.get(i));
			i++;
		}
	}

	/**
	 * Adds the values of a created items to the database
	 * @param fa		The current open fileAccess
	 * @param allTimeSteps	The values of the time items
	 * @param idValues	The values of the IDs of all the elements
	 * @param var	The set-up of the created variable
	 * @throws Exception If an error occurs when computing the value
	 */
	protected void addCreatedVariableDynamic(FileActions fa, ArrayList<Double> allTimeSteps, ArrayList<Object> idValues, CreatedVariable var) throws Exception {
		FunctionInterface function = var.getFunction();

		// A created variable combines exactly two source columns row by row, both read from the
		// file.
		ArrayList<Double> usedItem0Values = fa.getAllData(var.usedItems[0]);
		ArrayList<Double> usedItem1Values = fa.getAllData(var.usedItems[1]);

		int i=0;
		for(double time : allTimeSteps){
			double value = function.getValue(usedItem0Values.get(i), usedItem1Values.get(i));
			itemsList.put(time, idValues.get(i), value);
			i++;
		}

	}

	/**
	 * Adds the static value of a {@link DataBaseVariable} to the dataBase
	 * @param fa	File Access of the current category
	 * @param var	The DataBaseVariable to add to the database
	 * @throws Exception If an error occurs when reading.
	 */
	protected void addDataBaseVariableStatic(FileActions fa, DataBaseVariable var)
			throws Exception {
		HashMap values;
		values = fa.getAllDataWithKeyItem(var);

		for(Object el : values.keySet()){
			// Keys that are not elements of the main file are dropped.
			if (allElements.contains(el)){
				staticItemsList.put(el, values.get(el));
			}
		}
	}

	/**
	 * Meant to add the static values of a created item to the database; does nothing.
	 * @param fa		The current open fileAccess
	 * @param allTimeSteps	The values of the time items
	 * @param idValues	The values of the IDs of all the elements
	 * @param var	The set-up of the created variable
	 */
	protected void addCreatedVariableStatic(FileActions fa, ArrayList<Double> allTimeSteps, ArrayList<Object> idValues, DataBaseVariable var){

	}
	
	/**
	 * Prerequisites : the dataBase has been initialised
	 * @return the number of items of one timestep in the database
	 */
	public int getNumberOfItems(){
		// Counts the values of the first element at the earliest time-step; it throws if the
		// database is empty.
		Iterator<Object> it = itemsList.keySet(itemsList.firstKey()).iterator();
		return itemsList.get(itemsList.firstKey(), it.next()).size();
	}
}
