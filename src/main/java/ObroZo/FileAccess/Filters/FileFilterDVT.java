/*
 * Lets a file chooser show folders, for browsing, and project files whose lower-cased name ends
 * with the project extension constant.
 */
package ObroZo.FileAccess.Filters;

import ObroZo.FileAccess.GenericFileChooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts the directories and the project files.
 */
public class FileFilterDVT extends FileFilter {

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(GenericFileChooser.ExtensionDVT);
	}

	@Override
	public String getDescription() {
		return "Project files (*.dvt)";
	}
}
