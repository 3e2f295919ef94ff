/*
 * Shows a modal error window over the default frame with a short message, a collapsible area
 * holding the details text and stack trace, and buttons to close it or save the details to a text
 * file. The static display method builds the dialog, and the constructor lays out the components,
 * makes the dialog their listener, fills the texts and hides the details. Clicks reach
 * actionPerformed by action command, which closes the dialog, saves through the shared file
 * chooser and FlowWrite, or toggles the details area and repacks.
 */
package ObroZo.ErrorsManagement;

import ObroZo.FileAccess.FlowWrite;
import ObroZo.FileAccess.GenericFileChooser;

import configClasses.Files;
import configClasses.UserPreferences;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.SoftBevelBorder;

/**
 * Acts as listener for its own three buttons, so the action command strings set in initComponents
 * must match the ones tested in actionPerformed.
 */
public class ErrorDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;
	
	// Variables declaration - do not modify
	private JButton jButton1;
	private JButton jButton2;
	private JLabel jLabel1;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	/**
	 * Details area: the details string followed by one stack frame per line; its text is what
	 * saveError writes.
	 */
	private JTextArea jTextArea1;
	/**
	 * Read-only wrapped message area shown next to the error icon.
	 */
	private JTextArea jTextArea2;
	private JToggleButton jToggleButton1;

	/**
	 * Listeners are added after initComponents because the buttons do not exist before it;
	 * setDetailsVisible(false) runs last so pack sizes the dialog without the details area.
	 */
	public ErrorDialog(String mess, String details, StackTraceElement[] st) {
		super(UserPreferences.getDefaultFrame(), true);
		initComponents();
		jButton1.addActionListener(this);
		jButton2.addActionListener(this);
		jToggleButton1.addActionListener(this);
		setMessages(mess, details, st);
		setDetailsVisible(false);
	}

	/**
	 * The location is set before setVisible because, the dialog being modal, setVisible does not
	 * return until it is closed.
	 */
	public static void display(String mess, String details, StackTraceElement[] st) {
		ErrorDialog dialog = new ErrorDialog(mess, details, st);
		UserPreferences.setLocationRelativeToDefaultFrame(dialog);
		dialog.setVisible(true);
	}
	
	/**
	 * Builds the details text: with a stack, the details string, two NEWLINE separators, then each
	 * frame's toString on its own line; e.g. details "boom" and frames A.f and B.g give "boom", a
	 * blank line, "A.f(...)", "B.g(...)". A null stack yields "No details" whatever details holds.
	 */
	private void setMessages(String mess, String details, StackTraceElement[] st) {
		jTextArea2.setText(mess);
		jTextArea2.setCaretPosition(0);
		
		jTextArea1.setText(details);

		String str;
		if(st != null) {
			str = details + Files.NEWLINE + Files.NEWLINE;
			for(int i = 0 ; i < st.length ; i++) {
				str += st[i].toString() + Files.NEWLINE;
			}
		}
		else
			str = "No details";

		jTextArea1.setText(str);
	}
	
	/**
	 * Saves the details text as a .txt file chosen by the user; cancelling the chooser or refusing
	 * to overwrite returns without writing. An IOException from opening or writing propagates to
	 * actionPerformed.
	 */
	private void saveError() throws IOException {
		GenericFileChooser fc = UserPreferences.getDefaultFileChooser();
		// Resets the shared chooser to the TXT filter and clears any previously selected file.
		fc.setFilterTXT();
		int returnVal = fc.showSaveDialog(this);
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			// Appends .txt only if the name lacks it: "log" becomes "log.txt", "log.txt" stays as
			// is.
			file = fc.getFileWithExtension(file, GenericFileChooser.ExtensionTXT);

			if(!fc.recordFile(this, file))	// Si le fichier existe déjà, demande une confirmation
				return;
			// Declared outside try so finally can close the stream even if write throws; it stays
			// null when the FileWriter could not be opened.
			FlowWrite flow = null;
			try {
				flow = new FlowWrite(file);
				flow.write(jTextArea1.getText());
			} finally {
				if (flow != null)
					flow.close();
			}
		}
	}

	/**
	 * Updates the toggle label and tooltip to match, shows or hides the details area, then pack
	 * resizes the dialog so it grows or shrinks around the change.
	 */
	private void setDetailsVisible(boolean bool) {
		if(bool) {
			jToggleButton1.setText("Details <<");
			jToggleButton1.setToolTipText("Hide details");
		}
		else {
			jToggleButton1.setText("Details >>");
			jToggleButton1.setToolTipText("Show details");
		}
		jScrollPane1.setVisible(bool);
		jTextArea1.setVisible(bool);
		
		pack();
	}

	/** Actions des boutons de la fenêtre
	 * @param evt ActionEvent
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		if (evt.getActionCommand().equals("close"))
			dispose();

		if (evt.getActionCommand().equals("saveError")) {
			try {
				saveError();
			} catch (IOException ex) {
				// A save failure is reported through a second ErrorDialog, shown modally on top of
				// this one.
				ExceptionSending.display(ex);
			}
		}
		
		if (evt.getActionCommand().equals("details")) {
			// The toggle has already flipped its selected state when this fires, so the area
			// follows the new state.
			setDetailsVisible(jToggleButton1.isSelected());
		}
	}
	
	/**
	 * Demo entry point; a null stack makes the details area show "No details".
	 */
	public static void main(String[] args) {
		display("toto", "toto", null);
	}

	/**
	 * Creates the components and the GroupLayout: error icon, message area and a column of two
	 * buttons on one row, the details toggle below them, then the details area, which takes the
	 * extra height (default 204) when the dialog is resized.
	 */
	private void initComponents() {
        jLabel1 = new JLabel();
        jButton2 = new JButton();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jButton1 = new JButton();
        jScrollPane2 = new JScrollPane();
        jTextArea2 = new JTextArea();
        jToggleButton1 = new JToggleButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Error");
        setModal(true);
        jLabel1.setIcon(javax.swing.UIManager.getIcon("OptionPane.errorIcon"));
        jLabel1.setName("jLabel1"); // NOI18N

        jButton2.setText("Save Error");
        jButton2.setToolTipText("Save the error for degugging");
        jButton2.setActionCommand("saveError");
        jButton2.setMargin(new Insets(1, 7, 1, 7));
        jButton2.setName("jButton2"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTextArea1.setColumns(20);
        jTextArea1.setForeground(new Color(255, 0, 0));
        jTextArea1.setRows(5);
        jTextArea1.setName("jTextArea1"); // NOI18N
        jScrollPane1.setViewportView(jTextArea1);

        jButton1.setText("Close");
        jButton1.setToolTipText("Close the window");
        // Action command strings here are the keys actionPerformed compares against.
        jButton1.setActionCommand("close");
        jButton1.setName("jButton1"); // NOI18N

        jScrollPane2.setBackground(SystemColor.window);
        jScrollPane2.setBorder(null);
        // No horizontal scroll bar: the message wraps by word.
        jScrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.setOpaque(false);

        jTextArea2.setBackground(SystemColor.window);
        jTextArea2.setColumns(20);
        jTextArea2.setEditable(false);
        jTextArea2.setLineWrap(true);
        jTextArea2.setRows(5);
        jTextArea2.setWrapStyleWord(true);
        jTextArea2.setBorder(null);
        jTextArea2.setName("jTextArea2"); // NOI18N
        jTextArea2.setOpaque(false);
        jScrollPane2.setViewportView(jTextArea2);

        jToggleButton1.setFont(new Font("Dialog", Font.PLAIN, 10));
        jToggleButton1.setText("Details >>");
        jToggleButton1.setToolTipText("Show details");
        jToggleButton1.setActionCommand("details");
        jToggleButton1.setBorder(new SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jToggleButton1.setContentAreaFilled(false);
        jToggleButton1.setFocusPainted(false);
        jToggleButton1.setHorizontalAlignment(SwingConstants.LEFT);
        jToggleButton1.setMargin(new Insets(0, 0, 0, 0));
        jToggleButton1.setName("jToggleButton1"); // NOI18N
        jToggleButton1.setOpaque(false);
        jToggleButton1.setPreferredSize(new Dimension(59, 15));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 536, Short.MAX_VALUE)
                    .addComponent(jToggleButton1, GroupLayout.DEFAULT_SIZE, 536, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 12, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(jButton1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jButton2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButton1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton2))
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToggleButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Gives both buttons the same height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButton1, jButton2});
    }
}
