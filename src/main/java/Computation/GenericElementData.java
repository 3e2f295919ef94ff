package Computation;

import ObroZo.Range.RangeNumber;
import ObroZo.Values.RawValues;

import DataBase.DatabaseInterface;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.components.Associations;
import GUI.components.VisualAttribute;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.TreeSet;

/***
 * Class which defines the behaviour of an element (for example a charging or a vehicle)
 * This class is specific for the elements of the database.
 */
public abstract class GenericElementData<typeTime extends Number, typeId> implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Key under which the database stores this element's values; timeSteps and ranges are both
	 * looked up with it.
	 */
	protected typeId iD;
	/** Reference to the [static link] to the dynamic database (between timesteps and elements). */
	protected DatabaseInterface<typeTime, typeId> dataBase;

	/** The list of all the time-step in the categorie of this element.*/
	protected TreeSet<typeTime> timeSteps;
	/** The ranges for all the variables, in order to filter the elements in the spatial area */
	protected RangeNumber<Double>[] ranges;

	/**
	 * Creates a ElementData, with the needed data : the dataBase to find all the values, and the list of all the
	 * variables useful for the file. This array can be bigger than the list of all the variables used to show the item.
	 * @param dataBase	Reference to the [static link] to the dynamic database (between timesteps and elements).
	 * @param items		The list of all the items whith which we have to interact.
	 * @param iD		ID of the element.
	 * @throws Exception If an error occur when reading the timesteps of the different items.
	 */
	public GenericElementData(DatabaseInterface dataBase, ArrayList<ItemDescr> items, typeId iD)
			throws Exception {
		this.dataBase = dataBase;
		this.iD = iD;
		// Must run before computeRanges, which iterates timeSteps; overriding subclasses must set
		// timeSteps here too.
		addTimeSteps(dataBase);
		computeRanges(dataBase, items);
	}

    /** Adds the time-steps of the element, as given by the database. */
	protected void addTimeSteps(DatabaseInterface<typeTime,typeId> dataBase){
		// For an element that has static values only, this is the database's full calendar.
		timeSteps = dataBase.getTimeSteps(iD);
	}

	/**
	 * For every dynamic item, we compute the range of the values inside the current element
	 * Precondition : Item code must be unique for all of the items
	 * @param dataBase the reference on the database
	 * @param items the list of items to take into account
	 * @throws Exception wrong data !
	 */
	protected <T extends Number> void computeRanges(DatabaseInterface<typeTime,typeId> dataBase, ArrayList<ItemDescr> items) throws Exception {
		int NbItems = items.size();
		// Sized by the number of items, so it relies on every item code being below items.size();
		// a larger code throws on the store below.
		ranges = (RangeNumber<Double>[])Array.newInstance(RangeNumber.class, NbItems);
		ItemDescr item;
		for(ItemDescr i : items){
			if(i.isDynamic()){
				item = i;
				// Starting at the extreme doubles means an element with no time-steps keeps min =
				// Double.MAX_VALUE and max = -Double.MAX_VALUE, an inverted range.
				double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
				//Value managements
				double itemValue;
				for(Number time : timeSteps){
					// Each time-step of this element is read through the item, so a non-numeric
					// value must still convert to double here.
					itemValue = item.getData_double(item.getData(time, this));
					min = itemValue < min ? itemValue : min;
					max = itemValue > max ? itemValue : max;
				}
				// Slots of static items stay null; getRange on a static item returns null, which
				// is why isInRange checks isDynamic first.
				ranges[i.getCode()] = new RangeNumber<Double>(min, max);
			}

		}
	}

	/**
	 * Returns the correspondent time-step in the element category.
	 * The current time-step is the biggest one smaller than or equal to timeStepMax.
	 * If there are no such timesteps, null is returned
	 * @param timeStepMax the max time (the time in the background if we use a time slide)
	 * @return the current time-step
	 */
	public typeTime getCurrentTimeStep(typeTime timeStepMax){
		// Returns null when every time-step is later than timeStepMax, for example floor(5.0) on
		// {10.0, 20.0}.
		return timeSteps.floor(timeStepMax);
	}

	/**
	 * Every visual attribute must accept the element; one attribute whose range does not intersect
	 * excludes it.
	 */
	public boolean isInRangeForAllAttributes(Associations associations) throws Exception{
		if(isInRange(associations.getXAxis())
				&& isInRange(associations.getYAxisTimePanel())
				&& isInRange(associations.getSize())
				&& isInRange(associations.getColor())
				&& isInRange(associations.getStrokeSize())
				&& isInRange(associations.getStrokeColor())){
			return true;
		}
		return false;
	}

	/**
	 * Checks if the element is in the range of the visual Filter
	 * @param v the visual Attribute
	 * @return true if it is in range, false otherwise
	 * @throws Exception 
	 */
	protected boolean isInRange(VisualAttribute v) throws Exception{
		// Static or undefined attributes never filter, since no range is stored for static items.
		if(v.isDefined() && v.getItem().isDynamic()){
			return getRange(v.getItem()).intersect(v.getRange());
		}else{
			//If the range is not defined then all elements fit
			return true;
		}
	}

	
	/**
	 * Builds the raw values shown for this element at a time-step, using the given associations.
	 */
	public abstract RawValues StepValue(Associations associations, typeTime timeStep) throws Exception;
	
	//Getters and Setters
	/** Returns all the time-steps that are in the element (called the calendar of the element) */
	public TreeSet<typeTime> getTimeSteps() { return timeSteps; }

	/** Returns the ID of the element*/
	public typeId getID() { return iD;}
	/** Returns the range for an item in the specified element */
	public RangeNumber<Double> getRange(ItemDescr item) { return ranges[item.getCode()]; }
	
	
	/**
	 * Since we use it to add elements to the map, we only display the ID of the Element
	 */
	@Override
	public String toString(){
		// Concatenating with an empty string also gives "null" for a null id, instead of throwing.
		return ""+iD;
	}
}
