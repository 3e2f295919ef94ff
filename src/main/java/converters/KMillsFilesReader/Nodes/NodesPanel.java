/*
 * Shows the node files of a run directory in a check list and merges the checked ones into one
 * output file. init fills the list, and the list listener saves each change under NODESPARAM.
 * getAdaptedFile reads the node IDs from the XML reader, writes one temp AllNodesFile per checked
 * variable, merges them with AllNodesAndParametersFile, then deletes the temp files.
 */
package converters.KMillsFilesReader.Nodes;

import ObroZo.ErrorsManagement.ExceptionSending;
import ObroZo.FileType.MyFile;

import converters.KMillsFilesReader.Components.AbstractClasses.SelectionPanel;
import converters.KMillsFilesReader.Components.Files.ParameterFile;
import converters.KMillsFilesReader.Components.JCheckBoxList;
import converters.KMillsFilesReader.KMillsDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.event.ListSelectionEvent;

/**
 * Lists the node files of one run directory (those starting with "Backbone", "Subnet" or "Leaf").
 * Checked entries are saved under "NodesParam".
 */
public class NodesPanel extends SelectionPanel {

	private static final long serialVersionUID = 1L;

	public NodesPanel(KMillsDialog parent) {
		super(parent);
		initComponents();
		// Runs on each check or uncheck so the saved choice follows the list; a save error is
		// shown to the user instead of leaving the Swing listener.
		jCheckBoxList1.addListCheckedListener(new JCheckBoxList.ListCheckedListener() {

			public void valueChanged(ListSelectionEvent e) {
				try {
					KMillsDialog.saveCheckedElements(jCheckBoxList1, KMillsDialog.NODESPARAM);
				} catch (Exception ex) {
					ExceptionSending.display(ex);
				}
			}
		});
	}

	public void init(File runDir) throws Exception {
		ArrayList<ParameterFile> list = new ArrayList<ParameterFile>();
		for (File file : runDir.listFiles()) {
			// With no XML reader every entry of the directory is a candidate; with one, only data
			// files whose variable the XML describes.
			if (parent.getXmlReader() == null || parent.getXmlReader().isUsed(file)) {
				ParameterFile parameterFile = new ParameterFile(file);
				if (parameterFile.isNodesFile()) {
					list.add(parameterFile);
				}
			}
		}
		KMillsDialog.fillListWithPreferences(jCheckBoxList1, list, KMillsDialog.NODESPARAM);
	}

	/**
	 * Each checked file is one variable whose columns are the nodes named in the XML file. One row
	 * per node and time: "Time,Node,&lt;variables&gt;". The checked files must describe the same nodes.
	 */
	@Override
	public File getAdaptedFile(File[] algosSelected, File[] simusSelected, File[] runsSelected) throws IOException, Exception {
		ArrayList<AllNodesFile> allNodesFiles = new ArrayList<AllNodesFile>();
		Object[] selectedFiles = jCheckBoxList1.getCheckedValues();
		// Needs at least one checked file and an XML reader; the first checked file sets the node
		// IDs that every other one must repeat.
		String[] nodes = parent.getXmlReader().getColumnsNames((File) selectedFiles[0]);
		setProgress(percPhase0);
		for (int i = 0; i < selectedFiles.length; i++) {
			// The loop starts at 0, so the first file is compared with itself and passes; any file
			// whose column names differ in content or order stops the whole conversion before
			// anything is merged.
			if (!Arrays.equals(nodes, parent.getXmlReader().getColumnsNames((File) selectedFiles[i]))) {
				throw new Exception(selectedFiles[i] + " and " + selectedFiles[0] + " do not describe the same nodes." + configClasses.Files.NEWLINE
						+ "Please select them apart.");
			}
			// The checked entry's toString is used as the variable name, and nodes.length as the
			// number of value columns to copy after the time.
			allNodesFiles.add(new AllNodesFile((File) selectedFiles[i], selectedFiles[i].toString(), nodes.length));
			setProgress(i, selectedFiles.length, 1, 1);
		}
		MyFile output = new AllNodesAndParametersFile(allNodesFiles, nodes);
		setProgress(percPhase2);
		// The temp files are deleted only after the merged file has been built from them.
		for (AllNodesFile file : allNodesFiles) {
			file.delete();
		}
		return output;
	}

	public boolean isCheckedEmpty() {
		return jCheckBoxList1.isCheckedEmpty();
	}

	/**
	 * Lays out the check list, titled Node files, in a scroll pane that fills the panel.
	 */
	private void initComponents() {

		jScrollPane2 = new javax.swing.JScrollPane();
		jCheckBoxList1 = new JCheckBoxList();

		jScrollPane2.setName("jScrollPane2");

		jCheckBoxList1.setBorder(javax.swing.BorderFactory.createTitledBorder("Node files"));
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
