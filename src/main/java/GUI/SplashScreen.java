package GUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * Undecorated window shown while the main frame is being built: the logo, the name of the program,
 * what it does and "Loading...", centred in the bounds of a screen.
 */
public class SplashScreen extends JWindow {

	private static final long serialVersionUID = 1L;

	/**
	 * @param screenBounds the bounds of the screen the splash is centred in
	 */
	public SplashScreen(Rectangle screenBounds) {
		JPanel panel = new JPanel(new BorderLayout(0, 10));
		panel.setBackground(Color.WHITE);
		panel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(Color.GRAY),
				BorderFactory.createEmptyBorder(20, 30, 20, 30)));

		// A missing logo only leaves its place empty.
		URL logo = getClass().getResource("/Images/logo.png");
		if (logo != null) {
			panel.add(new JLabel(new ImageIcon(logo)), BorderLayout.NORTH);
		}

		JLabel title = new JLabel("<html><center><b>DiVisa</b><br>"
				+ "Visualization of elements and links over time</center></html>", SwingConstants.CENTER);
		title.setFont(title.getFont().deriveFont(Font.PLAIN, 16f));
		panel.add(title, BorderLayout.CENTER);
		panel.add(new JLabel("Loading...", SwingConstants.CENTER), BorderLayout.SOUTH);

		setContentPane(panel);
		pack();
		setLocation(screenBounds.x + (screenBounds.width - getWidth()) / 2,
				screenBounds.y + (screenBounds.height - getHeight()) / 2);
	}
}
