package GUI.components.TemplateLoadingDialog;

import DataBaseAccess.CategoriesPack.subCategories.DatabaseCategory;

import ObroZo.FileAccess.GenericFileChooser;

import configClasses.UserPreferences;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One category of a template: its file, and a "Browse..." button choosing the data file that
 * replaces it. The choice is given to the category at once; its variables stay those of the
 * template.
 */
public class SelectionFilePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final DatabaseCategory category;
	private final JLabel path = new JLabel();

	public SelectionFilePanel(DatabaseCategory category) {
		super(new BorderLayout(10, 0));
		this.category = category;
		setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(category.getName()),
				BorderFactory.createEmptyBorder(2, 5, 5, 5)));
		// The label starts with the template's own file.
		path.setText(category.getAccessName());
		add(path, BorderLayout.CENTER);

		JButton browse = new JButton("Browse...");
		browse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				browse();
			}
		});
		add(browse, BorderLayout.EAST);
	}

	private void browse() {
		// The CSV filter is set on every browse, since the chooser comes from UserPreferences.
		GenericFileChooser fc = UserPreferences.getDefaultFileChooser();
		fc.setFilterCSV();
		// Cancel leaves the category and its label unchanged.
		if (fc.showOpenDialog(this) == GenericFileChooser.APPROVE_OPTION) {
			category.setFile(fc.getSelectedFile());
			// The label is read back from the category, so it shows the category's own name for
			// the file.
			path.setText(category.getAccessName());
		}
	}
}
