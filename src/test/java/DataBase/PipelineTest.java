/*
 * Builds a category from temp CSV files, runs DataBase_2, AllItems, Associations and
 * AllElementData on it, and checks the values and ranges they yield. The other tests break one
 * rule at a time, mostly on the same category, and check the error message. category() writes a
 * main file with time, id, x, y and size, a static types file keyed on id with the type tied to
 * Color, a link file, and a created item, area = x * size, tied to Stroke Size. Each test gets its
 * own temp directory through @TempDir.
 */
package DataBase;

import static GUI.VisuWindowPack.ViewTestSupport.*;
import static java.time.Duration.ofSeconds;
import static org.junit.jupiter.api.Assertions.*;

import ObroZo.Range.RangeNumber;
import ObroZo.Values.ItemsRawValues;

import Computation.AllElementData;
import Computation.AllItems;
import Computation.ElementData;
import Computation.LinkData;

import DataBaseAccess.CategoriesPack.VisuCategory;
import DataBaseAccess.CategoriesPack.subCategories.DatabaseCategory;
import DataBaseAccess.ItemsPack.VariablePack.CreatedVariable;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import GUI.FrameTestSupport;
import GUI.ItemChooserPack.Components.Functions.Operation;
import GUI.components.Associations;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The pipeline of CategoryWindow.init without the views, on a main file, a static file, a link file
 * and a created item set up as the item chooser sets them; then the rules it rests on.
 */
class PipelineTest {
	@TempDir
	Path dir;

	private File write(String name, String... lines) throws Exception {
		return FrameTestSupport.write(dir.resolve(name).toFile(), lines);
	}

	private VisuCategory category() throws Exception {
		VisuCategory category = new VisuCategory();
		// B has no row at time 1
		List<DataBaseVariable> main = mainFile(category, dir, "time,id,x,y,size", "0,A,1,2,5", "0,B,3,1,7",
				"1,A,1.5,2.5,6", "2,A,2,3,8", "2,B,4,2,9");

		// Z is in the types file but never in the main file, so it never becomes an element.
		category.addDatabaseCategory(write("types.csv", "id,type", "A,router", "B,host", "Z,host"));
		DatabaseCategory types = category.getLastDataBaseCategory();
		types.setDynamic(false);
		types.getVariable(0).setNumeric(false);
		// The key ties each types row to the element with the same id; staticFileNeedsAKeyItem
		// removes it.
		types.setKeyVariable(types.getVariable(0));
		types.getVariable(1).setNumeric(false);
		associate(types.getVariable(1), "Color");

		linkFile(category, dir, "A,B,3", "B,Z,4");

		CreatedVariable area = new CreatedVariable("area");
		category.getCreatedItemsCategory().addVariable(area);
		// main.get(2) is x and main.get(4) is size, so for A at time 1 area is 1.5 * 6 = 9.
		area.setItem1(main.get(2));
		area.setItem2(main.get(4));
		area.functionName = Operation.MULTIPLICATION;
		associate(area, "Stroke Size");
		return category;
	}

	private static List<Object> values(ItemsRawValues v) {
		return Arrays.asList(v.getXAxis(), v.getYAxis(), v.getSizeX(), v.getColor(), v.getStrokeSize());
	}

	private static List<Double> range(RangeNumber<Double> r) {
		return Arrays.asList(r.getMin(), r.getMax());
	}

	@Test
	void pipelineGivesTheValuesOfTheFiles() throws Exception {
		VisuCategory category = category();
		AllItems allItems = new AllItems(category);
		DataBase_2 dataBase = new DataBase_2();
		dataBase.init(category, allItems);
		allItems.setItemsRange(dataBase);
		Associations associations = new Associations();
		associations.init(allItems);
		AllElementData<Double, Object> allEltData = new AllElementData<Double, Object>();
		allEltData.init(allItems, dataBase);

		assertEquals(2, allEltData.getElements().size());
		ElementData<Double, Object> a = null, b = null;
		for (ElementData<Double, Object> e : allEltData.getElements()) {
			if (e.getID().equals("A")) a = e; else b = e;
		}
		// At time 1 A has a row: x 1.5, y 2.5, size 6, type router and area 1.5 * 6 = 9.
		assertEquals(Arrays.asList(1.5, 2.5, 6.0, "router", 9.0), values(a.StepValue(associations, 1.0)));
		// between two rows of B, B keeps its values of time 0
		assertEquals(Arrays.asList(3.0, 1.0, 7.0, "host", 21.0), values(b.StepValue(associations, 1.5)));
		// -1 is before the first time, 0, so A has no values there.
		assertNull(a.StepValue(associations, -1.0));

		// B -> Z is dropped: Z is no element
		assertEquals(1, allEltData.getLinks().size());
		LinkData<Double, Object> link = allEltData.getLinks().iterator().next();
		assertEquals(Arrays.asList("A", "B"), Arrays.asList(link.getID().getEltFrom(), link.getID().getEltTo()));
		// The link's third cell, 3, is its size, read here at time 2.
		assertEquals(3.0, link.StepValue(associations, 2.0).getLinkSize());

		// Ranges: time 0 to 2; x 1 to 4 over A and B; Color 0 to 1 as the order indexes of the two
		// type values; area from 1 * 5 = 5 for A at time 0 to 4 * 9 = 36 for B at time 2; B's own
		// x 3 to 4.
		assertEquals(Arrays.asList(0.0, 2.0), range(allItems.getTimeItem().getRange()));
		assertEquals(Arrays.asList(1.0, 4.0), range(associations.getXAxis().getRange()));
		assertEquals(Arrays.asList(0.0, 1.0), range(associations.getColor().getRange()));
		assertEquals(Arrays.asList(5.0, 36.0), range(associations.getStrokeSize().getRange()));
		assertEquals(Arrays.asList(3.0, 4.0), range(b.getRange(associations.getXAxisItem())));
	}

