package converters.KMillsFilesReader.Components.Files;

import ObroZo.FileType.MyFile;

import java.io.File;

/**
 * A data file of a run directory, named &lt;variable&gt; + "Run" + &lt;anything&gt;. Files of nodes start with
 * "Backbone", "Subnet" or "Leaf"; the others are the parameters compared between algorithms or runs.
 * It is shown by its variable name.
 */
public class ParameterFile extends MyFile {

	private static final long serialVersionUID = 1L;

	private static final String[] NODES_PREFIXES = {"Backbone", "Subnet", "Leaf"};

	public ParameterFile(File f) {
		super(f);
	}

	public boolean isNameCorrect() {
		// "Run" may appear anywhere in the name: "LossRun1.txt" qualifies, "BackboneRun1.txt" is a
		// nodes file instead.
		return isFile() && getName().contains("Run") && !hasNodesPrefix();
	}

	public boolean isNodesFile() {
		return isFile() && getName().contains("Run") && hasNodesPrefix();
	}

	private boolean hasNodesPrefix() {
		for (String prefix : NODES_PREFIXES) {
			if (getName().startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the variable name, e.g. "Loss" for "LossRun1TimeStamp10.txt".
	 */
	@Override
	public String toString() {
		// Everything before the first "Run". A name without "Run" throws, so this holds only for
		// names the checks above accept.
		return getName().substring(0, getName().indexOf("Run"));
	}
}
