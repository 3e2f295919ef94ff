package DataBase;

import ObroZo.MultiMap.MultiHashMap;

import DataBaseAccess.CategoriesPack.subCategories.DatabaseCategory;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

public class FileFlow extends ItemReader{

	private MultiHashMap<DataBaseVariable, String> _itemsList = new MultiHashMap<DataBaseVariable, String>();
	private int numberOfValues;
		
	/**
	 * Create a filereader for the values of a file in the given category. Copies all the useful data to the items list
	 * @param category The category to read in.
	 * @throws Exception If the files was badly entered.
	 */
	public FileFlow(DatabaseCategory category) throws Exception{
		// The file is read once here; the data are then served from memory, so closing the stream
		// does not affect later reads.
		super(category.getFile());
		
		//Recovering all the usedVariables of the category
		ArrayList<DataBaseVariable> usedVariables = new ArrayList<DataBaseVariable>(1);
		//Adding the keyVariable
		if(category.getKeyVariable() != null) usedVariables.add(category.getKeyVariable());

		//Adding all the other used items
		for(DataBaseVariable var : category.getVariables()){
			if(var.selected){
				usedVariables.add(var);

				//We add the linked items (if they are link items)
				if(var.linkItem){
					// The two end columns of a link item are loaded with it for the link reading.
					usedVariables.add(var.usedItems[0]);
					usedVariables.add(var.usedItems[1]);
				}
			}
		}
		
		//Filling the items List
		HashMap<DataBaseVariable, Integer> itemsPlaces = getPositions(usedVariables);
		copyDataToItemsList(itemsPlaces);
		
		//Order values are used to display all the values in the histogram in a certain order.
		for(DataBaseVariable var: usedVariables){
			if(!var.numeric && var.getOrderValues() == null){
				// The first-seen order of distinct text values is kept, which fixes the histogram
				// order.
				var.setOrderValues(new LinkedHashSet<String>(getAllData(var)));
			}
		}
		// Every column has one value per data row, so the first column's size is the row count;
		// a file with no used item has no column and no value.
		numberOfValues = usedVariables.isEmpty() ? 0 : _itemsList.size(_itemsList.keyTreeSet().first());
	}

	/**
	 * Gets the position of all the items, when reading the first line
	 * Throws an error if one is not founded.
	 * @param variables	The items to save in the file
	 * @throws IOException	If an error occurs when reading the file
	 * @throws Exception	If an error occurs when converting the item name
	 */
	private HashMap<DataBaseVariable, Integer> getPositions(ArrayList<DataBaseVariable> variables) throws IOException, Exception {
		try{
			// An empty file makes this return null, and the copy that follows then fails on the
			// null map.
			if(getNextLine() == null) return null;	//Reads the header line

			HashMap<DataBaseVariable, Integer> itemsPlaces = new HashMap<DataBaseVariable, Integer>();

			for(DataBaseVariable var: variables){
				//Searching the position of the item var -> a stored getPosition would accelerate the process
				itemsPlaces.put(var,  getPosition(var.getNameInDataBase()));
			}

			return itemsPlaces;
		}
		catch(Exception e){
			close();
			throw e;
		}
	}


	/**
	 * Copies all the useful data inside the fileFlow to the items list.
	 * @param itemsPlaces The items to find in the file
	 */
	private void copyDataToItemsList(HashMap<DataBaseVariable, Integer> itemsPlaces) throws IOException, Exception {
		try{
			//Putting all the data in the arrays
			while(getNextLine() != null){
				for(DataBaseVariable item : itemsPlaces.keySet()){
					// Each line fills every column list, keeping all lists aligned by row.
					_itemsList.put(item, getDataInFileAtCurrentLine(itemsPlaces.get(item)));
				}
			}
		}
		finally{
			// The stream is closed even when reading fails, since the constructor is its only
			// user.
			close();
		}
	}

	@Override
	public ArrayList<String> getAllData(DataBaseVariable item) {
		return _itemsList.get(item);
	}

	public int getNumberOfValues(DataBaseVariable item) {
		return numberOfValues;
	}

}
