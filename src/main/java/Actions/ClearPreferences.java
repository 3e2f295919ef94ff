package Actions;

import configClasses.ClearPreferencesDialog;
import configClasses.UserPreferences;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Reloads preferences only when the dialog was approved. Cancelling leaves the frame as it was.
 */
public class ClearPreferences extends AbstractAction {

	/**
	 * Creates a dialog that will reset the default preferences of the application.
	 */
	public void actionPerformed(ActionEvent e) {
		ClearPreferencesDialog dialog = new ClearPreferencesDialog();
		dialog.setVisible(true);
		// setVisible must return before this check, which only holds if the dialog is modal.
		if (dialog.isApproveOption())
			UserPreferences.getDefaultFrame().loadPreferences();
	}

}
