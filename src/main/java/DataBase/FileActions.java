package DataBase;

import ObroZo.LinkElements;

import DataBaseAccess.CategoriesPack.VisuCategory;
import DataBaseAccess.CategoriesPack.subCategories.DatabaseCategory;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import configClasses.Files;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class FileActions {

	/**  Link between a Database-category and its version of the FlowHandler. **/
	private HashMap<DatabaseCategory, FileFlow> fileFlowList = new HashMap<DatabaseCategory, FileFlow>();

	
	/**
	 * Creates the FileFlows to open the files of the category. Start a new Thread to initialize all the open file
	 * system in parallel.
	 * 
	 * @param category
	 *            The data base category which description contains the files to open.
	 * @throws Exception If an error occurs when initialising a fileFlow
	 */
	public FileActions(final VisuCategory category) throws Exception {
		ArrayList<Thread> threads = new ArrayList<Thread>();
		final Exception[] failure = new Exception[1];
		for(final DatabaseCategory c : category.getDataBaseCategories()) {
			// One thread per database category reads its file; a failure is kept and thrown by
			// the constructor once every thread has ended.
			threads.add(new Thread(new Runnable() {
				public void run() {
					try {
						FileFlow flow = new FileFlow(c);
						//The threads share the map
						synchronized(fileFlowList) {
							fileFlowList.put(c, flow);
						}
					} catch (Exception ex){
						failure[0] = ex;
					}
				}
			}));
		}
		
		for(Thread t: threads) {
			t.start();}
		for(Thread t: threads) {
			// Waiting for every thread ensures all flows are in the map before any read; the
			// constructor can throw InterruptedException here.
			t.join(); }
		if(failure[0] != null) throw failure[0];
	}
		
	/**
	 * Returns the number of values of the item in the file.
	 * @param item The item
	 * @return the number of values stored.
	 */
	public int getNumberOfValues(DataBaseVariable item) {
		// The item only selects the file; every column of one file reports the same count.
		return getFileFlow(item).getNumberOfValues(item);
	}

	/**
	 * Recover all the data of the specified item. Are recovered as doubles for numeric items and as string
	 * for non-numeric items.
	 * 
	 * @param var
	 *            The item to read
	 * @return The data of the item
	 * @throws Exception If an error occurs when reading
	 */
	public ArrayList getAllData(DataBaseVariable var) throws Exception {
		if (var.numeric) {
			return getAllDataNumeric(var);
		}
		return getAllDataText(var);
	}

	
	
	/**
	 * For a numeric item, we do not pass the data as string but as double.
	 */
	private ArrayList<Double> getAllDataNumeric(DataBaseVariable var) throws Exception {
		FileFlow file = getFileFlow(var);
		int size = file.getNumberOfValues(var);
		ArrayList<Double> allData_double = new ArrayList<Double>(size);
		// Every cell must parse as a double; the first that fails aborts the whole read, naming
		// the offending value.
		for (String data : file.getAllData(var)) {
			try {
				allData_double.add(Double.parseDouble(data));
			} catch (NumberFormatException ex) {
				throw new Exception (var.getName()+" has been declared numeric, but contains '"+data+"', which is a literal value."+Files.NEWLINE+"Check the type of the item.");
			}
		}
		return allData_double;
	}

	/** Check that there is no number inside. */
	private ArrayList<String> getAllDataText(DataBaseVariable var) throws Exception {
		FileFlow file = getFileFlow(var);
		for (String data : file.getAllData(var)) {
			try {
				// A text item is rejected as soon as one cell parses as a number, for example "12"
				// in a name column.
				Double.parseDouble(data);
				throw new Exception (var.getName()+" has been declared as text, but contains '"+data+"', which is a numeric value."+Files.NEWLINE+"Check the type of the item.");
			} catch (NumberFormatException ignore) { }
		}
		// Still valid.
		return file.getAllData(var);
	}

	/**
	 * Get all the data for a variable with each value as the value of the key variable.
	 * 
	 * @param var
	 *            The item to read
	 * @return The data of the item as a HashMap<Object, Object> key = key item values, value = item values
	 * @throws Exception If an error occurs when reading
	 */
	public HashMap getAllDataWithKeyItem(DataBaseVariable var) throws Exception {

		if (var.categoryParent.getKeyVariable() != null) {
			// When we have a key item, we return a HashMap
			ArrayList keyItemValues = getAllData(var.categoryParent.getKeyVariable());
			ArrayList itemValues = getAllData(var);
			// When a key repeats, the value of the later row replaces the earlier one.
			HashMap values = new HashMap(itemValues.size(), 1);

			for (int i = 0; i < itemValues.size(); i++) {
				values.put(keyItemValues.get(i), itemValues.get(i));
			}

			return values;

		}

		//If there is no key item
		throw new Exception(var.getName() + " or " + var.getCategoryParent().getName() + " has been declared static."
				+ Files.NEWLINE + " If the file is dynamic, check all items inside are checked 'dynamic'."
				+ Files.NEWLINE
				+ "Otherwise, you need to define a 'Key Item' in order to link this file to the main dynamic file.");

	}
	
	/**
	 * Read all the data of a category where we need to know the Id of the  Start element and end element of the link.
	 * @param var The item to read
	 * @return HashMap where the keySet is the {@link LinkElements} and the values are the values of the item for those elements
	 * @throws Exception If a problem occurs when reading the element links.
	 */
	@SuppressWarnings("unchecked")
	public HashMap<LinkElements,Object> getAllDataLinkItem(DataBaseVariable var) throws Exception {
		ArrayList itemValues = getAllData(var);
		
		//Get the values of the link items
		ArrayList usedItem0RawValues = getAllData(var.usedItems[0]);
		ArrayList usedItem1RawValues = getAllData(var.usedItems[1]);
		HashMap values = new HashMap<LinkElements, Object>(itemValues.size(), 1);
		LinkElements le;
		for (int i = 0; i < itemValues.size(); i++){
			// Each row links the element of the first used item to that of the second, with the
			// row's value as payload.
			le = new LinkElements(usedItem0RawValues.get(i), usedItem1RawValues.get(i));
			values.put(le, itemValues.get(i));
		}
		return values;
	}

	/** Get the fileFlow which needs to read in the specified item.*/
	private FileFlow getFileFlow(DataBaseVariable var) {
		// Every category of the VisuCategory has its flow here, since a flow that fails to open
		// makes the constructor throw.
		return fileFlowList.get(var.getCategoryParent());
	}

	/**
	 * Closes all the fileFlow in the list
	 * @throws IOException If an error occurs when closing the file
	 */
	public void close() throws IOException {
		for (FileFlow file : fileFlowList.values()) {
			file.close();
		}
	}
	
}
