/*
 * Loads a comma-separated table into a JTable and lets the user pick the kept columns, a time
 * column and an optional label column, then writes a temp file in diagram form through an
 * InfiniteTask. open resets the check list, both combo boxes and the visible array to the new
 * header. Checking or unchecking a column calls updateColumns, which keeps visible and the table's
 * shown columns in step. The OK button copies visible and the combo choices, and convert writes
 * from these copies; state and output pass the result to the caller through hasStopped and
 * getTransormedFile.
 */
package converters.ToDiagramConverter;

import ObroZo.ErrorsManagement.ExceptionSending;
import ObroZo.FileAccess.FlowRead;
import ObroZo.FileAccess.FlowWrite;
import ObroZo.FileAccess.GenericFileChooser;

import GUI.VisualizationFrame;
import GUI.components.InfiniteTask;

import configClasses.Files;
import configClasses.UserPreferences;

import converters.KMillsFilesReader.Components.JCheckBoxList;
import converters.ToDiagramConverter.Table.tablecolumnselector.TableColumnSelector;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.prefs.Preferences;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;

/**
 * Turns a table (a CSV file with a header) into a diagram of categories: one element per kept
 * column, with the column's name as its X category. The output is "Time,Id,X,Y" with the value as
 * Y, or, with a label column, "Time,Id,X,Y,Size" with the label as Y category and the value as Size.
 */
