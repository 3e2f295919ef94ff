package GUI.ItemChooserPack.Components.Functions;

import java.io.Serializable;

/**
 * Binary operation joining the two operands of a created item. It is saved inside the
 * created variable, hence Serializable.
 */
public interface FunctionInterface extends Serializable {

	/**
	 * Computes the value of the created item from the values of its two operands.
	 * @param a value of the first item
	 * @param b value of the second item
	 * @return the result of the operation
	 */
	double getValue(double a, double b);

	/** Returns the symbol of the operation, as shown in the formula of the created item. */
	String getSymbole();
}
