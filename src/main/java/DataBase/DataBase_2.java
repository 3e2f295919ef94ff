package DataBase;

import Computation.AllItems;

import DataBaseAccess.CategoriesPack.VisuCategory;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Represents the data base , which contains two tables of data : one with the elements,
 * and the other with the links between them.
 */
public class DataBase_2 implements Serializable {
	private static final long serialVersionUID = 1L;
	/**Table containing all the items*/
	ElementDatabase elementDatabase;
	/** Table which shows the links between the element inside the element data base.*/
	LinkDatabase linkDatabase;

	/** Object which reports the advance of the initialisation of the data base in the ProgressBar.*/
	private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	/**
	 * Transient, so after deserialisation the progress restarts at 0; pcs keeps only its
	 * serializable listeners.
	 */
	private transient int progress = 0;

	/**
	 * Initialises the different tables and links them to the Visu Category.
	 * 
	 * @param category
	 *            The visuCategory giving the data base categories.
	 * @throws Exception
	 *             If an important error occurs
	 */
	public void init(VisuCategory category, AllItems allItems) throws Exception {
		// Opens and reads every file of the category in parallel; the constructor returns only
		// after all of them have been read.
		FileActions fa = new FileActions(category);
		setProgress(20);
		// Progress 20 is reported once the files are read and 35 once the element table is built;
		// nothing later in this method raises it.
		elementDatabase = new ElementDatabase(allItems, fa);
		setProgress(35);
		// The link table is built only when linked items exist, so getLinkDatabase may return
		// null.
		if(allItems.hasLinkedItems()){
			linkDatabase = new LinkDatabase(allItems, fa);
		}
		// Closes the file flows only on success; an exception thrown above skips this call.
		fa.close();
	}

	/**
	 * Adds a property change Listener to the initialisation state of the data base. Warns the given {@link PropertyChangeListener}
	 * by firing the names of the properties that are changing the listener  
	 * @param property
	 * @param listener
	 */
	public void addPropertyChangeListener(String property, PropertyChangeListener listener){
		pcs.addPropertyChangeListener(property, listener); 
	}
	/**
	 * Adds a property change Listener to the initialisation state of the data base. Warns the given {@link PropertyChangeListener}
	 * by firing the names of the properties that are changing the listener  
	 * @param listener
	 */
	public void addPropertyChangeListener (PropertyChangeListener listener) {
		pcs.addPropertyChangeListener (listener); 
	}
	/**
	 * Removes the given {@link PropertyChangeListener}
	 * @see PropertyChangeSupport#removePropertyChangeListener(PropertyChangeListener)
	 * @param listener
	 */
	public void removePropertyChangeListener (PropertyChangeListener listener) {
		pcs.removePropertyChangeListener (listener); 
	}

	/**
	 * Changes the progress level of the intialisation and informs the property change listeners.
	 * Correspond to the update of a progress bar.
	 * @see PropertyChangeSupport#firePropertyChange(String, Object, Object)
	 * @param newProgress the new percentage of progress
	 */
	public void setProgress(int newProgress){
		int oldProgress = progress;
		progress = newProgress;
		// PropertyChangeSupport does not notify when old and new values are equal, so setting the
		// same percentage twice fires once.
		pcs.firePropertyChange("progress", oldProgress, newProgress);
	}

	/** Returns the table containing the element links specified in the category. */
	public LinkDatabase getLinkDatabase(){
		return linkDatabase;
	}

	/** Returns the table containing the values of the elements.*/
	public ElementDatabase getElementDatabase(){
		return elementDatabase;
	}
}
