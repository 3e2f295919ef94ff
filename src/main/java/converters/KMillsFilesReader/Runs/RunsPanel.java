/*
 * Offers the parameter files of a simulation as a check list and builds one file comparing the
 * checked runs. init finds the simulation's run directories, lists the parameter files of the
 * least one, and restores the checks saved under RUNSPARAM; the list listener saves each change.
 * getAdaptedFile makes one temp AllRunsFile per checked variable and XML column, merges them with
 * AllRunsAndParametersFile under the run labels, then deletes the temp files.
 */
package converters.KMillsFilesReader.Runs;

import ObroZo.ErrorsManagement.ExceptionSending;
import ObroZo.FileType.MyFile;

import converters.KMillsFilesReader.Components.AbstractClasses.SelectionPanel;
import converters.KMillsFilesReader.Components.Files.ParameterFile;
import converters.KMillsFilesReader.Components.Files.RunDir;
import converters.KMillsFilesReader.Components.JCheckBoxList;
import converters.KMillsFilesReader.KMillsDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.event.ListSelectionEvent;

/**
 * Lists the parameter files of one simulation, read in its first run directory, to compare the
 * checked runs of one algorithm. Checked entries are saved under "RunsParam".
 */
public class RunsPanel extends SelectionPanel {

	private static final long serialVersionUID = 1L;

	public RunsPanel(KMillsDialog parent) {
		super(parent);
		initComponents();
		jCheckBoxList1.addListCheckedListener(new JCheckBoxList.ListCheckedListener() {

			public void valueChanged(ListSelectionEvent e) {
				try {
					KMillsDialog.saveCheckedElements(jCheckBoxList1, KMillsDialog.RUNSPARAM);
				} catch (Exception ex) {
					ExceptionSending.display(ex);
				}
			}
		});
	}

	public void init(File simulationDir) throws Exception {
		ArrayList<RunDir> runs = new ArrayList<RunDir>();
		for (File file : simulationDir.listFiles()) {
			RunDir runDir = new RunDir(file);
			// Only directories named like ...Run<n>TimeStamp... count as runs; other entries of
			// the simulation are skipped.
			if (runDir.isFileCorrect()) {
				runs.add(runDir);
			}
		}
		ArrayList<ParameterFile> list = new ArrayList<ParameterFile>();
		// The dialog has refused a simulation without runs before calling this.
		for (File file : Collections.min(runs).listFiles()) {
			if (parent.getXmlReader() == null || parent.getXmlReader().isUsed(file)) {
				ParameterFile parameterFile = new ParameterFile(file);
				if (parameterFile.isNameCorrect()) {
					list.add(parameterFile);
				}
			}
		}
		KMillsDialog.fillListWithPreferences(jCheckBoxList1, list, KMillsDialog.RUNSPARAM);
	}

	/**
	 * The checked runs are those of the checked algorithm and simulation, so they are read as they
	 * are. One row per run and time: "Time,Run,&lt;variables&gt;".
	 */
	@Override
	public File getAdaptedFile(File[] algosSelected, File[] simusSelected, File[] runsSelected) throws IOException, Exception {
		ArrayList<AllRunsFile> allRunsFiles = new ArrayList<AllRunsFile>();
		Object[] selectedFiles = jCheckBoxList1.getCheckedValues();
		int nbVar = selectedFiles.length;
		setProgress(percPhase0);
		for (int i = 0; i < nbVar; i++) {
			// Needs an XML reader: it gives the columns that follow the time in this variable's
			// files.
			String[] colNames = parent.getXmlReader().getColumnsNames((File) selectedFiles[i]);
			int col = 1;
			for (String colName : colNames) {
				// Columns are numbered from 1 in XML order: two checked variables with 2 and 3
				// columns give 5 temp files, the second variable's reading columns 1, 2 and 3.
				allRunsFiles.add(new AllRunsFile(selectedFiles[i].toString(), colName, runsSelected, col));
				setProgress(i, nbVar, col, colNames.length);
				col++;
			}
		}
		// Filled from the same runsSelected array given to each AllRunsFile, so the labels follow
		// the order of its run columns; a RunDir's toString is its run label, such as Run3.
		String[] runsNames = new String[runsSelected.length];
		for (int i = 0; i < runsNames.length; i++) {
			runsNames[i] = runsSelected[i].toString();
		}
		MyFile output = new AllRunsAndParametersFile(allRunsFiles, runsNames);
		setProgress(percPhase2);
		// The temp files are deleted only after the merged file has been built from them.
		for (AllRunsFile file : allRunsFiles) {
			file.delete();
		}
		return output;
	}

	public boolean isCheckedEmpty() {
		return jCheckBoxList1.isCheckedEmpty();
	}

	/**
	 * Lays out the check list, titled Parameters, in a scroll pane that fills the panel.
	 */
	private void initComponents() {

		jScrollPane2 = new javax.swing.JScrollPane();
		jCheckBoxList1 = new JCheckBoxList();

		jScrollPane2.setName("jScrollPane2");

		jCheckBoxList1.setBorder(javax.swing.BorderFactory.createTitledBorder("Parameters"));
		jCheckBoxList1.setName("jCheckBoxList1");
		jScrollPane2.setViewportView(jCheckBoxList1);

		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 569, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(org.jdesktop.layout.GroupLayout.TRAILING, jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 419, Short.MAX_VALUE));
	}

	private JCheckBoxList jCheckBoxList1;
	private javax.swing.JScrollPane jScrollPane2;
}
