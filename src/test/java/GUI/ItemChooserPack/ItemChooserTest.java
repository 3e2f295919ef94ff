/*
 * These tests drive the item chooser inside a real frame. Each test resets preferences and
 * windows, builds a frame, and takes the tree table and the property sheet found under the
 * chooser. Helpers pick entries of the Value-column menu, start editing sheet rows by their shown
 * name, and read the project's variables by file and column index. Asserts therefore check the GUI
 * and the model side by side. Data files are written to the temporary folder and added either
 * through the "Add a file" dialog or with addFile directly.
 */
package GUI.ItemChooserPack;

import static GUI.FrameTestSupport.button;
import static GUI.FrameTestSupport.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import DataBaseAccess.CategoriesPack.VisuCategory;
import DataBaseAccess.CategoriesPack.subCategories.DatabaseCategory;
import DataBaseAccess.ItemsPack.VariablePack.CreatedVariable;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import GUI.FrameTestSupport;
import GUI.VisualizationFrame;
import GUI.ItemChooserPack.Components.Functions.Operation;
import GUI.ItemChooserPack.Components.JTreeTable.MyTreeTable;
import GUI.ItemChooserPack.Components.JTreeTable.ComboBoxMenu.ComboBoxMenu;
import GUI.ItemChooserPack.Components.PropertySheet.Item.TextItemOrder;

import com.l2fprod2.common.propertysheet.PropertySheetTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the "DataBase Items" tab, done in the frame as the user does them: its buttons,
 * the menu of the Value column and the editors of the property sheet.
 */
class ItemChooserTest {

	@TempDir
	File dir;
	/**
	 * These four fields are set afresh by setUp for each test.
	 */
	VisualizationFrame frame;
	ItemChooser chooser;
	MyTreeTable tree;
	PropertySheetTable sheet;

	@BeforeEach
	void setUp() throws Exception {
		FrameTestSupport.reset();
		frame = FrameTestSupport.frame();
		chooser = frame.getItemChooser();
		// find searches depth first and returns the first component of each type under the
		// chooser.
		tree = FrameTestSupport.find(chooser, MyTreeTable.class);
		sheet = FrameTestSupport.find(chooser, PropertySheetTable.class);
	}

	@AfterEach
	void tearDown() throws Exception {
		FrameTestSupport.reset();
	}

	private File csv(String name, String... lines) throws Exception {
		return FrameTestSupport.write(new File(dir, name), lines);
	}

	/** A dynamic main file added with "Add a file" and its chooser. */
	private File addMainFile() throws Exception {
		// The header is followed by four rows: two ids, n1 and n2, over two time steps.
		File f = csv("main.csv", "time,id,x,y,load", "0,n1,1.0,2.0,5", "0,n2,3.0,1.0,7", "1,n1,1.5,2.5,6", "1,n2,3.5,1.5,8");
		FrameTestSupport.click(chooser, "Add a file");
		// The dialog is found as any shown JDialog whose content pane starts with a JFileChooser.
		// The tree is then polled until the row of the last column, load, appears.
		FrameTestSupport.chooseInDialog(f);
		FrameTestSupport.waitFor("the rows of main.csv", () -> labels().contains("load"));
		return f;
	}

	/**
	 * The list holds one label per row of the tree table as shown, so a label's position is the
	 * row index used by select and choose.
	 */
	private List<String> labels() {
		List<String> labels = new ArrayList<>();
		for (int row = 0; row < tree.getRowCount(); row++)
			labels.add(String.valueOf(tree.getValueAt(row, 0)));
		return labels;
	}

	private void select(String label) throws Exception {
		edt(() -> {
			int row = labels().indexOf(label);
			tree.getSelectionModel().setSelectionInterval(row, row);
		});
	}

	/** Picks an entry of the menu of the Value column of an item row, as a click does. */
	private void choose(String label, String attribute) throws Exception {
		// The row is selected first so the sheet shows the item. Editing column 1 then gives a
		// ComboBoxMenu whose first menu is opened, and the entry is searched through submenus.
		// Clearing the selected path closes the popups so the next pick starts fresh.
		select(label);
		edt(() -> {
			tree.editCellAt(labels().indexOf(label), 1);
			JMenu menu = ((ComboBoxMenu) tree.getEditorComponent()).getMenu(0);
			menu.doClick();
			menuItem(menu, attribute).doClick();
			MenuSelectionManager.defaultManager().clearSelectedPath();
		});
	}

