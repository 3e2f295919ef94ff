/*
 * Restricts a file chooser to folders, for picking a directory, and hides every plain file.
 */
package ObroZo.FileAccess.Filters;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts the directories only.
 */
public class FileFilterDIR extends FileFilter {

	@Override
	public boolean accept(File f) {
		return f.isDirectory();
	}

	@Override
	public String getDescription() {
		return "Directories";
	}
}
