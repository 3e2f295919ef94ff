/*
 * These tests exercise PropertySheetPage and DefaultBeanInfoResolver without a frame. Item and
 * category beans expose their properties in a fixed order. Each displayInfo call rebuilds the
 * rows' editable state, values and listeners, so nothing from the previous item or file remains.
 * Every use of the page runs inside SwingUtilities.invokeAndWait because it is a Swing component.
 * File categories are read from a one-row csv in the temporary folder.
 */
package GUI.ItemChooserPack.Components.PropertySheet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import DataBaseAccess.CategoriesPack.subCategories.CreatedVariablesCategory;
import DataBaseAccess.CategoriesPack.subCategories.DatabaseCategory;
import DataBaseAccess.ItemsPack.VariablePack.CreatedVariable;

import GUI.ItemChooserPack.Components.PropertySheet.Category.CategoryBean;
import GUI.ItemChooserPack.Components.PropertySheet.Category.DefaultBeanInfoResolver;
import GUI.ItemChooserPack.Components.PropertySheet.Item.ItemBean;

import com.l2fprod2.common.propertysheet.Property;

import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The property orders the page indexes, and the descriptors it changes, which must not carry
 * over from one item or file to the next.
 */
class PropertySheetPageTest {

	@TempDir
	File dir;

	/**
	 * Names are collected in array order, so comparing the list also checks the order of the
	 * descriptors.
	 */
	private static List<String> names(PropertyDescriptor[] descriptors) {
		List<String> names = new ArrayList<>();
		for (PropertyDescriptor d : descriptors)
			names.add(d.getName());
		return names;
	}

	/**
	 * The csv has header time,id,x and one row, so getVariable(2) on the returned category is the
	 * x column.
	 */
	private DatabaseCategory file() throws Exception {
		File f = new File(dir, "main.csv");
		Files.write(f.toPath(), List.of("time,id,x", "0,n1,1.0"));
		return new DatabaseCategory(f);
	}

	/** Whether the sheet lets the user edit the named property. */
	private static boolean editable(PropertySheetPage page, String name) {
		// The Property with the internal name gives its display name, and the table row showing
		// that name in column 0 tells whether column 1 can be edited. If no property or row
		// matches, an AssertionError is thrown.
		for (Property p : page.sheet.getProperties())
			if (p.getName().equals(name))
				// From the end: a property may share its name with the header of its category.
				for (int row = page.sheet.table.getRowCount() - 1; row >= 0; row--)
					if (p.getDisplayName().equals(page.sheet.table.getValueAt(row, 0)))
						return page.sheet.table.isCellEditable(row, 1);
		throw new AssertionError("no row " + name);
	}

	@Test
	void beansExposeTheOrderThePageIndexes() throws Exception {
		DefaultBeanInfoResolver resolver = new DefaultBeanInfoResolver();
		ItemBean item = new ItemBean(new CreatedVariable("c"));
		// The twelve names come in this order, and index 8 is functionForCreated.
		BeanInfo info = resolver.getBeanInfo(item);
		assertEquals(List.of("name", "numeric", "dynamic", "nameInDataBase", "categoryName", "kind", "item1ForCreated",
				"item2ForCreated", "functionForCreated", "link", "departureNodeForLink", "arrivalNodeForLink"),
				names(info.getPropertyDescriptors()));
		// For a file category bean, the third descriptor is dynamicCategory.
		assertEquals("dynamicCategory", resolver.getBeanInfo(new CategoryBean(file())).getPropertyDescriptors()[2].getName());

		// One BeanInfo returns the same descriptor object each time, but a second getBeanInfo for
		// the same bean returns a new one. A change made to a descriptor for one display therefore
		// cannot reach the next.
		assertSame(info.getPropertyDescriptors()[8], info.getPropertyDescriptors()[8]);
		assertNotSame(info.getPropertyDescriptors()[8], resolver.getBeanInfo(item).getPropertyDescriptors()[8]);
	}

	@Test
	void editorsOfOneDisplayDoNotCarryOverToTheNext() throws Exception {
		DatabaseCategory file = file();
		SwingUtilities.invokeAndWait(() -> {
			PropertySheetPage page = new PropertySheetPage();
			// The row is read-only for the created-items category and editable for a csv file, and
			// switching to the file must turn it back on.
			page.displayInfo(new CreatedVariablesCategory());
			assertFalse(editable(page, "dynamicCategory"));
			page.displayInfo(file);
			assertTrue(editable(page, "dynamicCategory"));

			page.displayInfo(new CreatedVariable("c"));
			assertTrue(editable(page, "item1ForCreated"));
			// For the file's x column, the created-item and link rows are read-only while name
			// stays editable, even though the previous display had them editable.
			page.displayInfo(file.getVariable(2));
			assertFalse(editable(page, "item1ForCreated"));
			assertFalse(editable(page, "departureNodeForLink"));
			assertTrue(editable(page, "name"));
		});
	}

	@Test
	void aRenameReachesTheItemAndTheListenersOfEitherKind() throws Exception {
		DatabaseCategory file = file();
		CreatedVariable created = new CreatedVariable("c");
		SwingUtilities.invokeAndWait(() -> {
			PropertySheetPage page = new PropertySheetPage();
			List<Object> names = new ArrayList<>();
			// One listener on the page receives renames from both a database variable and a
			// created variable.
			page.addPropertyChangeListener("name", e -> names.add(e.getNewValue()));
			page.displayInfo(file.getVariable(2));
			// Property 0 is name, so setting it renames the displayed item.
			page.sheet.getProperties()[0].setValue("x2");
			page.displayInfo(created);
			page.sheet.getProperties()[0].setValue("c2");
			assertEquals(List.of("x2", "c2"), names);
			assertEquals("x2", file.getVariable(2).getName());
			// Property 8 shows the created item's formula with its new name and "no item" for each
			// unset operand.
			assertEquals("c2 = no item / no item", page.sheet.getProperties()[8].getValue());
		});
	}
}