	/**
	 * The search goes depth first through submenus and returns null when no item has the text.
	 */
	private static JMenuItem menuItem(JMenu menu, String text) {
		for (MenuElement e : menu.getPopupMenu().getSubElements()) {
			JMenuItem item = (JMenuItem) e;
			if (text.equals(item.getText()))
				return item;
			if (item instanceof JMenu) {
				JMenuItem found = menuItem((JMenu) item, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private boolean startEnabled() throws Exception {
		return edt(() -> button(chooser, "Start Visualization").isEnabled());
	}

	/** Starts editing the value of a sheet row and returns the editor's component. */
	private Component edit(String displayName) throws Exception {
		// The component returned is whatever the row's editor gives. For Numeric, and for Dynamic
		// on a file, it is a panel whose first child is a checkbox and whose second is a button or
		// combo box.
		return edt(() -> {
			// From the end: a property may share its name with the header of its category.
			for (int row = sheet.getRowCount() - 1; row >= 0; row--)
				if (displayName.equals(sheet.getValueAt(row, 0))) {
					assertTrue(sheet.editCellAt(row, 1), displayName + " is editable");
					return sheet.getEditorComponent();
				}
			throw new AssertionError("no row " + displayName);
		});
	}

	/**
	 * The scan runs from the top, unlike edit, and returns the first matching row's value, or null
	 * if no row matches.
	 */
	private Object sheetValue(String displayName) throws Exception {
		return edt(() -> {
			for (int row = 0; row < sheet.getRowCount(); row++)
				if (displayName.equals(sheet.getValueAt(row, 0)))
					return sheet.getValueAt(row, 1);
			return null;
		});
	}

	/**
	 * file indexes the data base categories in the order they were added, and column indexes the
	 * csv columns. For example, item(0, 4) is load of main.csv.
	 */
	private DataBaseVariable item(int file, int column) {
		return chooser.getItemsSelected().getCategory().getDataBaseCategory(file).getVariable(column);
	}

	@Test
	void addAFileShowsOneRowPerColumn() throws Exception {
		addMainFile();
		// The file row comes first, followed by one row per column in header order.
		assertEquals(List.of("main.csv", "time", "id", "x", "y", "load"), edt(() -> labels()));
		assertEquals("main.csv", chooser.getItemsSelected().getCategory().getDataBaseCategory(0).getName());

		AbstractButton start = edt(() -> button(chooser, "Start Visualization"));
		// A MOUSE_ENTERED on the start button fills the InfoPanel with that button's help text.
		edt(() -> start.dispatchEvent(new MouseEvent(start, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false)));
		assertTrue(FrameTestSupport.find(chooser, InfoPanel.class).getFullText().startsWith("Starts the visualization"));
	}

	@Test
	void aLoadedProjectIsShownAgain() throws Exception {
		addMainFile();
		choose("time", "Time Item");
		choose("id", "Id Item");
		choose("x", "X Axis");
		AbstractButton create = edt(() -> button(chooser, "Create an item"));
		// The create button is triggered by dispatching a MOUSE_CLICKED event, as a user's click
		// sends it.
		edt(() -> create.dispatchEvent(new MouseEvent(create, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
		VisuCategory saved = chooser.getItemsSelected().getCategory();

		// After resetBeforeLoading(0) the tree is empty and Start is off. load(saved) shows the
		// very same VisuCategory object again, as assertSame checks.
		edt(() -> frame.resetBeforeLoading(0));
		assertFalse(startEnabled());
		assertEquals(0, (int) edt(() -> tree.getRowCount()));
		edt(() -> chooser.load(saved));
		FrameTestSupport.waitFor("the loaded rows", () -> labels().contains("Created Items"));
		assertTrue(startEnabled());
		assertSame(saved, chooser.getItemsSelected().getCategory());
	}

	@Test
	void visualAttributesTurnTheStartButtonOnAndOff() throws Exception {
		addMainFile();
		choose("time", "Time Item");
		// A time item alone does not turn Start on; an id item is also needed.
		assertFalse(startEnabled());
		choose("id", "Id Item");
		assertTrue(startEnabled());
		select("time");
		// Unchecking Numeric on the time item turns Start off, and checking it again turns Start
		// back on. A fresh editor is taken for the second click.
		JCheckBox numeric = (JCheckBox) ((Container) edit("Numeric")).getComponent(0);
		edt(() -> numeric.doClick());
		assertFalse(startEnabled(), "the time item is not numeric");
		JCheckBox numericAgain = (JCheckBox) ((Container) edit("Numeric")).getComponent(0);
		edt(() -> numericAgain.doClick());
		assertTrue(startEnabled());
		choose("x", "X Axis");
		assertEquals("X Axis", item(0, 2).getVisualAttribute());
		assertTrue(item(0, 2).selected);
		// Row 3 is x, since the rows are main.csv, time, id, x.
		assertEquals("X Axis", edt(() -> tree.getValueAt(3, 1)));

		// "Not Selected" clears the attribute and the selected flag, and with no time item left
		// Start goes off.
		choose("time", "Not Selected");
		assertFalse(startEnabled());
		assertFalse(item(0, 0).selected);
	}

	@Test
	void itemPropertiesEditTheItem() throws Exception {
		addMainFile();
		select("id");
		// postActionEvent commits the text as Enter does, which renames both the model item and
		// its tree row.
		JTextField name = (JTextField) edit("Name");
		edt(() -> {
			name.setText("node");
			name.postActionEvent();
		});
		assertEquals("node", item(0, 1).getName());
		assertTrue(edt(() -> labels()).contains("node"));

		JCheckBox numeric = (JCheckBox) ((Container) edit("Numeric")).getComponent(0);
		edt(() -> numeric.doClick());
		assertFalse(item(0, 1).isNumeric());
		// With Numeric off, the editor's second child opens TextItemOrder, and id's two values n1
		// and n2 give two order values.
		JButton order = (JButton) ((Container) edit("Numeric")).getComponent(1);
		FrameTestSupport.later(order::doClick);
		TextItemOrder dialog = FrameTestSupport.window(TextItemOrder.class);
		assertEquals(2, item(0, 1).orderValues.size());
		edt(() -> dialog.dispose());

		// For an item, the Dynamic editor is a plain checkbox, unlike the panel shown for a file.
		JCheckBox dynamic = (JCheckBox) edit("Dynamic");
		edt(() -> dynamic.doClick());
		assertFalse(item(0, 1).dynamic);

		select("load");
		JCheckBox link = (JCheckBox) edit("Link Item");
		edt(() -> link.doClick());
		assertTrue(item(0, 4).linkItem);
		// The first used item is the departure end and the second is the arrival end; both are
		// items of the same file.
		JComboBox<?> departure = (JComboBox<?>) edit("Departure Nodes");
		edt(() -> departure.setSelectedItem(item(0, 1)));
		JComboBox<?> arrival = (JComboBox<?>) edit("Arrival Nodes");
		edt(() -> arrival.setSelectedItem(item(0, 2)));
		assertSame(item(0, 1), item(0, 4).getUsedItems()[0]);
		assertSame(item(0, 2), item(0, 4).getUsedItems()[1]);
		choose("load", "Link Size");
		assertSame(item(0, 2), item(0, 4).getUsedItems()[1], "choosing a link attribute keeps the ends");
		assertEquals("[node, x]", edt(() -> {
			// Row 5 is load, whose tree node lists its two ends as children, with id shown under
			// its new name.
			TreeNode load = (TreeNode) tree.getTree().getPathForRow(5).getLastPathComponent();
			return List.of(load.getChildAt(0), load.getChildAt(1)).toString();
		}));
	}

	@Test
	void aFileMadeStaticGetsItsKeyItem() throws Exception {
		addMainFile();
		File side = csv("side.csv", "id,capacity", "n1,10", "n2,20");
		edt(() -> {
			// The file is added on the event thread without a dialog and becomes file 1.
			chooser.addFile(side);
			return null;
		});
		select("side.csv");
		JCheckBox dynamic = (JCheckBox) ((Container) edit("Dynamic")).getComponent(0);
		edt(() -> dynamic.doClick());
		// For a file, the Dynamic panel holds the checkbox and then a combo box for the key item,
		// here side.csv's id column.
		JComboBox<?> key = (JComboBox<?>) ((Container) edit("Dynamic")).getComponent(1);
		edt(() -> key.setSelectedItem(item(1, 0)));

		DatabaseCategory file = chooser.getItemsSelected().getCategory().getDataBaseCategory(1);
		assertSame(item(1, 0), file.getKeyVariable());
		// Only side.csv's columns turn static, main.csv stays dynamic, and the file's Dynamic cell
		// names the key column.
		assertFalse(item(1, 1).dynamic);
		assertTrue(item(0, 0).dynamic);
		assertTrue(((AbstractButton) sheetValue("Dynamic")).getText().contains("id"));
	}

	@Test
	void aCreatedItemGetsOperandsAFunctionAndAnAttribute() throws Exception {
		addMainFile();
		AbstractButton create = edt(() -> button(chooser, "Create an item"));
		edt(() -> create.dispatchEvent(new MouseEvent(create, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
		// The first created item is labelled NewItem.
		FrameTestSupport.waitFor("the created item", () -> labels().contains("NewItem"));
		CreatedVariable created = chooser.getItemsSelected().getCategory().getCreatedItemsCategory().getVariables().get(0);

		select("NewItem");
		JComboBox<?> item1 = (JComboBox<?>) edit("Item 1");
		edt(() -> item1.setSelectedItem(item(0, 2)));
		JComboBox<?> item2 = (JComboBox<?>) edit("Item 2");
		// With x and load as operands and DIVISION as the function, the formula reads "NewItem = x
		// / load", and using load as an operand also marks it selected.
		edt(() -> item2.setSelectedItem(item(0, 4)));
		JComboBox<?> function = (JComboBox<?>) edit("Function");
		edt(() -> function.setSelectedItem(Operation.DIVISION));
		assertSame(Operation.DIVISION, created.getFunction());
		assertEquals("NewItem = x / load", sheetValue("Function"));
		assertTrue(item(0, 4).selected);

		choose("NewItem", "Size");
		assertEquals("Size", created.getVisualAttribute());
		assertTrue(created.selected);
		edt(() -> create.dispatchEvent(new MouseEvent(create, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
		// A second created item gets the same label, so two rows read NewItem.
		FrameTestSupport.waitFor("the second created item", () -> labels().stream().filter("NewItem"::equals).count() == 2);
	}

	@Test
	void removingTheLastFileEmptiesTheProject() throws Exception {
		addMainFile();
		choose("time", "Time Item");
		choose("id", "Id Item");
		choose("x", "X Axis");
		// With no file row selected, Remove file only shows a message.
		FrameTestSupport.click(chooser, "Remove file");
		FrameTestSupport.answer("You have to select a file", "OK");

		select("main.csv");
		FrameTestSupport.click(chooser, "Remove file");
		// Removing the only file empties the tree, the project's categories and the sheet, and
		// Start goes off even though time, id and x had been chosen.
		FrameTestSupport.waitFor("an empty tree", () -> tree.getRowCount() == 0);
		VisuCategory project = chooser.getItemsSelected().getCategory();
		assertTrue(project.getDataBaseCategories().isEmpty());
		assertFalse(startEnabled());
		// The lambda returns null for an empty sheet and otherwise a text that assertNull shows as
		// the failure.
		assertNull(edt(() -> sheet.getRowCount() == 0 ? null : "rows left in the sheet"));
	}

	@Test
	void launchableOnlyWithOneTimeAndOneIdItemInTheSameFile() throws Exception {
		File diagram = csv("diagram.csv", "time,id,xcat,ycat,size", "0,a,c1,r1,4", "1,a,c2,r1,5");
		edt(() -> {
			// A preconfigured file gets its items set at once: Start is on and the last column
			// becomes Size.
			frame.addPreConfiguredFiles(diagram);
			return null;
		});
		assertTrue(startEnabled());
		assertEquals("Size", item(0, 4).getVisualAttribute());

		File other = csv("other.csv", "t2,id2", "0,n1");
		edt(() -> {
			chooser.addFile(other);
			return null;
		});
		// A second time item turns Start off. Clearing the first one still leaves t2 in a
		// different file from id. Making id2 of other.csv the id item pairs it with t2 and turns
		// Start on.
		choose("t2", "Time Item");
		assertFalse(startEnabled(), "two time items");
		choose("time", "Not Selected");
		assertFalse(startEnabled(), "the time item is not in the file of the id item");
		choose("id", "Not Selected");
		choose("id2", "Id Item");
		assertTrue(startEnabled());

		// Adding a missing file throws, and the project keeps its two files.
		assertThrows(Exception.class, () -> chooser.addFile(new File(dir, "missing.csv")));
		assertEquals(2, chooser.getItemsSelected().getCategory().getDataBaseCategories().size());
	}
}
