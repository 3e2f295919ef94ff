package GUI.ItemChooserPack.Components.Functions;

/**
 * The four arithmetic operations a created item can be computed with. The text of each one is its
 * symbol, so they can be listed as they are.
 */
public enum Operation implements FunctionInterface {
	ADDITION("+"), SUBTRACTION("-"), MULTIPLICATION("*"), DIVISION("/");

	private final String symbole;

	Operation(String symbole) {
		this.symbole = symbole;
	}

	@Override
	public double getValue(double a, double b) {
		switch (this) {
			case ADDITION:		return a + b;
			case SUBTRACTION:	return a - b;
			case MULTIPLICATION:	return a * b;
			// DIVISION. Division by zero throws nothing: 1/0 gives Infinity and 0/0 gives NaN.
			default:			return a / b;
		}
	}

	@Override
	public String getSymbole() {
		return symbole;
	}

	@Override
	public String toString() {
		// Lists and combo boxes show the symbol, such as "+".
		return symbole;
	}
}
