/*
 * Lets a file chooser show folders, so the user can browse into them, and files whose lower-cased
 * name ends with the CSV extension constant.
 */
package ObroZo.FileAccess.Filters;

import ObroZo.FileAccess.GenericFileChooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts the directories and the CSV files.
 */
public class FileFilterCSV extends FileFilter {

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(GenericFileChooser.ExtensionCSV);
	}

	@Override
	public String getDescription() {
		return "CSV files (*.csv)";
	}
}
