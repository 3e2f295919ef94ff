package GUI.components.SavingLoadingDialog;

import ObroZo.FileAccess.GenericFileChooser;

import configClasses.UserPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

/**
 * Modal "Save As" dialog of a project. It gives the chosen .dvt file and the .csv file beside it,
 * with the same base name, where the data file of a converter is moved. Callers read the result
 * right after setVisible(true) returns.
 */
public class FileSaveChooser extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	private final GenericFileChooser fc;
	private boolean approved = false;
	private File dvtFile;
	private File csvFile;

	public FileSaveChooser() {
		super(UserPreferences.getDefaultFrame(), "Save Project As", true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// The "save" chooser remembers the folder of the projects.
		fc = UserPreferences.getFileChooser("save");
		fc.setFilterDVT();
		fc.setDialogType(JFileChooser.SAVE_DIALOG);
		fc.addActionListener(this);
		getContentPane().add(fc);
		pack();
		UserPreferences.setLocationRelativeToDefaultFrame(this);
	}

	/**
	 * The data file saved beside a project: its folder and base name, with the .csv extension,
	 * e.g. "/a/p.dvt" gives "/a/p.csv".
	 */
	public static File getCSVFile(File dvtFile) {
		// A name without the .dvt extension is kept whole: "/a/p" gives "/a/p.csv".
		String name = dvtFile.getName();
		if (name.endsWith(GenericFileChooser.ExtensionDVT))
			name = name.substring(0, name.length() - GenericFileChooser.ExtensionDVT.length());
		// A bare name has no parent; File with a null parent acts as the one-argument constructor,
		// so "p.dvt" gives "p.csv" in the working folder.
		return new File(dvtFile.getParentFile(), name + GenericFileChooser.ExtensionCSV);
	}

	/**
	 * Approve asks before replacing an existing .dvt, and an existing .csv when a converter's data
	 * file is to be moved there; a refusal leaves the dialog open for another name.
	 */
	public void actionPerformed(ActionEvent e) {
		if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())) {
			File dvt = fc.getFileWithExtension(fc.getSelectedFile(), GenericFileChooser.ExtensionDVT);
			File csv = getCSVFile(dvt);
			// Returning without dispose keeps the dialog open for another name.
			if (!fc.recordFile(this, dvt))
				return;
			// The .csv is only checked when the frame holds a temporary data file to move.
			if (UserPreferences.getDefaultFrame().hasTmpFile() && !fc.recordFile(this, csv))
				return;
			dvtFile = dvt;
			csvFile = csv;
			approved = true;
		}
		// Cancel also ends here, leaving approved false and both files null.
		dispose();
	}

	public boolean isApproveOption() {
		return approved;
	}

	public File getDVTFile() {
		return dvtFile;
	}

	public File getCSVFile() {
		return csvFile;
	}
}
