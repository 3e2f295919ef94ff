package GUI.components.SavingLoadingDialog;

import ObroZo.FileAccess.GenericFileChooser;

import configClasses.UserPreferences;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;

/**
 * Modal "Load" dialog of a project: a .dvt file, and whether it is loaded as a template, whose
 * categories then get new data files. Callers read the result right after setVisible(true)
 * returns.
 */
public class FileLoadChooser extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	private final GenericFileChooser fc;
	private final JCheckBox template = new JCheckBox("Load as template (choose new data files)");
	private boolean approved = false;
	private File selectedFile;

	public FileLoadChooser() {
		// The dialog is modal: setVisible(true) returns only after approve, cancel or close.
		super(UserPreferences.getDefaultFrame(), "Load Project", true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Shares the folder of the projects with the save chooser.
		fc = UserPreferences.getFileChooser("save");
		fc.setFilterDVT();
		fc.setDialogType(JFileChooser.OPEN_DIALOG);
		// Both approve and cancel arrive through actionPerformed.
		fc.addActionListener(this);
		template.setBorder(BorderFactory.createEmptyBorder(0, 12, 8, 0));
		getContentPane().add(fc, BorderLayout.CENTER);
		getContentPane().add(template, BorderLayout.SOUTH);
		pack();
		UserPreferences.setLocationRelativeToDefaultFrame(this);
	}

	public void actionPerformed(ActionEvent e) {
		if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())) {
			selectedFile = fc.getSelectedFile();
			approved = true;
		}
		// Every action closes the dialog. Only approve sets the file, so after a cancel or close,
		// isApproveOption is false and getSelectedFile is null.
		dispose();
	}

	public boolean isApproveOption() {
		return approved;
	}

	public boolean isTemplateSelected() {
		// This reads the box's current state, even after a cancel; check isApproveOption first.
		return template.isSelected();
	}

	public File getSelectedFile() {
		return selectedFile;
	}
}
