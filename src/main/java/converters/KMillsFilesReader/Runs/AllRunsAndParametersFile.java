package converters.KMillsFilesReader.Runs;

import converters.KMillsFilesReader.Components.AbstractClasses.AllElementsAndParametersFile;

import java.io.IOException;
import java.util.ArrayList;

public class AllRunsAndParametersFile extends AllElementsAndParametersFile {

	private static final long serialVersionUID = 1L;

	/**
	 * Merges the per-column files under the label "Run". The names array holds the run labels.
	 */
	public AllRunsAndParametersFile(ArrayList<AllRunsFile> allRunsFiles, String[] runsNames) throws IOException, Exception {
		super("Run", allRunsFiles, runsNames);
	}
}
