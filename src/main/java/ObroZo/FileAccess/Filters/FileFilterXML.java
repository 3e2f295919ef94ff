/*
 * Lets a file chooser show folders, for browsing, and files whose lower-cased name ends with the
 * XML extension constant.
 */
package ObroZo.FileAccess.Filters;

import ObroZo.FileAccess.GenericFileChooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts the directories and the XML files.
 */
public class FileFilterXML extends FileFilter {

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(GenericFileChooser.ExtensionXML);
	}

	@Override
	public String getDescription() {
		return "XML files (*.xml)";
	}
}
