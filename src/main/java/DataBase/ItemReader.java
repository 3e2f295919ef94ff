package DataBase;

import ObroZo.FileAccess.FlowRead;

import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import configClasses.Files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ItemReader extends FlowRead{

	public ItemReader(File file) throws Exception{
		super(file);
	}

	/**
	 * Get all the data for a variable from the file.
	 * @param item The item to read
	 * @return The data of the item
	 * @throws IOException If an error occurs when reading
	 * @throws Exception If the format of the file is wrong
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<String> getAllData(DataBaseVariable item) throws IOException, Exception {
		//Finding the position of the items in the file, we just read the first line!
		int itemPosition;
		ArrayList<String> itemsList;

		try{
			// Reads the file again from the header and closes it afterwards, so each call reads
			// the whole file.
			if(getNextLine() == null) return null;	//Reads the header

			itemPosition = getPosition(item.getNameInDataBase());
			itemsList = new ArrayList<String>();

			//Putting all the data in the ArrayList
			while(getNextLine() != null){
				itemsList.add(getDataInFileAtCurrentLine(itemPosition));
			}
			return itemsList;
		}// End try
		finally{
			close();
		}
	}

	
	/**
	 * Read the data inside a file at the current line and at the position given in arguments.
	 * This does an efficient parsing of the inputStream, without any format controls.
	 * @param itemPosition	The position of the cell to read (0 for first column)
	 * @return	The value as a string read in the cell
	 * @throws Exception	if the data could not be found at the current line
	 */
	@SuppressWarnings("unchecked")
	protected String getDataInFileAtCurrentLine(int itemPosition) throws Exception {
		// Splitting is on raw commas with no quoting, so a quoted cell containing a comma shifts
		// the following columns.
		int i=0, size = getLine().length();
		int begin = 0, itemNumber=0;

		// A missing column throws; a trailing empty cell after a final comma is read as "",
		// because the loop also runs at the line length.
		while(i<=size){
			for(; i<size; i++){
				if(getLine().charAt(i) == ',')break;
			}
			if(itemPosition == itemNumber){
				//Returns the raw cell, it will be parsed later
				return getLine().substring(begin, i);
			}

			i++;
			begin = i;
			itemNumber++;
		}
		throw new Exception("Data could not be found in a data file."+Files.NEWLINE+"Please check your files.");
	}
	
	/**
	 * Get the position of one item inside the current file.
	 * @param itemName The name of the item to find
	 * @return The position in the file, 0 for the first, 1 for the second...
	 * @throws IOException If an error occurs when reading the file
	 * @throws Exception if the item could not be found.
	 */
	//Used only to match the usedItems with the position in the file.
	@SuppressWarnings("unchecked")
	protected int getPosition(String itemName) throws IOException, Exception {
		int i=0, size = getLine().length();
		int begin = 0, itemNumber=0;

		String name;
		while(i<size){
			for(; i<size; i++){
				if(getLine().charAt(i) == ',')break;
			}
			name= getLine().substring(begin, i);	

			// The column name must equal itemName exactly; the first equal column wins.
			if(name.equals(itemName)){
				return itemNumber;
			}

			i++;
			begin = i;
			itemNumber++;
		}
		throw new Exception("The item "+itemName+" could not be found in the file."+Files.NEWLINE+"Please check your files.");
	}
}
