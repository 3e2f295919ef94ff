package GUI.components.DashesOptions;

import configClasses.UserPreferences;

import com.l2fprod.common.swing.JFontChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Modal dialog choosing the font and colour of the dashes text. Every change fires the property
 * "modified", so listeners apply it while the dialog is open. OK keeps the last choice; Cancel
 * goes back to the starting one.
 */
public class FontChooser extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JFontChooser fontChooser = new JFontChooser();
	private final JColorChooser colorChooser;

	/**
	 * Counts the changes, so that each "modified" event has distinct old and new values.
	 */
	private int modifications = 0;

	/**
	 * @param font the starting font, or null for the chooser's own
	 * @param color the starting colour, or null for black
	 */
	public static FontChooser create(Font font, Color color) {
		return new FontChooser(font, color);
	}

	private FontChooser(Font font, Color color) {
		// The dialog is modal, so setVisible(true) blocks until OK, Cancel or the window is
		// closed. Closing the window keeps the last choice, like OK.
		super(UserPreferences.getDefaultFrame(), "Dashes Font", true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		if (font != null)
			fontChooser.setSelectedFont(font);
		colorChooser = new JColorChooser(color != null ? color : Color.BLACK);
		// The start values are read after the arguments are applied, so Cancel restores exactly
		// what the dialog opened with.
		final Font initialFont = fontChooser.getSelectedFont();
		final Color initialColor = colorChooser.getColor();

		// Only changes of the selected font are listened to.
		fontChooser.addPropertyChangeListener(JFontChooser.SELECTED_FONT_CHANGED_KEY, new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				modified();
			}
		});
		colorChooser.getSelectionModel().addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				modified();
			}
		});

		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Restoring fires "modified" again when the values differ, so listeners get the
				// start values back before the dialog closes.
				fontChooser.setSelectedFont(initialFont);
				colorChooser.setColor(initialColor);
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);

		JPanel panel = new JPanel(new BorderLayout(0, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		panel.add(fontChooser, BorderLayout.NORTH);
		panel.add(colorChooser, BorderLayout.CENTER);
		panel.add(buttons, BorderLayout.SOUTH);
		setContentPane(panel);
		pack();
		UserPreferences.setLocationRelativeToDefaultFrame(this);
	}

	private void modified() {
		// The old value is read before the increment, for example 0 then 1. Because they always
		// differ, firePropertyChange never drops the event as unchanged.
		firePropertyChange("modified", modifications, ++modifications);
	}

	public Font getSelectedFont() {
		return fontChooser.getSelectedFont();
	}

	public Color getSelectedColor() {
		return colorChooser.getColor();
	}
}
