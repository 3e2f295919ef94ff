package GUI.VisuWindowPack.TimeView.Component;

import Computation.ComputedElements.ComputedElement;
import Computation.ElementData;

import DataBase.DatabaseInterface;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeSet;

/**
 * Element computed from all the elements of a category: at each time step, the mean, the minimum
 * or the maximum of an item over the elements. The value of an element at a time is the one of its
 * last time step at or before it, as in the main view.
 */
public class ComputedCurveElement extends ComputedElement<Double> {

    private static final long serialVersionUID = 1L;

    public static final String MEAN = "Mean", MIN = "Min", MAX = "Max";

    /**
     * Elements the values are computed from.
     */
    private final Collection<ElementData> elements;

    /**
     * @param id MEAN, MIN or MAX
     * @param elements elements the values are computed from
     */
    public ComputedCurveElement(String id, Collection<ElementData> elements) throws Exception {
        super(null, id);
        this.elements = elements;
        // The computed element is present at every time step of the elements.
        timeSteps = new TreeSet<Double>();
        for (ElementData element : elements)
            timeSteps.addAll(element.getTimeSteps());
    }

    /**
     * Time steps are gathered by the constructor, from the elements.
     */
    @Override
    protected void addTimeSteps(DatabaseInterface<Double, Object> dataBase) {
    }

    /**
     * Computed elements have no range of their own.
     */
    @Override
    protected <N extends Number> void computeRanges(DatabaseInterface<Double, Object> dataBase, ArrayList<ItemDescr> items) {
    }

    /**
     * @return the mean, minimum or maximum of <code>item</code> at <code>timeStep</code>, as a value
     * of the item, or null when no element has a value then
     */
    @Override
    public <T> Object getData(Double timeStep, ItemDescr<T> item) throws Exception {
        // The start values are: MIN from the largest double, MAX from -Double.MAX_VALUE (not
        // Double.MIN_VALUE, which is positive), and any other id sums from 0 as a mean.
        double result = MIN.equals(iD) ? Double.MAX_VALUE : MAX.equals(iD) ? -Double.MAX_VALUE : 0;
        int nb = 0;
        for (ElementData element : elements) {
            // An element with no time step at or before timeStep adds nothing and is not counted.
            // Example: values 2 and 4 at time 3, plus an element starting at time 5, give a mean
            // of 6 / 2 = 3.
            Number time = element.getCurrentTimeStep(timeStep);
            Object value = time == null ? null : element.getData(time, item);
            if (value == null)
                continue;
            double v = item.getData_double(value);
            nb++;
            if (MIN.equals(iD))
                result = Math.min(result, v);
            else if (MAX.equals(iD))
                result = Math.max(result, v);
            else
                result += v;
        }
        // With no contributing element, null is returned instead of the untouched start value.
        if (nb == 0)
            return null;
        return item.getData_Real(MEAN.equals(iD) ? result / nb : result);
    }
}
