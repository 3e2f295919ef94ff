/*
 * Drives the example-file converter from end to end. Each test writes an XML description and a
 * tree of run folders for two algorithms, FAST with Run1 and Run2 and Reno with Run1. It then
 * opens the dialog from a fresh frame, checks rows in the parameter list of one tab, and presses
 * Load Files. Finally it reads the converted CSV and the visual attribute tied to each variable.
 * The helpers open, load, categories and ties are shared by all tests and need the xml and frame
 * that setUp builds first.
 */
package converters.KMillsFilesReader;

import static GUI.FrameTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import DataBase.SaveReader;
import DataBaseAccess.CategoriesPack.subCategories.DatabaseCategory;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;
import GUI.VisualizationFrame;

import configClasses.UserPreferences;

import converters.KMillsFilesReader.Components.JCheckBoxList;

import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Converters &gt; A. Example Files: a tree of simulation runs turned into the item chooser's files,
 * through the dialog's own controls as the frame opens it.
 */
class KMillsDialogTest {

	@TempDir
	Path dir;

	File xml;

	VisualizationFrame frame;

	@BeforeEach
	void setUp() throws Exception {
		// Removing the preferences node left by an earlier test gives each test the dialog's
		// first-use state, with no saved source, tab or checks.
		if (UserPreferences.nodeExists(KMillsDialog.class)) {
			KMillsDialog.getPreferences().removeNode();
		}
		// The XML names the three side files and the columns of each variable. Loss has Dropped
		// and Sent, so the merged headers below show Loss_Dropped and Loss_Sent.
		xml = dir.resolve("exp/exp.xml").toFile();
		write(xml, "<experiment><connections>links.csv</connections><topology>topo.csv</topology><types>types.csv</types>",
				"<file name=\"Throughput\"><column>Throughput</column></file>",
				"<file name=\"Loss\"><column>Dropped</column><column>Sent</column></file>",
				"<file name=\"BackboneQueue\"><column>A</column><column>B</column></file></experiment>");
		// Each run folder gets a Loss file with two values and a Throughput file with one value
		// per time step. The numbers differ per run, so each output row shows its source. For
		// example, FAST Run1 at time 0.0 gives 0.0,FAST,1,50,100.
		runFiles("FAST/sim1/a_Run1TimeStamp10", "1\t50", "2\t55", "100", "110");
		runFiles("FAST/sim1/a_Run2TimeStamp11", "9\t60", "8\t65", "120", "130");
		runFiles("Reno/sim1/b_Run1TimeStamp20", "3\t40", "4\t45", "90", "95");
		// Only FAST's Run1 has a nodes file, with values for nodes A and B. The empty-list test
		// depends on Run2 having none.
		write(new File(xml.getParentFile(), "FAST/sim1/a_Run1TimeStamp10/BackboneQueueRun1TimeStamp10.txt"), "0.0\t5\t7", "1.0\t6\t8");
		// The links, topology and types files become the extra categories of the Nodes tab, and
		// their column names reappear in the ties checked there.
		write(new File(xml.getParentFile(), "links.csv"), "From,To,Capacity", "A,B,1000");
		write(new File(xml.getParentFile(), "topo.csv"), "Node,X,Y", "A,0,0", "B,10,5");
		write(new File(xml.getParentFile(), "types.csv"), "Node,Type", "A,Backbone", "B,Backbone");
		frame = frame();
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
	}

	/** Two time steps of Loss and Throughput in one run directory. */
	private void runFiles(String run, String loss0, String loss1, String thr0, String thr1) throws Exception {
		File runDir = new File(xml.getParentFile(), run);
		// The stamp is the folder name from "Run" on. For example, a_Run1TimeStamp10 gives
		// Run1TimeStamp10, and the data files are named with the variable in front of it.
		String stamp = runDir.getName().substring(runDir.getName().indexOf("Run"));
		write(new File(runDir, "Loss" + stamp + ".txt"), "0.0\t" + loss0, "1.0\t" + loss1);
		write(new File(runDir, "Throughput" + stamp + ".txt"), "0.0\t" + thr0, "1.0\t" + thr1);
	}

	/** Opens the dialog from the frame, choosing the XML the first time. */
	private KMillsDialog open(boolean choose) throws Exception {
		later(frame::KMillsConverter);
		// open(false) is for a dialog that already knows its source, so no file chooser is
		// answered.
		if (choose) {
			closed(chooseInDialog(xml));
		}
		return window(KMillsDialog.class);
	}

