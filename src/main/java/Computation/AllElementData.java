package Computation;

import ObroZo.LinkElements;

import DataBase.DataBase_2;
import DataBase.ElementDatabase;
import DataBase.LinkDatabase;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * The data of all the elements and links of a visualisation, built from the database.
 */
public class AllElementData<typeTime extends Number, typeId> implements Serializable {
	/**
	 * Bump this if the serialized fields change, or older saves will no longer load.
	 */
	private static final long serialVersionUID = 1L;

	private ArrayList<ElementData<typeTime, typeId>> elements = new ArrayList<ElementData<typeTime, typeId>>();
	private ArrayList<LinkData<typeTime, typeId>> links = new ArrayList<LinkData<typeTime, typeId>>();

	/** Reports the advance of init; transient, so it is created again after loading. */
	private transient PropertyChangeSupport pcs;
	private transient int progress;

	/**
	 * Builds one ElementData per element of the element database and one LinkData per link of the
	 * link database, if there is one. The progress goes from 60 to 90 with the elements.
	 * @param allItems	the items, with their ranges set
	 * @param dataBase	the loaded database
	 * @throws Exception If the data of an element cannot be read
	 */
	@SuppressWarnings("unchecked")
	public void init(AllItems allItems, DataBase_2 dataBase) throws Exception {
		// Both lists are emptied first, so calling init again rebuilds them instead of appending
		// duplicates.
		elements.clear();
		links.clear();
		ElementDatabase elementDb = dataBase.getElementDatabase();
		HashSet<Object> ids = elementDb.getAllElements();
		int done = 0;
		for (Object id : ids) {
			elements.add(new ElementData(elementDb, allItems.getItems(), id));
			// Integer arithmetic, multiplied before dividing: with 4 ids the steps are 67, 75, 82,
			// 90. With no ids the loop never runs, so there is no division by zero.
			setProgress(60 + 30 * ++done / ids.size());
		}
		LinkDatabase linkDb = dataBase.getLinkDatabase();
		// Without a link database the links stay empty.
		if (linkDb != null) {
			for (LinkElements<Object> link : linkDb.getAllElements()) {
				links.add(new LinkData(linkDb, allItems.getLinkItems(), link));
			}
		}
	}

	public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
		// pcs is transient, so it is null after loading and is created on the first registration.
		if (pcs == null) {
			pcs = new PropertyChangeSupport(this);
		}
		pcs.addPropertyChangeListener(property, listener);
	}

	private void setProgress(int newProgress) {
		int oldProgress = progress;
		progress = newProgress;
		// With no listener the progress is only stored.
		if (pcs != null) {
			pcs.firePropertyChange("progress", oldProgress, newProgress);
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public Collection<ElementData<typeTime, typeId>> getElements() { return elements; }

	public Collection<LinkData<typeTime, typeId>> getLinks() { return links; }
}
