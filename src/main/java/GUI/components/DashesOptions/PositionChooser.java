/*
 * Builds a modal dialog of three spinners (X offset, Y offset, angle) that share one change
 * listener, so any edit fires "modified" at once. OK only closes the dialog. Cancel first sets the
 * spinners back to the constructor's arguments, which fires "modified" again so live listeners
 * return to the starting state, and then closes. Callers read the final values through the two
 * getters after the dialog closes.
 */
package GUI.components.DashesOptions;

import configClasses.UserPreferences;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Modal dialog choosing the offset of the dashes text from its dash and its angle in degrees.
 * Every change fires the property "modified", so listeners apply it while the dialog is open.
 * OK keeps the last values; Cancel goes back to the starting ones.
 */
public class PositionChooser extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JSpinner xSpinner;
	private final JSpinner ySpinner;
	private final JSpinner angleSpinner;

	/**
	 * Counts the changes, so that each "modified" event has distinct old and new values.
	 */
	private int modifications = 0;

	public PositionChooser(final Point2D location, final int angleDegrees) {
		super(UserPreferences.getDefaultFrame(), "Dashes Position", true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		// The null bounds leave the offsets unbounded, with a step of 1; Double boxing makes
		// getValue return Doubles.
		xSpinner = new JSpinner(new SpinnerNumberModel(Double.valueOf(location.getX()), null, null, Double.valueOf(1)));
		ySpinner = new JSpinner(new SpinnerNumberModel(Double.valueOf(location.getY()), null, null, Double.valueOf(1)));
		// The angle is an integer with a step of 5 and no bounds, so it is not kept within 0 to
		// 360.
		angleSpinner = new JSpinner(new SpinnerNumberModel(Integer.valueOf(angleDegrees), null, null, Integer.valueOf(5)));
		// The pre-increment makes the new value one more than the old one, for example 3 then 4,
		// so firePropertyChange never skips an event as unchanged.
		ChangeListener modified = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				firePropertyChange("modified", modifications, ++modifications);
			}
		};
		xSpinner.addChangeListener(modified);
		ySpinner.addChangeListener(modified);
		angleSpinner.addChangeListener(modified);

		JPanel fields = new JPanel(new GridLayout(3, 2, 10, 5));
		fields.add(new JLabel("X offset"));
		fields.add(xSpinner);
		fields.add(new JLabel("Y offset"));
		fields.add(ySpinner);
		fields.add(new JLabel("Angle (degrees)"));
		fields.add(angleSpinner);

		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Autoboxing gives a Double and an Integer, matching the models; each spinner that
				// changes fires the shared listener.
				xSpinner.setValue(location.getX());
				ySpinner.setValue(location.getY());
				angleSpinner.setValue(angleDegrees);
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);

		JPanel panel = new JPanel(new BorderLayout(0, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		panel.add(fields, BorderLayout.CENTER);
		panel.add(buttons, BorderLayout.SOUTH);
		setContentPane(panel);
		pack();
		UserPreferences.setLocationRelativeToDefaultFrame(this);
	}

	public Point2D getSelectedLocation() {
		// Casting to Number reads the boxed model values whatever their exact type.
		return new Point2D.Double(((Number) xSpinner.getValue()).doubleValue(), ((Number) ySpinner.getValue()).doubleValue());
	}

	public int getSelectedAngle() {
		return ((Number) angleSpinner.getValue()).intValue();
	}
}
