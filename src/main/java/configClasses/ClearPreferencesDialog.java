/*
 * The constructor builds a modal confirmation dialog, so setVisible(true) blocks until one of the
 * buttons or the window's close box disposes it. The approved flag becomes true only when clearing
 * the preferences succeeds. Cancel, closing the window or a failed clear all leave it false.
 */
package configClasses;

import ObroZo.ErrorsManagement.ExceptionSending;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.prefs.BackingStoreException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Modal confirmation of Preferences > Clear: OK clears the stored preferences, so the defaults of
 * the resources apply again. Callers read isApproveOption() right after setVisible(true) returns.
 */
public class ClearPreferencesDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Stays false on Cancel, on window close and when clearing fails.
	 */
	private boolean approved = false;

	public ClearPreferencesDialog() {
		// Modal and owned by the default frame, so setVisible blocks the caller until dispose.
		super(UserPreferences.getDefaultFrame(), "Clear Preferences", true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		JPanel panel = new JPanel(new BorderLayout(15, 15));
		panel.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
		panel.add(new JLabel(UIManager.getIcon("OptionPane.questionIcon")), BorderLayout.WEST);
		panel.add(new JLabel("<html>Reset all preferences to their defaults?<br>"
				+ "(dashes font, colour and position, window bounds, folders and recent projects)</html>"),
				BorderLayout.CENTER);

		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					UserPreferences.clearPreferences();
					// Set only after the clear returns, so a BackingStoreException leaves the
					// answer false.
					approved = true;
				} catch (BackingStoreException ex) {
					ExceptionSending.display(ex);
				}
				// Runs on success and on failure alike, ending the modal wait.
				dispose();
			}
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		panel.add(buttons, BorderLayout.SOUTH);

		setContentPane(panel);
		// Enter confirms the clear.
		getRootPane().setDefaultButton(ok);
		// Packed first, so the dialog's size is fixed before it is placed.
		pack();
		UserPreferences.setLocationRelativeToDefaultFrame(this);
	}

	public boolean isApproveOption() {
		return approved;
	}
}
