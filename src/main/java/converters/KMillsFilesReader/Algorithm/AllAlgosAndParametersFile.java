/*
 * Passes the per-algorithm files and their names to the parent constructor with the label
 * "Algorithm"; the work happens there.
 */
package converters.KMillsFilesReader.Algorithm;

import converters.KMillsFilesReader.Components.AbstractClasses.AllElementsAndParametersFile;

import java.io.IOException;
import java.util.ArrayList;

public class AllAlgosAndParametersFile extends AllElementsAndParametersFile {

	private static final long serialVersionUID = 1L;

	public AllAlgosAndParametersFile(ArrayList<AllAlgosFile> allAlgosFiles,
          String[] algosNames) throws IOException, Exception {
    super("Algorithm", allAlgosFiles, algosNames);
  }
}
