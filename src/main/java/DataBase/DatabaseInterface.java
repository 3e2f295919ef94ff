package DataBase;

import ObroZo.MultiMap.MultiHashMap;
import ObroZo.MultiMap.MultiTreeMap;
import ObroZo.MultiMap.TreeMultiHashMap;
import ObroZo.Range.RangeNumber;

import Computation.AllItems;

import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Object containing all the values inside a specified data base.
 */
public abstract class DatabaseInterface<typeTime extends Number, typeID> implements Serializable {
	private static final long serialVersionUID = 1L;

	/**The dynamic data base which links timesteps and elements with all the values of the items*/
	protected TreeMultiHashMap<typeTime,typeID,Object> itemsList = new TreeMultiHashMap<typeTime,typeID,Object>();
	/**The static data base which links only elements with the items values*/
	protected MultiHashMap<typeID, Object> staticItemsList= new MultiHashMap<typeID, Object>();

	/** The time-steps of the database */
	protected TreeSet<typeTime> timeSteps;
	
	
	/** The HashSet which contains all the element ids inside the category
	 * which are the principal element*/
	HashSet<typeID> allElements = new HashSet<typeID>();	
	
	/**
	 * Initialises the data base
	 * @param allItems 	The prepared list of all the items to read
	 * @param fa		Its file access
	 * @throws Exception 
	 */
	public DatabaseInterface(AllItems allItems, FileActions fa) throws Exception{
		//##### Getting the time steps #####
		DataBaseVariable timeItem = allItems.getTimeItem().getVariable();
		// This list keeps the file order and duplicates: row i of every file lines up with its
		// element of the same index in idValues.
		ArrayList<typeTime> allTimeSteps = fa.getAllData(timeItem);
		// Sorted, duplicate-free copy used for the calendar and time ranges.
		timeSteps= new TreeSet<typeTime>(allTimeSteps);
		
		//##### Get the id list #####
		DataBaseVariable idItem = allItems.getIdItem().getVariable();
		ArrayList<Object> idValues = fa.getAllData(idItem);

		//##### Others #####
		allElements = getAllElements(allItems, fa, idValues);
		// Order matters: the element set must exist before static values are added, because static
		// values of unknown ids are dropped.
		addValues(allItems, fa, allTimeSteps, idValues);
		getStaticData(allItems, fa);
	}
	
	public TreeSet<typeTime> getTimeSteps() {
		return timeSteps;
	}
	
	public TreeSet<typeTime> getTimeSteps(typeID id) {
		// An element with static values only is present at every time-step of the database.
		TreeSet<typeTime> own = itemsList.getKeyTreeSet(id);
		return own.isEmpty() && hasValueInStatic(id) ? getTimeSteps() : own;
	}
	
	/**
	 * @return The Range of all timesteps of the database.
	 */
	public RangeNumber<typeTime> getTimeRange(){
		// Throws NoSuchElementException when the database has no time-steps.
		return new RangeNumber<typeTime>(timeSteps.first(), timeSteps.last());
	}
	
	public HashMap<typeID, Object> getValues(typeTime time,int itemCode, boolean dynamic){
		// Static values are not indexed by time, so time is ignored when dynamic is false.
		return dynamic ? itemsList.getAllValues(time, itemCode) : staticItemsList.getHashMap(itemCode)  ;
	}
	
	public Set<typeID> getIdsValuesStatic() {
		return staticItemsList.keySet();
	}
	
	public ArrayList<Object> getItemsValues(typeTime time, typeID elt){
		return itemsList.get(time, elt);
	}
	
	public ArrayList<Number> getItemsValues(Object elt){
		// Static values are returned as the stored list, cast without checking the element types.
		return (ArrayList) staticItemsList.get(elt);
	}
	
	public Object getItemValue(typeTime time, typeID id, int itemCode, boolean dynamic){
		return dynamic ? itemsList.get(time, id, itemCode) : staticItemsList.get(id, itemCode);
	}
	
	/** Get all the values of the given item successively in the HashMap. */
	public ArrayList getAllValues(int position, boolean dynamic) {
		return dynamic ? itemsList.getAllValues(position) : staticItemsList.getAllValues(position) ;   
	}
	/** Get the list of all of the values of an item in the data base for a specific element*/
	public ArrayList<Object> getAllValuesDynamic(typeID elDataId, int itemCode){
		return itemsList.getAllValues_2(elDataId, itemCode);
	}
	
	public MultiTreeMap<typeTime, Object> getAllValuesDynamic(TreeSet<typeTime> timeSteps, typeID elDataId){
		return itemsList.getAllValues(timeSteps, elDataId);
	}

	public boolean hasValueInStatic(typeID id) {
		return staticItemsList.containsKey(id);
	}
	
	public HashSet<typeID> getAllElements(){
		return allElements;
	}
	
	protected abstract HashSet<typeID> getAllElements(AllItems allItems, FileActions fa, ArrayList<Object> idValues) throws Exception;
	
	/**
	 * Adds all the dynamic values of an Element Category to the dataBase
	 * @param allItems		The prepared list of all the items to read
	 * @param fa	The reader for all the files in the Category
	 * @param allTimeSteps	The list of all the timestamps in the file as ArrayList (needed to read all values in the files)
	 * @param idValues the values of the IDs of all the elements
	 * @throws Exception If an error occurs when reading the files
	 */
	protected abstract void addValues(AllItems allItems, FileActions fa, ArrayList<typeTime> allTimeSteps,
			ArrayList<Object> idValues) throws Exception;
	
	/**
	 * Adds all the static values of an Element Category to the dataBase
	 * @param allItems		The prepared list of all the items to read
	 * @param fa	The reader for all the files in the Category
	 * @throws Exception If an error occurs when reading the files
	 */
	protected abstract void getStaticData(AllItems allItems, FileActions fa) throws Exception;

}
