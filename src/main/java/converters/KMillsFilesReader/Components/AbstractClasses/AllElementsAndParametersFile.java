package converters.KMillsFilesReader.Components.AbstractClasses;

import ObroZo.FileAccess.FlowRead;
import ObroZo.FileAccess.FlowWrite;

import configClasses.Files;

import converters.AbstractTempFile;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Merges several per-element time series files into one comma-separated file with one line per
 * time step and element.
 */
abstract public class AllElementsAndParametersFile extends AbstractTempFile {
	
	/***
	 * Will create a temporary file with the given listStringNames values for each AllElementsFile in tabValsH
	 * In other words, tabValsH has temporal values of chosen keyword for each elements (column), like strain values
	 * This function creates a temporary file with both temporal chosen keyword values, like strain values, and 
	 * the listStringNames parameters.
	 * 
	 * @param keyword: The keyword, like strain
	 * @param tabValsH: Values of the keyword as a function of time for all elements with this keyword
	 * @param listStringNames: The names written for each element line
	 */
	 
	public AllElementsAndParametersFile(String keyword, ArrayList<? extends AllElementsFile> tabValsH, String[] listStringNames) throws IOException, Exception {
		// The temporary file name is "dvt_" followed by the keyword.
		super("dvt_"+keyword);
		
		ArrayList<FlowRead> inFlows = new ArrayList<FlowRead>();
		FlowWrite output = new FlowWrite(this);
		
		try {		
			//Open a read flow on each given file
			for(AllElementsFile valH: tabValsH)
				inFlows.add(new FlowRead(valH));
	
			//Write in output file the keyword label and the variable name of each file
			String text = "Time," + keyword;
			// The header has Time, the keyword, then one column per input file in tabValsH order.
			for(AllElementsFile valH: tabValsH)
				text += "," + valH.getVarName();
			text += Files.NEWLINE;
			
			output.write(text);
			
			
			//readNextLineInFiles read a new line in each file in inflows list
			readNextLineInFiles(inFlows);

			//Do the work while there  is still lines to read in inflows[0] and thus in other file included in the list
			while (inFlows.get(0).getLine() != null) {
				writeAllNodesLinesForATime(inFlows, output, listStringNames);
				readNextLineInFiles(inFlows);
			}
			
			
			
		} finally {
			// Input and output flows are closed even when reading or writing fails.
			close(inFlows, output);
		}	
	}
	
	/*
	 * Look for the value in the position-th tab-separated field of line; the end of the line closes the last
	 * field. Null is returned when the line has fewer fields.
	 */
	
	@Override
	protected String getValue(String line, int position) {
		// Get the value of the {position}th parameter on line
		int length = line.length(), startTab=0, endTab=0, curPos = 0;
		
		//For each char in line
		for(int i = 0; i <= length; i++) {

			//As soon as we find a \t (tabulation) (assuming numbers are written like x \t y)
			if (i == length || line.charAt(i) == '\t') {
				// Unlike AllElementsFile.getValue, spaces are not trimmed.
				endTab=i;
				
				//As soon as we find a tabulation on the right position
				if (curPos == position)
					//Return the field between the previous tabulation and this one
					return line.subSequence(startTab, endTab).toString();
				startTab = i+1;
				curPos++;
			}
		}
		return null;
	}
	
	/**
	 * Updates output flow for each elet with listIDs names and inFlows values as a function of time.
	 * 
	 * @param inFlows: List containing all file flows to read
	 * @param output: Flow to write the temporal values
	 * @param listIDs: Elements IDs
	 * @throws IOException
	 */
	public void writeAllNodesLinesForATime(ArrayList<FlowRead> inFlows, FlowWrite output, String[] listIDs) throws IOException {
		// String time is the same for all elements in inFlows list
		//The first line values are separated with a '\t' real tabulation character
		//With getFlow(inFlows, 0)
		String time = getTimeValue(getFlow(inFlows, 0).getLine());
		// numberOfNodes == listIDs.length. It is simply the number of different elements
		int numberOfNodes = listIDs.length;
		
		//For each element, ie each line
		for (int i = 0; i < numberOfNodes; i++)
			//We want the values of each element at the same time
			//For that, writeOneNodeLineForTime will create a comma-separated line: time, element ID, values
			writeOneNodeLineForTime(inFlows, output, listIDs, time, i);
	}
	
	/**
	 * Updates output flow for the time of a line with the ID name and inFlows values
	 * 
	 * @param inFlows: List containing all file flows to read
	 * @param output: Flow to write the temporal values
	 * @param listIDs: Elements IDs
	 * @param time: Time step
	 * @param position: Position about which we seek the value
	 * @throws IOException
	 */
	public void writeOneNodeLineForTime(ArrayList<FlowRead> inFlows, FlowWrite output, String[] listIDs,
			String time, int position) throws IOException {
		// Field 0 of each input line is the time, so element position is read from field
		// position+1; for position 2 that is the fourth tab-ended field.
		String text = time + "," + listIDs[position];
		
		//Temporal AllElementsFile values for the element are appended on the right, after the time
		for (FlowRead fr: inFlows)
			text += "," + getValue(fr.getLine(), position+1);
		text += Files.NEWLINE;
		
		output.write(text);
	}
}