	/** Checks the rows of the tab's parameter list, then Load Files. */
	private void load(KMillsDialog d, int tab, String panel, int... rows) throws Exception {
		// Which tab is selected decides what Load Files produces, as the different outputs of the
		// three tab tests show.
		edt(() -> find(d, "jTabbedPane1", JTabbedPane.class).setSelectedIndex(tab));
		JCheckBoxList list = find(find(d, panel, javax.swing.JPanel.class), "jCheckBoxList1", JCheckBoxList.class);
		for (int row : rows) {
			click(list, row);
		}
		edt(() -> find(d, "jButton1", JButton.class).doClick());
		// The dialog must have closed after Load Files before the frame's converted file is read.
		closed(d);
	}

	/**
	 * Returns the categories of the item chooser's current selection. The list stays empty until a
	 * conversion has loaded something.
	 */
	private List<DatabaseCategory> categories() {
		return frame.getItemChooser().getItemsSelected().getCategory().getDataBaseCategories();
	}

	/**
	 * Lists each variable of one category as name=visual attribute, the form the tests compare
	 * against.
	 */
	private List<String> ties(int category) {
		List<String> ties = new ArrayList<String>();
		for (DataBaseVariable v : categories().get(category).getVariables()) {
			ties.add(v.getName() + "=" + v.getVisualAttribute());
		}
		return ties;
	}

	@Test
	void algorithmsTabComparesTheAlgorithms() throws Exception {
		// Rows 0 and 1 of the list are Loss and Throughput. With the Time and Algorithm columns
		// they give one row per time step and algorithm, sorted by time first.
		load(open(true), 0, "algorithmsPanel1", 0, 1);
		assertEquals(List.of("Time,Algorithm,Loss_Dropped,Loss_Sent,Throughput", "0.0,FAST,1,50,100", "0.0,Reno,3,40,90", "1.0,FAST,2,55,110",
				"1.0,Reno,4,45,95"), Files.readAllLines(frame.tmp_file.toPath()));
		// Attributes follow column order: Time and the id column come first, then the value
		// columns take X Axis, Y Axis and Size in turn.
		assertEquals(List.of("Time=Time Item", "Algorithm=Id Item", "Loss_Dropped=X Axis", "Loss_Sent=Y Axis", "Throughput=Size"), ties(0));
		assertEquals(1, categories().size());
	}

	@Test
	void runsTabComparesTheRunsOfOneAlgorithm() throws Exception {
		// The Runs tab compares Run1 and Run2 of FAST only, so Reno's run gives no rows.
		load(open(true), 1, "runsPanel1", 0, 1);
		assertEquals(List.of("Time,Run,Loss_Dropped,Loss_Sent,Throughput", "0.0,Run1,1,50,100", "0.0,Run2,9,60,120", "1.0,Run1,2,55,110",
				"1.0,Run2,8,65,130"), Files.readAllLines(frame.tmp_file.toPath()));
		assertEquals(List.of("Time=Time Item", "Run=Id Item", "Loss_Dropped=X Axis", "Loss_Sent=Y Axis", "Throughput=Size"), ties(0));
	}

	@Test
	void nodesTabLoadsTheNodesWithTheirLinks() throws Exception {
		// The node rows come from the BackboneQueue columns that the XML names A and B.
		load(open(true), 2, "nodesPanel1", 0);
		assertEquals(List.of("Time,Node,BackboneQueue", "0.0,A,5", "0.0,B,7", "1.0,A,6", "1.0,B,8"), Files.readAllLines(frame.tmp_file.toPath()));
		assertEquals(List.of("Time=Time Item", "Node=Id Item", "BackboneQueue=X Axis"), ties(0));
		// Besides the node data, this tab loads the links, topology and types files as categories
		// 1 to 3.
		assertEquals(4, categories().size());
		assertEquals("Capacity=Link Size", ties(1).get(2));
		// The node column of the topology stays Not Selected, while X and Y take the axes.
		assertEquals(List.of("Node=Not Selected", "X=X Axis", "Y=Y Axis"), ties(2));
		assertEquals("Type=Size", ties(3).get(1));
	}

