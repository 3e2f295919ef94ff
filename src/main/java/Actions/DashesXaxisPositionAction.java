package Actions;

import ObroZo.ErrorsManagement.ExceptionSending;

import GUI.components.DashesOptions.PositionChooser;

import configClasses.UserPreferences;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

public class DashesXaxisPositionAction extends AbstractAction{

	static final String DASHES_LOCATION="Dashes_Location_XAxis";
	static final String DASHES_ANGLE="Dashes_Angle_XAxis";
	
	/**
	 * Opens a PositionChooser to set the location and angle of the X axis dashes text.
	 */
	public void actionPerformed(ActionEvent e) {
		// Any failure, including one from reading missing preferences, is reported through
		// ExceptionSending and not thrown out of the event handler.
		try {
			//retrieving user preferences for the location and the angle of the dashes.
			Point2D currentLocation=UserPreferences.getPoint2D(DASHES_LOCATION);
			int currentAngle=UserPreferences.getInteger(DASHES_ANGLE);
			
			//We create a PositionChooser panel which will have the current location and angle of Dashes as input values.
			final PositionChooser fc = new PositionChooser(currentLocation, currentAngle);
            // Runs on every "modified" event, so the axis text and the stored preferences follow
            // each change made in the chooser.
            fc.addPropertyChangeListener("modified", new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    //Getting the current location and angle of the dashes in UserPreferences.
					int oldAngleInDegres=UserPreferences.getInteger(DASHES_ANGLE);
					// The old angle is read before the new one is stored, so setDashTextXAxis can
					// work from the previous rotation. For example, 90 degrees gives about 1.5708
					// radians.
					double oldAngleInRadians=(Math.PI*oldAngleInDegres)/180;
					
					//Getting the location and angle selected in the PositionChooser.
                	Point2D selectedLocation = fc.getSelectedLocation();
					int selectedAngleInDegres=fc.getSelectedAngle();
					double selectedAngleInRadians=(Math.PI*selectedAngleInDegres)/180;
					
					//The location and angle of OX dashes text are modified.
					UserPreferences.getDefaultFrame().getCategoryWindow().setDashTextXAxis(selectedLocation,oldAngleInRadians,selectedAngleInRadians);
					
					//The current location and angle of the Dashes text are stored in User Preferences.
					UserPreferences.setPoint2D(DASHES_LOCATION, selectedLocation);
					// The preferences are written after the window is updated. Writing them first
					// would make the old angle equal the new one on the next event.
					UserPreferences.setInteger(DASHES_ANGLE, selectedAngleInDegres);
                }
            });
            
            fc.setVisible(true);
		} catch (Exception ex) {
			ExceptionSending.display(ex);
		}
	}
	
	/**
	 * 
	 * @return Return the X axis dashes location from User Preferences.
	 */
	public static Point2D getDashesLocation(){
		return UserPreferences.getPoint2D(DASHES_LOCATION);
	}
	
	/**
	 * 
	 * @return Return the X axis dashes angle (in radians) from User Preferences.
	 */
	public static double getDashesAngleInRadian(){
		int angleInDegres=UserPreferences.getInteger(DASHES_ANGLE);
		return (Math.PI*angleInDegres)/180;
	}

}