public class ToDiagramDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Put at index 0 of the label combo box, so a label column's combo index is its model index
	 * plus 1.
	 */
	private static final String NO_LABEL = "(none)";

	/**
	 * Set by convert and read by the caller through getTransormedFile; it is not cleared when the
	 * dialog is shown again, so hasStopped tells whether it is new.
	 */
	private File output;

	/**
	 * 0 once a file is written, 2 otherwise.
	 */
	private int state = 2;

	/**
	 * Visibility of each model column, as last given to the column selector.
	 */
	private boolean[] visible = new boolean[0];

	private final JTextField jTextField1 = new JTextField(30);

	private final JTable jTable1 = new JTable();

	/**
	 * Installed on jTable1 at construction; updateColumns shows and hides model columns through it
	 * by model index.
	 */
	private final TableColumnSelector selector = TableColumnSelector.install(jTable1);

	private final JCheckBoxList jCheckBoxList1 = new JCheckBoxList();

	private final JComboBox jComboBox1 = new JComboBox();

	private final JComboBox jComboBox2 = new JComboBox();

	private final JButton jButton1 = new JButton("OK");

	public ToDiagramDialog(VisualizationFrame parent) throws Exception {
		super(parent, "Diagram Converter", true);
		initComponents();
		setLocationRelativeTo(parent);
		// Reopens the last table.
		final File file = UserPreferences.getFile(getPreferences(), null);
		// A stored file that no longer exists or is not a regular file is skipped; a failing open
		// throws out of the constructor.
		if (file != null && file.isFile()) {
			open(file);
		}
	}

	/**
	 * Reads the table and shows it with every column kept, the first as time and no label column.
	 */
	public void open(File file) throws Exception {
		final FlowRead input = new FlowRead(file);
		final ArrayList<String[]> rows = new ArrayList<String[]>();
		try {
			while (input.getNextLine() != null) {
				// The limit -1 keeps trailing empty cells, so "1,2," gives three cells, the last
				// one empty.
				rows.add(input.getLine().split(",", -1));
			}
		} finally {
			input.close();
		}
		// Nothing on screen has changed before this check, so an empty file leaves the previous
		// table in place.
		if (rows.isEmpty()) {
			throw new Exception(file.getPath() + " is empty: a header line is expected.");
		}
		// The first line becomes the column names; the remaining lines are the rows, which may be
		// none.
		final String[] names = rows.remove(0);
		jTable1.setModel(new DefaultTableModel(rows.toArray(new String[rows.size()][]), names));
		// Reset to all true to match the fresh model, whose columns all show, so updateColumns
		// starts from the right state.
		visible = new boolean[names.length];
		final DefaultListModel columns = new DefaultListModel();
		for (int i = 0; i < names.length; i++) {
			columns.addElement(names[i]);
			visible[i] = true;
		}
		jCheckBoxList1.setModel(columns);
		jCheckBoxList1.setModelCheckedAll();
		// DefaultComboBoxModel selects its first element, so the first column is the time column
		// by default.
		jComboBox1.setModel(new DefaultComboBoxModel(names));
		final DefaultComboBoxModel labels = new DefaultComboBoxModel(names);
		labels.insertElementAt(NO_LABEL, 0);
		labels.setSelectedItem(NO_LABEL);
		jComboBox2.setModel(labels);
		jTextField1.setText(file.getPath());
		// The OK button stays disabled until a table has been opened.
		jButton1.setEnabled(true);
		// Saved only after a successful read, so the next dialog reopens the last table that
		// loaded.
		UserPreferences.setFile(getPreferences(), file);
	}

	/**
	 * Shows or hides the table's columns as they are checked.
	 */
	private void updateColumns() {
		for (int i = 0; i < visible.length; i++) {
			// Only columns whose checked state changed are passed to the selector, so repeated
			// calls leave the other columns alone.
			final boolean checked = jCheckBoxList1.getCheckedCache().contains(i);
			if (checked != visible[i]) {
				selector.setColumnVisible(i, checked);
				visible[i] = checked;
			}
		}
	}

	/**
	 * Writes one line per row and kept column (neither time nor label), rows in file order.
	 * 
	 * @param label the label column, or -1
	 */
	File convert(DefaultTableModel table, boolean[] kept, int time, int label) throws Exception {
		// Each call writes a new temp file, deleted when the JVM exits.
		final File file = File.createTempFile("dvt_diagram", ".tmp");
		file.deleteOnExit();
		final FlowWrite out = new FlowWrite(file);
		try {
			// Example with header t,a,b, the row 0,5,6 and time column 0: with no label it writes
			// 0,a,a,5 and 0,b,b,6; with b as label only a is written, as 0,6_a,a,6,5, the Id
			// joining the label and the column name.
			out.write((label < 0 ? "Time,Id,X,Y" : "Time,Id,X,Y,Size") + Files.NEWLINE);
			for (int row = 0; row < table.getRowCount(); row++) {
				for (int col = 0; col < kept.length; col++) {
					// The time and label columns are never written as elements, even when checked.
					if (kept[col] && col != time && col != label) {
						final String name = table.getColumnName(col);
						final Object value = table.getValueAt(row, col);
						// The time cell comes from the chosen time column whether or not that
						// column is kept.
						final Object t = table.getValueAt(row, time);
						if (label < 0) {
							out.write(t + "," + name + "," + name + "," + value + Files.NEWLINE);
						} else {
							final Object l = table.getValueAt(row, label);
							out.write(t + "," + l + "_" + name + "," + name + "," + l + "," + value + Files.NEWLINE);
						}
					}
				}
			}
		} finally {
			out.close();
		}
		return file;
	}

	private void jButton1ActionPerformed() {
		final DefaultTableModel table = (DefaultTableModel) jTable1.getModel();
		// Copied here so that later check changes do not alter the columns convert writes.
		final boolean[] kept = visible.clone();
		final int time = jComboBox1.getSelectedIndex();
		// Index 0 is "(none)".
		final int label = jComboBox2.getSelectedIndex() - 1;
		new InfiniteTask(this) {

			@Override
			protected boolean doTask() throws Exception {
				output = convert(table, kept, time, label);
				return true;
			}

			@Override
			protected void passed() throws Exception {
				// State 0 lets hasStopped report that output holds the new file.
				state = 0;
				ToDiagramDialog.this.dispose();
			}
		}.execute();
	}

	private void jButton2ActionPerformed() {
		final GenericFileChooser fc = UserPreferences.getDefaultFileChooser();
		fc.setFilterCSV();
		// An open error is shown and leaves the dialog as it was, since open changes nothing
		// before its read succeeds.
		if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			try {
				open(fc.getSelectedFile());
			} catch (final Exception ex) {
				ExceptionSending.display(ex);
			}
		}
	}

	/**
	 * Each showing starts without a result, so closing with the window's button loads nothing.
	 */
	@Override
	public void setVisible(boolean b) {
		// Only showing resets state; hiding keeps it for the caller to read.
		if (b) {
			state = 2;
		}
		super.setVisible(b);
	}

	/**
	 * @return 0 when a file was written, 2 otherwise.
	 */
	public int hasStopped() {
		return state;
	}

	/**
	 * Holds the last written file even when state is 2, so read it only after hasStopped returns
	 * 0.
	 */
	public File getTransormedFile() {
		return output;
	}

	public static Preferences getPreferences() {
		return UserPreferences.node(ToDiagramDialog.class);
	}

	private void initComponents() {
		// Closing with the window's button disposes the dialog without touching state, which
		// setVisible has already set to 2.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		final JButton jButton2 = new JButton("Open...");
		jButton2.setName("jButton2");
		jButton2.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				jButton2ActionPerformed();
			}
		});
		jTextField1.setEditable(false);
		final JPanel top = new JPanel(new FlowLayout(FlowLayout.LEADING));
		top.add(new JLabel("Table:"));
		top.add(jTextField1);
		top.add(jButton2);

		jCheckBoxList1.setName("jCheckBoxList1");
		jCheckBoxList1.setBorder(javax.swing.BorderFactory.createTitledBorder("Columns kept"));
		jCheckBoxList1.setFixedCellWidth(130);
		jCheckBoxList1.addListCheckedListener(new JCheckBoxList.ListCheckedListener() {

			public void valueChanged(ListSelectionEvent e) {
				updateColumns();
			}
		});
		jComboBox1.setName("jComboBox1");
		jComboBox2.setName("jComboBox2");
		final JPanel choices = new JPanel(new GridLayout(4, 1));
		choices.add(new JLabel("Time column:"));
		choices.add(jComboBox1);
		choices.add(new JLabel("Label column:"));
		choices.add(jComboBox2);
		final JPanel west = new JPanel(new BorderLayout());
		west.add(new JScrollPane(jCheckBoxList1), BorderLayout.CENTER);
		west.add(choices, BorderLayout.SOUTH);

		jTable1.setName("jTable1");
		jButton1.setName("jButton1");
		jButton1.setEnabled(false);
		jButton1.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed();
			}
		});
		final JButton jButton3 = new JButton("Cancel");
		jButton3.setName("jButton3");
		jButton3.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				// Cancel sets state to 2 before closing, so no file is reported.
				state = 2;
				dispose();
			}
		});
		final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		buttons.add(jButton3);
		buttons.add(jButton1);

		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(west, BorderLayout.WEST);
		getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(700, 450);
	}
}
