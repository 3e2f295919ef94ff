package configClasses;

/**
 * File and text constants.
 */
public final class Files {

	/** The line separator of messages and of the written files */
	public static final String NEWLINE = "\n";

	/**
	 * Not instantiable. NEWLINE is a single line feed on every platform.
	 */
	private Files() {
	}
}
