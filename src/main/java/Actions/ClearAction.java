package Actions;

import ObroZo.ErrorsManagement.ExceptionSending;

import configClasses.UserPreferences;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Clears every loaded file and then resets the category window, so the window never keeps content
 * from the removed files; the title goes back to that of an unsaved project.
 */
public class ClearAction extends AbstractAction {

	public void actionPerformed(ActionEvent e) {
		try {
			UserPreferences.getDefaultFrame().removeAllFiles();
			UserPreferences.getDefaultFrame().getCategoryWindow().initComponentsAndReset();
			UserPreferences.getDefaultFrame().updateTitle();
		} catch (Exception ex) {
			ExceptionSending.display(ex);
		}
	}

}
