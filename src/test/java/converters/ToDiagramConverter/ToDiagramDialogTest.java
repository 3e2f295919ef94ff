/*
 * Drives the diagram converter through its dialog. Each test writes a CSV table and opens it from
 * a fresh frame through the dialog's Open button. It then may change the column list, combo boxes
 * or table, and presses OK. Finally it reads the converted file and the variables tied to it. The
 * dialog's preferences node is removed before each test so that no earlier table or choice carries
 * over. The helpers open, ok and ties need the frame that setUp creates.
 */
package converters.ToDiagramConverter;

import static GUI.FrameTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import DataBase.SaveReader;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;
import GUI.VisualizationFrame;

import configClasses.UserPreferences;

import converters.KMillsFilesReader.Components.JCheckBoxList;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Converters &gt; Diagram Converter: a table turned into a diagram of categories, through the dialog's
 * own controls as the frame opens it.
 */
class ToDiagramDialogTest {

	@TempDir
	Path dir;

	VisualizationFrame frame;

	@BeforeEach
	void setUp() throws Exception {
		if (UserPreferences.nodeExists(ToDiagramDialog.class)) {
			ToDiagramDialog.getPreferences().removeNode();
		}
		frame = frame();
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
	}

	/** Opens the dialog from the frame and the table through its Open button. */
	private ToDiagramDialog open(File table) throws Exception {
		later(frame::toDiagramConverter);
		ToDiagramDialog d = window(ToDiagramDialog.class);
		// The file chooser of the Open button is answered with the given table, whose path then
		// fills the dialog's text field.
		later(() -> find(d, "jButton2", JButton.class).doClick());
		closed(chooseInDialog(table));
		return d;
	}

	private void ok(ToDiagramDialog d) throws Exception {
		edt(() -> find(d, "jButton1", JButton.class).doClick());
		closed(d);
	}

	private List<String> ties() {
		List<String> ties = new ArrayList<String>();
		// Only the first category is read. Text variables are marked (text), so the checks also
		// pin which columns are numeric.
		for (DataBaseVariable v : frame.getItemChooser().getItemsSelected().getCategory().getDataBaseCategory(0).getVariables()) {
			ties.add(v.getName() + "=" + v.getVisualAttribute() + (v.isNumeric() ? "" : " (text)"));
		}
		return ties;
	}

	@Test
	void everyColumnBecomesAnElementOfItsCategory() throws Exception {
		File table = dir.resolve("load.csv").toFile();
		// Each non-time column becomes one element per time step. For example, row 0,10,200 gives
		// 0,CPU,CPU,10 and 0,Memory,Memory,200, with the column name as both Id and X.
		write(table, "Time,CPU,Memory", "0,10,200", "1,15,210");
		ok(open(table));
		assertEquals(List.of("Time,Id,X,Y", "0,CPU,CPU,10", "0,Memory,Memory,200", "1,CPU,CPU,15", "1,Memory,Memory,210"),
				Files.readAllLines(frame.tmp_file.toPath()));
		// Id and X hold column names and so are text, while Y keeps the numbers.
		assertEquals(List.of("Time=Time Item", "Id=Id Item (text)", "X=X Axis (text)", "Y=Y Axis"), ties());
	}

	@Test
	void aLabelColumnGivesTextYAndSize() throws Exception {
		File table = dir.resolve("nodes.csv").toFile();
		write(table, "Node,Time,CPU,Memory", "n1,0,10,200", "n2,0,20,300");
		ToDiagramDialog d = open(table);
		JCheckBoxList columns = find(d, "jCheckBoxList1", JCheckBoxList.class);
		// Clicking row 3, Memory, unchecks it, which hides its table column by giving it a maximum
		// width of zero.
		click(columns, 3);
		edt(() -> {
			// Time is picked as the time column and Node as the label. Id becomes label_column, Y
			// holds the label, and the values move to Size, so n1,0,10 gives 0,n1_CPU,CPU,n1,10.
			find(d, "jComboBox1", JComboBox.class).setSelectedItem("Time");
			find(d, "jComboBox2", JComboBox.class).setSelectedItem("Node");
		});
		assertEquals(0, find(d, "jTable1", JTable.class).getColumnModel().getColumn(3).getMaxWidth(), "Memory is hidden");
		ok(d);
		assertEquals(List.of("Time,Id,X,Y,Size", "0,n1_CPU,CPU,n1,10", "0,n2_CPU,CPU,n2,20"), Files.readAllLines(frame.tmp_file.toPath()));
		assertEquals(List.of("Time=Time Item", "Id=Id Item (text)", "X=X Axis (text)", "Y=Y Axis (text)", "Size=Size"), ties());
	}