	private static String failure(VisuCategory category) {
		// Runs only the data base init, so each test using it checks the first failure of that
		// step.
		return assertThrows(Exception.class, () -> new DataBase_2().init(category, new AllItems(category))).getMessage();
	}

	@Test
	void cellsMustMatchTheTypeOfTheirColumn() throws Exception {
		VisuCategory category = category();
		List<DataBaseVariable> main = category.getDataBaseCategory(0).getVariables();
		// Swaps the declared types: id is set numeric though it holds A, and x is set to text
		// though it holds 1.
		main.get(1).setNumeric(true);
		main.get(2).setNumeric(false);
		FileActions fa = new FileActions(category);
		String numeric = assertThrows(Exception.class, () -> fa.getAllData(main.get(1))).getMessage();
		assertTrue(numeric.startsWith("id has been declared numeric, but contains 'A'"), numeric);
		String text = assertThrows(Exception.class, () -> fa.getAllData(main.get(2))).getMessage();
		assertTrue(text.startsWith("x has been declared as text, but contains '1'"), text);
	}

	@Test
	void staticFileNeedsAKeyItem() throws Exception {
		VisuCategory category = category();
		// Index 1 is the types file, added right after the main file.
		category.getDataBaseCategory(1).setKeyVariable(null);
		assertTrue(failure(category).contains("you need to define a 'Key Item'"));
	}

	@Test
	void aFileThatFailsToOpenFailsTheInit() throws Exception {
		VisuCategory category = category();
		// Overwrites types.csv so its header has no type column, which the category still expects;
		// the timeout makes a hang fail after ten seconds instead of blocking the run.
		write("types.csv", "id,kind", "A,router");
		String message = assertTimeoutPreemptively(ofSeconds(10), () -> failure(category));
		assertTrue(message.startsWith("The item type could not be found in the file."), message);
	}

	@Test
	void aFileWithNoTiedItemDoesNotFailTheInit() throws Exception {
		VisuCategory category = category();
		// kinds.csv has no item tied to any attribute; init ending without an exception is the
		// whole check.
		category.addDatabaseCategory(write("kinds.csv", "id,kind", "A,inland"));
		new DataBase_2().init(category, new AllItems(category));
	}

	@Test
	void columnsAreFoundByTheirExactNameUpToAnEmptyLastCell() throws Exception {
		// Header names hold +, parentheses, an x and a dot, and the first data row ends with an
		// empty cell.
		File file = write("odd.csv", "a+b,size(m),axb,a.b,note", "1,2,3,4,", "5,6,7,8,x");
		List<DataBaseVariable> items = new DatabaseCategory(file).getVariables();
		assertEquals(Arrays.asList("1", "5"), new ItemReader(file).getAllData(items.get(0)));
		assertEquals(Arrays.asList("2", "6"), new ItemReader(file).getAllData(items.get(1)));
		assertEquals(Arrays.asList("4", "8"), new ItemReader(file).getAllData(items.get(3)));
		// The empty last cell of the first row is read as an empty string, not dropped.
		assertEquals(Arrays.asList("", "x"), new ItemReader(file).getAllData(items.get(4)));
	}

	@Test
	void dynamicColumnOfAnotherFileNeedsOneRowPerTimeRow() throws Exception {
		VisuCategory category = category();
		// extra.csv has 3 rows while the main file has 5 time rows; tying its column to Stroke
		// Color makes init fail.
		category.addDatabaseCategory(write("extra.csv", "load", "1", "2", "3"));
		associate(category.getLastDataBaseCategory().getVariable(0), "Stroke Color");
		assertTrue(failure(category).startsWith("load is not in the same file as the Time item"));
	}
}