	@Test
	void cancelAndCloseLoadNothingAndTheChoicesStay() throws Exception {
		KMillsDialog d = open(true);
		JCheckBoxList params = find(find(d, "algorithmsPanel1", javax.swing.JPanel.class), "jCheckBoxList1", JCheckBoxList.class);
		// Row 1 of the Algorithms list is Throughput, and this check has to survive the cancel
		// below.
		click(params, 1);
		edt(() -> find(d, "jButton3", JButton.class).doClick());
		closed(d);
		// Cancel leaves the item chooser with no category at all.
		assertTrue(categories().isEmpty());
		// The same dialog comes back with its choices; this time it converts.
		assertSame(d, open(false));
		assertEquals("[Throughput]", java.util.Arrays.toString(params.getCheckedValues()));
		// No rows are clicked this time, so only the Throughput check kept from before is
		// converted.
		load(d, 0, "algorithmsPanel1");
		File converted = frame.tmp_file;
		// Closed with the window's button, it loads nothing again.
		open(false);
		edt(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
		closed(d);
		// assertSame shows that closing with the window's button kept the earlier conversion as
		// the frame's file.
		assertSame(converted, frame.tmp_file);
		assertEquals(List.of("Time,Algorithm,Throughput", "0.0,FAST,100", "0.0,Reno,90", "1.0,FAST,110", "1.0,Reno,95"), Files.readAllLines(converted.toPath()));
		// A new frame's dialog reopens the same source, tab and checks from the preferences.
		edt(() -> frame = new VisualizationFrame());
		KMillsDialog again = open(false);
		// The main directory is the folder that holds the XML file.
		assertEquals(xml.getParent(), again.getMainDirectoryPath());
		assertEquals("[Throughput]", java.util.Arrays.toString(
				find(find(again, "algorithmsPanel1", javax.swing.JPanel.class), "jCheckBoxList1", JCheckBoxList.class).getCheckedValues()));
	}

	@Test
	void selectChoosesADirectoryOfOtherAlgorithms() throws Exception {
		KMillsDialog d = open(true);
		// Looked up in the whole dialog, jCheckBoxList1 is the algorithm list, which opens with
		// FAST and Reno both checked.
		JCheckBoxList algorithms = find(d, "jCheckBoxList1", JCheckBoxList.class);
		assertEquals("[FAST, Reno]", java.util.Arrays.toString(algorithms.getCheckedValues()));
		// Cubic is created only after the dialog is open, under a folder apart from FAST and Reno.
		runFiles("other/Cubic/sim1/c_Run1TimeStamp5", "1\t2", "3\t4", "5", "6");
		click(d, "Select");
		closed(chooseInDialog(dir.resolve("exp/other").toFile()));
		// None of the saved algorithms is there: the new ones are all checked, without a warning.
		waitFor("the new algorithms", () -> "[Cubic]".equals(java.util.Arrays.toString(algorithms.getCheckedValues())));
		// Replacing the algorithms must leave exactly one checked-listener on the list.
		assertEquals(1, algorithms.getListeners(JCheckBoxList.ListCheckedListener.class).length);
		// Without an XML file, the Nodes tab has no links, topology or types file.
		edt(() -> find(d, "jTabbedPane1", JTabbedPane.class).setSelectedIndex(2));
		// With the Nodes tab selected, each getter is read on the event thread and gives null.
		assertNull(edt(d::getConnectionFile));
		assertNull(edt(d::getTopologyFile));
		assertNull(edt(d::getNodesTypesFile));
	}

	@Test
	void aClickOnAnEmptyListChecksNothing() throws Exception {
		KMillsDialog d = open(true);
		edt(() -> find(d, "jTabbedPane1", JTabbedPane.class).setSelectedIndex(2));
		// Choosing Run2 in the run list leaves the nodes list empty, because that run has no
		// BackboneQueue file.
		click(find(d, "jCheckBoxList3", JCheckBoxList.class), 1); // Run2 has no node file
		JCheckBoxList nodes = find(find(d, "nodesPanel1", javax.swing.JPanel.class), "jCheckBoxList1", JCheckBoxList.class);
		assertEquals(0, nodes.getModel().getSize());
		later(() -> nodes.dispatchEvent(new MouseEvent(nodes, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false)));
		edt(() -> {});
		// A click on the empty list must not leave any row checked.
		assertTrue(nodes.isCheckedEmpty());
	}

	@Test
	void saveAsMovesTheConvertedDataBesideTheProject() throws Exception {
		// Only Throughput is converted here, and its rows are kept to compare with the file that
		// Save As writes.
		load(open(true), 0, "algorithmsPanel1", 1);
		File converted = frame.tmp_file;
		List<String> rows = Files.readAllLines(converted.toPath());
		File dvt = dir.resolve("p.dvt").toFile();
		// Save As writes p.dvt and moves the converted data to p.csv beside it. The rows stay the
		// same, the temporary file is gone, and the saved project's first category reads the new
		// CSV.
		later(frame::saveas);
		closed(chooseInDialog(dvt));
		closed(answer("Save done.", "OK"));
		File csv = dir.resolve("p.csv").toFile();
		assertEquals(rows, Files.readAllLines(csv.toPath()));
		assertFalse(converted.exists());
		assertEquals(csv, SaveReader.load(dvt).getCategory().getDataBaseCategory(0).getFile());
	}
}
