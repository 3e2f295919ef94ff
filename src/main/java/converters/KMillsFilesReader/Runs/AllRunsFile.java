package converters.KMillsFilesReader.Runs;

import ObroZo.FileType.MyFile;

import converters.KMillsFilesReader.Algorithm.AllAlgosFile;

import java.io.File;
import java.io.IOException;

/**
 * Temp file holding a time column, then one column per checked run with the value at the given
 * column, for one variable of one algorithm and simulation.
 */
public class AllRunsFile extends AllAlgosFile {

	private static final long serialVersionUID = 1L;

	public AllRunsFile(String varName, String colName, File[] runsSelected, int column) throws IOException, Exception {
		super(varName, colName, runsSelected, null, null, column);
	}

	/**
	 * The given directories are already the run directories.
	 */
	@Override
	protected MyFile getFileForARun(String varName, File runDir, String simu, String run) {
		for (File file : runDir.listFiles()) {
			if (file.getName().startsWith(varName + "Run")) {
				return new MyFile(file);
			}
		}
		return null;
	}
}
