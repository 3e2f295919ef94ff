package GUI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Help > About: a modal dialog with the logo, the name and version of the program, what it does
 * and a Close button.
 */
public class AboutBox extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * The version shown in the box.
	 */
	public static final String VERSION = "1.0";

	public AboutBox(Frame parent) {
		// Modal: the parent frame gets no input until the box is closed.
		super(parent, "About DiVisa", true);
		// Closing the window releases the dialog, as the Close button does.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JPanel panel = new JPanel(new BorderLayout(15, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));

		// A missing logo only leaves its place empty.
		URL logo = getClass().getResource("/Images/logo.png");
		if (logo != null) {
			panel.add(new JLabel(new ImageIcon(logo)), BorderLayout.WEST);
		}
		// The HTML lets the JLabel break the text over several lines.
		panel.add(new JLabel("<html><b>DiVisa</b><br>Version " + VERSION + "<br><br>"
				+ "Reads CSV files of elements and links over time<br>"
				+ "and shows them in a scatter view and a time view.</html>"), BorderLayout.CENTER);

		JButton close = new JButton("Close");
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(close);
		panel.add(buttons, BorderLayout.SOUTH);

		setContentPane(panel);
		// Enter also closes the box.
		getRootPane().setDefaultButton(close);
		setResizable(false);
		// Sized to its content once everything is added; it cannot be resized after.
		pack();
	}
}