	/** Presses key in the table from the cell at row 0 and column, and returns the selected column. */
	private int press(JTable t, int column, int key) throws Exception {
		return edt(() -> {
			// The key's action is looked up through the input map the table uses as an ancestor of
			// the focused component, and it is run directly, so no real focus or key event is
			// needed.
			t.changeSelection(0, column, false, false);
			t.getActionMap().get(t.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(KeyStroke.getKeyStroke(key, 0)))
					.actionPerformed(new ActionEvent(t, ActionEvent.ACTION_PERFORMED, null));
			return t.getSelectedColumn();
		});
	}

	@Test
	void homeAndEndSelectTheFirstAndLastShownColumns() throws Exception {
		File table = dir.resolve("load.csv").toFile();
		write(table, "Time,CPU,Memory,Disk", "0,10,200,5");
		ToDiagramDialog d = open(table);
		JCheckBoxList columns = find(d, "jCheckBoxList1", JCheckBoxList.class);
		// Unchecking Time and Disk, rows 0 and 3, leaves CPU and Memory as the only shown columns,
		// 1 and 2. Home from column 2 lands on 1, and End from 1 lands on 2.
		click(columns, 0);
		click(columns, 3);
		JTable t = find(d, "jTable1", JTable.class);
		assertEquals(1, press(t, 2, KeyEvent.VK_HOME), "Home");
		assertEquals(2, press(t, 1, KeyEvent.VK_END), "End");
	}

	@Test
	void cancelLoadsNothingAndSaveAsKeepsTheData() throws Exception {
		File table = dir.resolve("load.csv").toFile();
		write(table, "Time,CPU", "0,10");
		ToDiagramDialog d = open(table);
		edt(() -> find(d, "jButton3", JButton.class).doClick());
		closed(d);
		// Cancel leaves the item chooser with no categories.
		assertTrue(frame.getItemChooser().getItemsSelected().getCategory().getDataBaseCategories().isEmpty());
		// The same dialog comes back with the table; this time it converts.
		later(frame::toDiagramConverter);
		// The reopened dialog's text field still holds the table's path.
		assertEquals(table.getPath(), find(window(ToDiagramDialog.class), null, javax.swing.JTextField.class).getText());
		ok(d);
		File converted = frame.tmp_file;
		// Closed with the window's button, it loads nothing again.
		later(frame::toDiagramConverter);
		window(ToDiagramDialog.class);
		edt(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
		closed(d);
		// The unchanged file shows that closing with the window's button kept the previous
		// conversion.
		assertEquals(converted, frame.tmp_file);
		File dvt = dir.resolve("p.dvt").toFile();
		// Save As moves the converted rows into p.csv next to p.dvt and deletes the temporary
		// file. The saved project's first category then reads that CSV.
		later(frame::saveas);
		closed(chooseInDialog(dvt));
		closed(answer("Save done.", "OK"));
		File csv = dir.resolve("p.csv").toFile();
		assertEquals(List.of("Time,Id,X,Y", "0,CPU,CPU,10"), Files.readAllLines(csv.toPath()));
		assertFalse(converted.exists());
		assertEquals(csv, SaveReader.load(dvt).getCategory().getDataBaseCategory(0).getFile());
	}
}
