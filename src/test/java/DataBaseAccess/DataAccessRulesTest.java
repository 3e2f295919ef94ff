/*
 * Checks the behavior of the data access classes the pipeline relies on: range intersection and
 * extents, position-indexed multimaps, the store keyed by time and id, the NullItem singleton
 * across serialization, text item ranges, the launch rules of a category, and MyFile.move. Files
 * are written into a per-test temp directory by csv, which adds a trailing newline.
 */
package DataBaseAccess;

import static org.junit.jupiter.api.Assertions.*;

import ObroZo.FileType.MyFile;
import ObroZo.MultiMap.MultiHashMap;
import ObroZo.MultiMap.TreeMultiHashMap;
import ObroZo.Range.RangeNumber;
import ObroZo.Range.RangeString;

import DataBaseAccess.CategoriesPack.VisuCategory;
import DataBaseAccess.CategoriesPack.subCategories.DatabaseCategory;
import DataBaseAccess.ItemsPack.ItemType.ItemDescr;
import DataBaseAccess.ItemsPack.ItemType.subType.TextItem;
import DataBaseAccess.ItemsPack.VariablePack.CreatedVariable;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules of the data access classes that the visualization pipeline rests on. */
class DataAccessRulesTest {

	@TempDir
	Path dir;

	@Test
	void rangesIntersectWithTheirBoundsAndKnowANullExtent() {
		RangeNumber<Double> r = new RangeNumber<Double>(1.0, 5.0);
		// Bounds are inclusive: [1, 5] and [5, 9] share 5, while [5.5, 9] and [-3, 0.5] lie
		// outside; a range of Integer can be tested against one of Double.
		assertTrue(r.intersect(new RangeNumber<Double>(5.0, 9.0)), "touching bounds intersect");
		assertTrue(r.intersect(new RangeNumber<Integer>(2, 3)), "inner range");
		assertFalse(r.intersect(new RangeNumber<Double>(5.5, 9.0)));
		assertFalse(r.intersect(new RangeNumber<Double>(-3.0, 0.5)));
		// Extent is max minus min, 5 - 1 = 4; equal bounds give a null extent, for numbers and
		// strings alike.
		assertEquals(4.0, r.getExtent());
		r.setValues(2.0, 2.0);
		assertTrue(r.isExtentNull());
		assertTrue(new RangeString("a", "a").isExtentNull());
		assertFalse(new RangeString("a", "b").isExtentNull());
	}

	@Test
	void valuesAreReadBackByTheirPosition() {
		// Each key keeps its values in put order: A holds router at position 0 and 3.0 at position
		// 1, B only host.
		MultiHashMap<String, Object> statics = new MultiHashMap<String, Object>();
		statics.put("A", "router");
		statics.put("B", "host");
		statics.put("A", 3.0);
		assertEquals(3.0, statics.get("A", 1));
		assertNull(statics.get("B", 1), "missing position");
		assertNull(statics.get("C", 0), "missing key");
		// getAllValues(1) gathers the position-1 values of all keys, and only A has one.
		assertEquals(Arrays.asList(3.0), statics.getAllValues(1));
		assertEquals("host", statics.getHashMap(0).get("B"));
	}

	@Test
	void eachElementHasItsOwnCalendar() {
		// Keyed by time, then id, then value position.
		TreeMultiHashMap<Double, String, Object> db = new TreeMultiHashMap<Double, String, Object>();
		db.put(2.0, "A", 20.0);
		db.put(0.0, "A", 0.0);
		db.put(0.0, "A", 1.0); // code 1 of A at time 0
		db.put(1.0, "B", 10.0);
		// A's times are 0 and 2; the time-1 row belongs to B alone, so get(1.0, A, 0) is null.
		assertEquals(new TreeSet<Double>(Arrays.asList(0.0, 2.0)), db.getKeyTreeSet("A"));
		// Position 0 of A across its times, in time order: 0.0 at time 0, then 20.0 at time 2,
		// though time 2 was put first.
		assertEquals(Arrays.asList(0.0, 20.0), db.getAllValues_2("A", 0));
		assertEquals(1.0, db.get(0.0, "A", 1));
		assertNull(db.get(1.0, "A", 0));
		assertEquals(0.0, db.firstKey());
		// Only A at time 0 has a position-1 value, so the list holds one entry.
		assertEquals(1, db.getAllValues(1).size());
		// Values are grouped per time: A at time 0 gives 0.0 and 1.0.
		assertEquals(Arrays.asList(0.0, 1.0), db.getAllValues(db.getKeyTreeSet("A"), "A").get(0.0));
	}

