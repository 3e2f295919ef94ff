package Actions;

import ObroZo.ErrorsManagement.ExceptionSending;

import configClasses.UserPreferences;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Clears every loaded file and then resets the category window, so the window never keeps content
 * from the removed files.
 */
public class ClearAction extends AbstractAction {

	public void actionPerformed(ActionEvent e) {
		try {
			UserPreferences.getDefaultFrame().removeAllFiles();
			UserPreferences.getDefaultFrame().getCategoryWindow().initComponentsAndReset();
		} catch (Exception ex) {
			ExceptionSending.display(ex);
		}
	}

}
