/*
 * Static helpers that turn an error into either a thrown Exception or a modal error window over
 * the default frame.
 */
package ObroZo.ErrorsManagement;

import configClasses.Files;
import configClasses.UserPreferences;

import javax.swing.JOptionPane;

/** Envoi d'exception
 */
public class ExceptionSending {
	
	public ExceptionSending() {}

	/**
	 * Never returns normally: it throws a new Exception whose cause is ex's own cause, not ex.
	 */
	public static Exception send(String msg, Exception ex) throws Exception {
		throw new Exception(msg, ex.getCause());
	}
	
	public static Exception send(String msg) throws Exception {
			throw new Exception(msg);
	}
	
	public static void display(String mess){
		JOptionPane.showMessageDialog(UserPreferences.getDefaultFrame(),
									  mess, "Error", JOptionPane.ERROR_MESSAGE);
	}
	
	/**
	 * Prints the stack trace to standard error, then shows an ErrorDialog that blocks until
	 * closed; the message is "Error" and the exception message on two lines.
	 */
	public static void display(Exception ex){
		ex.printStackTrace();
		ErrorDialog.display("Error" + Files.NEWLINE + ex.getMessage(), ex.getLocalizedMessage(), ex.getStackTrace());
	}
	
	public static void display(Exception ex, String mess){
		ex.printStackTrace();
		ErrorDialog.display(mess + Files.NEWLINE + Files.NEWLINE + "Error: " + ex.getMessage(), ex.getLocalizedMessage(), ex.getStackTrace());
	}
	
	public static void display(Exception ex, String mess, String title){
		ex.printStackTrace();
		ErrorDialog.display(mess + Files.NEWLINE + Files.NEWLINE + "Error: " + ex.getMessage(), ex.getLocalizedMessage(), ex.getStackTrace());
	}

}
