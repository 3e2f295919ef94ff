package Actions;

import ObroZo.ErrorsManagement.ExceptionSending;

import GUI.components.DashesOptions.PositionChooser;

import configClasses.UserPreferences;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

public class DashesYaxisPositionAction extends AbstractAction{

	static final String DASHES_LOCATION="Dashes_Location_YAxis";
	static final String DASHES_ANGLE="Dashes_Angle_YAxis";
	
	/**
	 * Opens a PositionChooser to set the location and angle of the Y axis dashes text.
	 */
	public void actionPerformed(ActionEvent e) {
		// Exceptions are shown through ExceptionSending so the action never throws back into
		// Swing.
		try {
			//retrieving user preferences for the location and the angle of the dashes.
			Point2D currentLocation=UserPreferences.getPoint2D(DASHES_LOCATION);
			int currentAngle=UserPreferences.getInteger(DASHES_ANGLE);
			
			//We create a PositionChooser panel which will have the current location and angle of Dashes as input values.
			final PositionChooser fc = new PositionChooser(currentLocation, currentAngle);
            // Fires for each "modified" event, keeping the Y axis text and the preferences in step
            // with the chooser.
            fc.addPropertyChangeListener("modified", new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    
                	//Getting the current location and angle of the dashes in User Preferences object.
                	int oldAngleInDegres=UserPreferences.getInteger(DASHES_ANGLE);
					// The previous angle is read before it is overwritten, because
					// setDashTextYAxis receives both the old and the new angle.
					double oldAngleInRadians=(Math.PI*oldAngleInDegres)/180;
					
					//Getting the location and angle selected in the PositionChooser.
                	Point2D selectedLocation = fc.getSelectedLocation();
					int selectedAngleInDegres=fc.getSelectedAngle();
					double selectedAngleInRadians=(Math.PI*selectedAngleInDegres)/180;
					
					//The location and angle of OY dashes text are modified.
					UserPreferences.getDefaultFrame().getCategoryWindow().setDashTextYAxis(selectedLocation,oldAngleInRadians,selectedAngleInRadians);
					
					//The current location and angle of the Dashes text are stored in User Preferences.
					UserPreferences.setPoint2D(DASHES_LOCATION, selectedLocation);
					// The preferences must be written only after the window update. Otherwise the
					// next event would read the new angle as the old one.
					UserPreferences.setInteger(DASHES_ANGLE, selectedAngleInDegres);
                }
            });
            
            fc.setVisible(true);
		} catch (Exception ex) {
			ExceptionSending.display(ex);
		}
	}
	
	public static Point2D getDashesLocation(){
		return UserPreferences.getPoint2D(DASHES_LOCATION);
	}
	
	/**
	 * Converts the stored degrees to radians, for example 180 becomes π.
	 */
	public static double getDashesAngleInRadian(){
		int angleInDegres=UserPreferences.getInteger(DASHES_ANGLE);
		return (Math.PI*angleInDegres)/180;
	}

}
