package configClasses;

import javax.swing.JOptionPane;

/**
 * Constants of the program.
 */
public final class Divisa {

	/** The answer of a dialog closed with OK */
	public static final int OK = JOptionPane.OK_OPTION;
	/** The answer of a dialog closed with Cancel */
	public static final int CANCEL = JOptionPane.CANCEL_OPTION;

	/**
	 * Not instantiable; the class holds constants only.
	 */
	private Divisa() {
	}
}
