package converters.KMillsFilesReader.Components.Files;

import ObroZo.FileType.MyFile;

import java.io.File;

/**
 * A run directory, named &lt;anything&gt; + "Run" + &lt;run number&gt; + "TimeStamp" + &lt;anything&gt;.
 * It is shown by its run label, so checked runs match across simulations whose time stamps differ.
 */
public class RunDir extends MyFile {

	private static final long serialVersionUID = 1L;

	public RunDir(File f) {
		super(f);
	}

	public boolean isFileCorrect() {
		return isDirectory() && getName().matches(".*Run\\d+TimeStamp.*");
	}

	/**
	 * @return the run label, e.g. "Run3" for "x_Run3TimeStamp99".
	 */
	public String getRunName() {
		// The greedy ".*" keeps the last "Run<digits>TimeStamp" when a name holds several. A name
		// without that pattern comes back whole.
		return getName().replaceFirst(".*(Run\\d+)TimeStamp.*", "$1");
	}

	@Override
	public String toString() {
		return getRunName();
	}
}
