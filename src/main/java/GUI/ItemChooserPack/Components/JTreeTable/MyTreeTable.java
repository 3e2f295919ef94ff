package GUI.ItemChooserPack.Components.JTreeTable;

import GUI.ItemChooserPack.Components.JTreeTable.ComboBoxMenu.ComboBoxMenu;
import GUI.ItemChooserPack.Components.JTreeTable.ComboBoxMenu.SelectionChangedListener;
import GUI.ItemChooserPack.Components.JTreeTable.nodes.ItemNode;
import GUI.ItemChooserPack.Components.JTreeTable.nodes.Node;
import GUI.ItemChooserPack.Components.JTreeTable.sun.JTreeTable.JTreeTable;
import GUI.ItemChooserPack.Components.JTreeTable.sun.JTreeTable.TreeTableModel;
import GUI.ItemChooserPack.Components.JTreeTable.sun.JTreeTable.TreeTableModelAdapter;

import java.awt.Component;
import java.beans.PropertyChangeEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * This class extend the default tree table component. During the extension
 * proceeds were done to make the table more specific to Variable's table.
 * 
 * 
 */
public class MyTreeTable extends JTreeTable {

	/**
	 * Constructor. Basically it is a extension of the original default
	 * implementation of the tree table. At the end the tree icons are set and
	 * the root is hidden.
	 * 
	 * @param treeTableModel
	 *            TreeTableModel
	 */
	public MyTreeTable(final TreeTableModel treeTableModel) {
		super(treeTableModel);

		DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
		Icon icon = null;
		// Folders use the leaf icon and real leaves get no icon, so categories look like plain
		// entries and items show only text.
		renderer.setOpenIcon(renderer.getLeafIcon());
		renderer.setClosedIcon(renderer.getLeafIcon());
		renderer.setLeafIcon(icon);

		getTree().setCellRenderer(renderer);
		// The root only groups the categories, so hiding it shows categories as the top level.
		getTree().setRootVisible(false);
	}

	/**
	 * Gets the selected node in tree as a DefaultMutabletreeNode.
	 * 
	 * @return DefaultMutableTreeNode
	 */
	public DefaultMutableTreeNode getSelectedMutableTreeNode() {
		// Returns null when nothing is selected; throws if the selected node is not a
		// DefaultMutableTreeNode.
		return (DefaultMutableTreeNode) getTree().getLastSelectedPathComponent();
	}

	/**
	 * Gets the user object of the selected node in tree as a Node, or null if
	 * nothing is selected.
	 * 
	 * @return Node
	 */
	public Node getSelectedNode() {
		DefaultMutableTreeNode info = (DefaultMutableTreeNode) getTree().getLastSelectedPathComponent();

		if (info != null) {
			Object nodeInfo = info.getUserObject();
			return (Node) nodeInfo;
		} else
			return null;
	}

	/**
	 * Gets a renderer that is suited to the cell data. With this method MyTreeTable
	 * propagates the information from ComboBoxMenu to the component that will be
	 * rendered at the describes table cell contains a item (column 1), if it is a
	 * category (column 1) ComboBoxMenu will not be used.
	 * 
	 * @param row
	 *            int
	 * @param column
	 *            int
	 * @return TableCellRenderer
	 */
	public TableCellRenderer getCellRenderer(final int row, final int column) {

		switch (column) {
		case 1:

			// Row lookup goes through the adapter, so getModel() must return a
			// TreeTableModelAdapter or this cast fails.
			DefaultMutableTreeNode info = (DefaultMutableTreeNode) ((TreeTableModelAdapter) getModel()).nodeForRow(row);

			Object nodeInfo = info.getUserObject();
			Node item = (Node) nodeInfo;
			if (item instanceof ItemNode)
				return new ItemVisualAttributesRenderer();
		}
		return super.getCellRenderer(row, column);
	}

	/**
	 * Gets the editor used to the describes cell. With this method MyTreeTable
	 * propagates the information from ComboBoxMenu to the component that will edit
	 * the describes table cell (column 1) contains a item, if it is a category
	 * (column 1) ComboBoxMenu will not be used.
	 * 
	 * @param row
	 *            int
	 * @param column
	 *            int
	 * @return TableCellEditor
	 */
	public TableCellEditor getCellEditor(final int row, final int column) {
		if (column == 1) {
			DefaultMutableTreeNode info = (DefaultMutableTreeNode) ((TreeTableModelAdapter) getModel()).nodeForRow(row);

			Object nodeInfo = info.getUserObject();
			Node item = (Node) nodeInfo;
			if (item instanceof ItemNode)
				return new ItemVisualAttributesEditor();
		}

		return super.getCellEditor(row, column);
	}

	/**
	 * The ComboBoxMenu features is implemented with model and view. This class
	 * contains the view. Gets a custom ComboBoxMenu instance to render a given
	 * table cell.
	 * 
	 * 
	 */
	public class ItemVisualAttributesRenderer extends ComboBoxMenu implements TableCellRenderer {

		/**
		 * Gets the render table cell component defined in this class.
		 * 
		 * @param table
		 *            JTable
		 * @param value
		 *            Object
		 * @param isSelected
		 *            boolean
		 * @param hasFocus
		 *            boolean
		 * @param row
		 *            int
		 * @param column
		 *            int
		 * @return Component
		 */
		public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
				final boolean hasFocus, final int row, final int column) {
			setBackground(isSelected);

			// "Not Selected" is shown as an empty cell, the same as no value.
			setText((value == null || "Not Selected".equals(value)) ? "" : value.toString());

			return this;
		}

	}

	/**
	 * The ComboBoxMenu features is implemented with model and view. This class
	 * contains the model. ComboBoxMenuEditor models this menu to be inserted at a
	 * table cell.
	 * 
	 * 
	 */
	public class ItemVisualAttributesEditor extends DefaultCellEditor {

		/**
		 * Instance of the menu which this editor will manage.
		 */
		ComboBoxMenu menu;

		/**
		 * Empty Default constructor which instantiate the super class and a menu.
		 */
		public ItemVisualAttributesEditor() {
			// DefaultCellEditor needs a component to build on; the check box is only a
			// placeholder, since the menu is what getTableCellEditorComponent returns.
			super(new JCheckBox());

			menu = new ComboBoxMenu();

			menu.addSelectionChangedListener(new SelectionChangedListener() {
				public void selectionChanged(PropertyChangeEvent evt) {
					// The new value goes to the row being edited, whichever row is selected.
					MyTreeTable.this.setValueAt(evt.getNewValue().toString(),
							MyTreeTable.this.getEditingRow(), 1);
					// Listeners get a fixed false to true change on every selection, so each fire
					// signals a change whatever the old value was.
					MyTreeTable.this.firePropertyChange("associationChanged", false, true);
				}
			});
		}

		/**
		 * Returns the value contained in the editor. Basically it is the menu's current
		 * value.
		 * 
		 * @return Object
		 */
		public Object getCellEditorValue() {
			return menu.getSelectedItem();
		}

		/**
		 * Sets an initial value for the editor from a value that was passed as
		 * parameter. This will set initial text for the menu.
		 * 
		 * @param table
		 *            JTable
		 * @param value
		 *            Object
		 * @param isSelected
		 *            boolean
		 * @param row
		 *            int
		 * @param column
		 *            int
		 * @return Component
		 */
		public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected,
				final int row, final int column) {
			menu.setBackground(isSelected);

			// A null value starts the menu with empty text.
			String val = (value == null) ? "" : value.toString();

			menu.setText(val);
			return menu;
		}

	}

}
