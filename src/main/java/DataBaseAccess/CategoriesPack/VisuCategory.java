package DataBaseAccess.CategoriesPack;

import DataBaseAccess.CategoriesPack.subCategories.Category;
import DataBaseAccess.CategoriesPack.subCategories.CreatedVariablesCategory;
import DataBaseAccess.CategoriesPack.subCategories.DatabaseCategory;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * <code>VisuCategory</code> holds everything the user chose to visualize: one DatabaseCategory per
 * data file, in the order they were added, and the created variables.
 */
public class VisuCategory implements Serializable {
	private static final long serialVersionUID = 1L;

	private final ArrayList<DatabaseCategory> dataBaseCategories = new ArrayList<DatabaseCategory>();
	private final CreatedVariablesCategory createdItemsCategory = new CreatedVariablesCategory();

	public ArrayList<DatabaseCategory> getDataBaseCategories() {
		return dataBaseCategories;
	}

	public DatabaseCategory getDataBaseCategory(int index) {
		return dataBaseCategories.get(index);
	}

	public DatabaseCategory getLastDataBaseCategory() {
		// Throws IndexOutOfBoundsException when no file has been added.
		return dataBaseCategories.get(dataBaseCategories.size() - 1);
	}

	/**
	 * Adds the category of a data file, whose variables are read from its header.
	 * @param file the data file
	 * @throws Exception when the file could not be read
	 */
	public void addDatabaseCategory(File file) throws Exception {
		dataBaseCategories.add(new DatabaseCategory(file));
	}

	/**
	 * Removes a data file category, or empties the created variables.
	 * @param category the category to remove
	 */
	public void removeCategory(Category category) {
		// The created items category is final, so it is only emptied, never removed.
		if (category == createdItemsCategory) {
			createdItemsCategory.getVariables().clear();
		} else {
			// Removed by identity, not equals, so only this instance goes.
			dataBaseCategories.removeIf(c -> c == category);
		}
	}

	public CreatedVariablesCategory getCreatedItemsCategory() {
		return createdItemsCategory;
	}

	/**
	 * @return true when exactly one variable is the time item, numeric, and one the id item, both
	 * in the same file
	 */
	public boolean isVisualizationLaunchable() {
		DataBaseVariable time = null, id = null;
		int nbTime = 0, nbId = 0;
		for (DatabaseCategory c : dataBaseCategories) {
			for (DataBaseVariable v : c.getVariables()) {
				if (v.isTimeItem()) {
					time = v;
					nbTime++;
				} else if (v.isIdItem()) {
					id = v;
					nbId++;
				}
			}
		}
		// The counts are tested first, so time and id are non-null when they are dereferenced.
		// This mirrors the time and id checks of AllItems; link and created items are checked only
		// there.
		return nbTime == 1 && nbId == 1 && time.isNumeric() && time.getCategoryParent() == id.getCategoryParent();
	}
}