	@Test
	void nullItemStaysTheSingletonAfterLoading() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			// NullItem is written next to a VisuCategory in one stream; reading back must give the
			// same instance, not a copy.
			out.writeObject(new ArrayList<Object>(Arrays.asList(ItemDescr.NullItem, new VisuCategory())));
		}
		List<?> loaded = (List<?>) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertSame(ItemDescr.NullItem, loaded.get(0));
		assertTrue(((ItemDescr<?>) loaded.get(0)).isNull());
		// Its data at time 1 is 0.0 and its generic range has a null extent.
		assertEquals(0.0, ItemDescr.NullItem.getData(1.0, null), "an unset attribute never hides a node");
		assertTrue(ItemDescr.NullItem.getGenericRange().isExtentNull());
	}

	@Test
	void textItemRangeIsAFreshRangeOfOrderIndexes() throws Exception {
		DataBaseVariable type = new DataBaseVariable("type", null);
		type.setNumeric(false);
		// Order values set the indexes: router 0, host 1, switch 2, so the numeric range is 0 to 2
		// and the text range ends at switch.
		type.setOrderValues(new LinkedHashSet<String>(Arrays.asList("router", "host", "switch")));
		TextItem item = new TextItem(type);
		item.setRange(null);
		// getRange returns a fresh range each call, so changing this one leaves the next call's
		// max at 2.
		RangeNumber<Double> r = item.getRange();
		assertEquals(0.0, r.getMin());
		assertEquals(2.0, r.getMax());
		r.setValues(1.0, 1.0); // a user filter must not change the item's own range
		assertEquals(2.0, item.getRange().getMax());
		assertEquals("switch", item.getGenericRange().getMax());
	}

	@Test
	void launchableNeedsOneNumericTimeAndOneIdInTheSameFile() throws Exception {
		VisuCategory visu = new VisuCategory();
		// run.csv gives time, id and x at indexes 0, 1 and 2; types.csv gives id and type at 0 and
		// 1.
		visu.addDatabaseCategory(csv("run.csv", "time,id,x"));
		visu.addDatabaseCategory(csv("types.csv", "id,type"));
		DatabaseCategory run = visu.getDataBaseCategory(0), types = visu.getLastDataBaseCategory();
		run.getVariable(0).setVisualAttribute("Time Item");
		types.getVariable(0).setVisualAttribute("Id Item");
		run.getVariable(2).setVisualAttribute("X Axis");
		// Launching needs the time and id items in the same file, a single time item and a numeric
		// time; each step below breaks or restores one of these.
		assertFalse(visu.isVisualizationLaunchable(), "time and id in different files");
		types.getVariable(0).setVisualAttribute("Not Selected");
		run.getVariable(1).setVisualAttribute("Id Item");
		assertTrue(visu.isVisualizationLaunchable());
		types.getVariable(1).setVisualAttribute("Time Item");
		assertFalse(visu.isVisualizationLaunchable(), "two time items");
		types.getVariable(1).setVisualAttribute("Not Selected");
		run.getVariable(0).setNumeric(false);
		assertFalse(visu.isVisualizationLaunchable(), "text time item");
		visu.getCreatedItemsCategory().addVariable(new CreatedVariable("ratio"));
		// Removing the created items category clears its variables, and the category can still be
		// reached.
		visu.removeCategory(visu.getCreatedItemsCategory());
		assertTrue(visu.getCreatedItemsCategory().getVariables().isEmpty());
		// Removing a file category drops it, leaving only run.
		visu.removeCategory(types);
		assertEquals(Arrays.asList(run), visu.getDataBaseCategories());
	}

	@Test
	void moveReplacesTheTarget() throws Exception {
		File from = csv("tmp.csv", "a,b"), to = csv("saved.csv", "old");
		// The target already exists with other content; after the move it holds the source's
		// content and the source is gone.
		MyFile.move(from, to);
		assertFalse(from.exists());
		assertEquals("a,b", Files.readString(to.toPath()).trim());
		// MyFile shows the file name, not the path.
		assertEquals("saved.csv", new MyFile(to).toString());
	}

	private File csv(String name, String content) throws Exception {
		// Files.writeString returns the Path it wrote, turned into a File here.
		return Files.writeString(dir.resolve(name), content + "\n").toFile();
	}
}
