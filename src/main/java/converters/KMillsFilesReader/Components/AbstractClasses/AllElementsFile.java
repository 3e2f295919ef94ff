/*
 * Base for temporary files whose lines hold tab-separated fields: it finds a field by its position
 * and gives a variable name for the whole file.
 */
package converters.KMillsFilesReader.Components.AbstractClasses;

import converters.AbstractTempFile;

import java.io.IOException;

abstract public class AllElementsFile extends AbstractTempFile {
	protected String varName;
	
	public AllElementsFile(String filePath) throws IOException {
		super(filePath);
	}

	@Override
	protected String getValue(String line, int position) {
		// Get the value of the {position}th parameter on line
		int length = line.length(), startTab=0, endTab=0, curPos = 0;
		
		for(int i = 0; i <= length; i++) {
			if (i == length || line.charAt(i) == '\t') {
				endTab=i;
				if (curPos == position) {
					// Only leading spaces are dropped and trailing ones stay, so position 1 of
					// "1.0\t  2.5 " gives "2.5 "; a line with fewer fields gives null.
					while (startTab < endTab && line.charAt(startTab)==' ')
						startTab++;
					return line.subSequence(startTab, endTab).toString();
				}
				startTab = i+1;
				curPos++;
			}
		}
		return null;
	}
	
	public String getVarName() {
		return varName;
	}
}
