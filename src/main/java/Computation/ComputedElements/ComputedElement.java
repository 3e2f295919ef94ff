package Computation.ComputedElements;

import Computation.ElementData;

import DataBase.DatabaseInterface;
import DataBase.ElementDatabase;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.components.Associations;

/**
 * Uses Object as id type, so it can be stored beside database elements keyed by any id.
 */
public abstract class ComputedElement<L extends Number> extends ElementData<L, Object>{
	
	/**
	 * Creates a computed element, without any item list.
	 *
	 * @param dataBase the reference to the data base
	 * @param id the ID of the element
	 * @throws Exception
	 */
	public ComputedElement(ElementDatabase dataBase, String id)
			throws Exception {
		// The item list is null, so the item loop of the range computation must never be reached
		// for computed elements.
		super(dataBase, null, id);
	}
	
	/**
	 * Adds all the time step in the dataBase to the one this class has.
	 * Therefore, this computed element are in all the time steps.
	 * @param dataBase the reference to the data base
	 */
	@Override
	protected void addTimeSteps(DatabaseInterface<L, Object> dataBase) {
		// Computed elements exist at every time-step of the database, whatever their id.
		timeSteps = dataBase.getTimeSteps();
	}
	
	/**
	 * For the computed Elements, we do not use the ranges
	 * @param associations
	 * @return always true
	 * @throws Exception
	 */
	@Override
	public boolean isInRangeForAllAttributes(Associations associations) throws Exception{
		// Always true, because computed elements have no per-item ranges to test.
		return true;
	}
	
	@Override
	public abstract <T> Object getData(L timeStep, ItemDescr<T> item) throws Exception;
	
}
