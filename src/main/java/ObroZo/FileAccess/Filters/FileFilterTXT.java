/*
 * Lets a file chooser show folders, for browsing, and text files whose lower-cased name ends with
 * the text extension constant.
 */
package ObroZo.FileAccess.Filters;

import ObroZo.FileAccess.GenericFileChooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts the directories and the text files.
 */
public class FileFilterTXT extends FileFilter {

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(GenericFileChooser.ExtensionTXT);
	}

	@Override
	public String getDescription() {
		return "Text files (*.txt)";
	}
}
