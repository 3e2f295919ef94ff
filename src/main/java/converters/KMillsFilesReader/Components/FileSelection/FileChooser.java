package converters.KMillsFilesReader.Components.FileSelection;

import ObroZo.FileAccess.GenericFileChooser;

import configClasses.UserPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

/**
 * Modal dialog asking for either the main XML file or the main directory of K. Mills files.
 */
public class FileChooser extends JDialog {

	private static final long serialVersionUID = 1L;

	private final GenericFileChooser fc = UserPreferences.getFileChooser("KMillsDialog");

	private boolean approved = false;

	public FileChooser() {
		super(UserPreferences.getDefaultFrame(), "Select the main XML file or the main directory", true);
		fc.setFilterXML();
		// Set after setFilterXML, which allows files only: the main directory may be chosen too.
		fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fc.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Approve sets true; Cancel sets false. Closing the window fires no action, so the
				// flag stays false.
				approved = JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand());
				// Disposing lets the modal setVisible(true) return.
				dispose();
			}
		});
		getContentPane().add(fc);
		pack();
	}

	public boolean isApproveOption() {
		return approved;
	}

	public File getSelectedFile() {
		return fc.getSelectedFile();
	}

	/**
	 * @return true when the selection is an XML file rather than a directory.
	 */
	public boolean isXMLSelected() {
		// Needs a selection, since null fails here, so call it only after approval. The name is
		// lower-cased before the check.
		return getSelectedFile().isFile() && getSelectedFile().getName().toLowerCase().endsWith(GenericFileChooser.ExtensionXML);
	}
}
