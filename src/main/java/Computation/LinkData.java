package Computation;

import ObroZo.LinkElements;
import ObroZo.Values.LinksRawValues;

import DataBase.DatabaseInterface;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.components.Associations;

import java.util.ArrayList;

/**
 * A link of the link database, identified by the ids of its two elements.
 */
public class LinkData<typeTime extends Number, typeId> extends GenericElementData<typeTime, LinkElements<typeId>> {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates the link and computes the ranges of its dynamic link items.
	 * @param dataBase	the link database
	 * @param linkItems	the link items
	 * @param iD		the two elements of the link
	 * @throws Exception If a value cannot be read
	 */
	public LinkData(DatabaseInterface dataBase, ArrayList<ItemDescr> linkItems, LinkElements<typeId> iD) throws Exception {
		super(dataBase, linkItems, iD);
	}

	/**
	 * Returns the raw values of the link attributes at the last time-step of the link before or at
	 * timeStep, or null if the link does not exist yet.
	 */
	@Override
	public LinksRawValues StepValue(Associations a, typeTime timeStep) throws Exception {
		// Null when timeStep is before the first time-step of the link.
		typeTime cur = getCurrentTimeStep(timeStep);
		if (cur == null) {
			return null;
		}
		// The arguments follow the order of the LinksRawValues constructor: size, then colour.
		return new LinksRawValues(getData(cur, a.getLinkSize().getItem()), getData(cur, a.getLinkColor().getItem()));
	}

	/** Returns the value of the link item for this link at the given time-step (null if absent). */
	public <I> Object getData(typeTime timeStep, ItemDescr<I> item) throws Exception {
		// The item reads the value with this link's id, the pair of elements, as its key.
		return item.getData(timeStep, this);
	}
}
