package Actions;

import ObroZo.ErrorsManagement.ExceptionSending;

import GUI.components.DashesOptions.FontChooser;

import configClasses.UserPreferences;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

public class FontSelectionAction extends AbstractAction{

	static final String DASHES_TEXT="Dashes_Text";
	
	/**
	 * Opens a FontChooser to set the font and color of the dashes text.
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			//Getting current text font and color for dashes
			Font currentFont=UserPreferences.getFont(DASHES_TEXT);
			Color currentColor=UserPreferences.getColor(DASHES_TEXT);
			
            // The chooser opens with the stored font and colour, so cancelling or making no change
            // keeps the current look.
            final FontChooser fc = FontChooser.create(currentFont, currentColor);
            //Giving to the newly created FontChooser the current font and color
            
            fc.addPropertyChangeListener("modified", new PropertyChangeListener() {
                // Each "modified" event applies the choice to the dashes text at once and then
                // saves it under the same DASHES_TEXT key that the getters read.
                public void propertyChange(PropertyChangeEvent evt) {
                	//Getting the new font and color
					Font currentFont = fc.getSelectedFont();
					Color currentColor = fc.getSelectedColor();
					
					//Setting the new font and color for the Dashes text
					UserPreferences.getDefaultFrame().getCategoryWindow().setDashTextFontColor(currentFont, currentColor);
						
					//Storing the new font and color in User Preferences
					UserPreferences.setFont(DASHES_TEXT, currentFont);
					UserPreferences.setColor(DASHES_TEXT, currentColor);
                }
            });
            
            fc.setVisible(true);
		} catch (Exception ex) {
			ExceptionSending.display(ex);
		}
	}
	
	/**
	 * Reads the same key that the listener writes, so a change is seen here straight after it is
	 * made.
	 */
	public static Font getDashesFont(){
		return UserPreferences.getFont(DASHES_TEXT);
	}
	
	public static Color getDashesColor(){
		return UserPreferences.getColor(DASHES_TEXT);
	}

}
