/*
 * A JList that draws each row as a checkbox and keeps the checked rows as a sorted set of model
 * indices. This set is separate from the normal JList selection. A mouse click toggles the row
 * under the pointer, and the set methods change it directly. Changes go to ListCheckedListener
 * objects as a ListSelectionEvent over the affected range. The renderer reads the set each time it
 * paints a row, so any change must be followed by a repaint to show.
 */
package converters.KMillsFilesReader.Components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.EventListener;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;

public class JCheckBoxList extends JList {
	
	/**
	 * These colours are read once, when the class loads, so a later change of look and feel does
	 * not reach them.
	 */
	static Color listForeground, listBackground, listSelectionForeground, listSelectionBackground;
		
	static {
		UIDefaults uid = UIManager.getLookAndFeel().getDefaults();
		listForeground = uid.getColor("List.foreground");
		listBackground = uid.getColor("List.background");
		listSelectionForeground = uid.getColor("List.selectionForeground");
		listSelectionBackground = uid.getColor("List.selectionBackground");
	}
	
	
	/**
	 * A TreeSet keeps the indices in ascending order, so first() is the lowest checked row. Only
	 * setModel and setModelCheckedIndex clear it; adding or removing items in the model does not
	 * shift the stored indices.
	 */
	TreeSet<Integer> checkedCache = new TreeSet<Integer>();
	
	/**
	 * ListSelectionModel.SINGLE_SELECTION makes a click check one row and clear all others; any
	 * other value lets several rows be checked at once.
	 */
	private int checkedMode = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
	
	public JCheckBoxList() {
		// This selection mode only controls the highlight; checkedMode alone decides how many rows
		// can be checked.
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setCellRenderer(new CheckBoxListCellRenderer());
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A click below the last row still maps to the nearest row; an empty list gives
				// -1, and the click checks nothing.
				int index = locationToIndex(e.getPoint());
				if(index < 0)
					return;
				
				if(checkedCache.contains(index))
					removeCheckIndex(index);
				else {
					if(checkedMode == ListSelectionModel.SINGLE_SELECTION)
						setCheckedIndex(index);
					else
						addCheckedIndex(index);
				}
				
					
				// Only the clicked cell is repainted; in SINGLE_SELECTION mode setCheckedIndex has already
				// repainted the whole list.
				Rectangle rect = getCellBounds(index, index);
				repaint(rect);
			}
		});
	}
	
	private void addCheckedIndex(int index) {
		checkedCache.add(index);
		fireCheckedValueChanged(index, index, false);
	}
	
	private void removeCheckIndex(int index) {
		checkedCache.remove(index);
		fireCheckedValueChanged(index, index, false);
	}
	
	public void setModel(ListModel model) {
		super.setModel(model);
		checkedCache.clear();
	}
	
	/**
	 * Changes the set without a repaint or an event; setCheckedIndex adds both.
	 */
	public void setModelCheckedIndex(int index) {
		checkedCache.clear();
		checkedCache.add(index);
	}
	
	public void setCheckedIndex(int index) {
		setModelCheckedIndex(index);
		repaint();
		fireCheckedValueChanged(0, getModel().getSize() - 1, false);
	}
	
	/**
	 * Adds every row without a repaint or an event; setCheckedAll adds both.
	 */
	public void setModelCheckedAll() {
		int size = getModel().getSize();
		for (int i = 0; i < size; i++)
			checkedCache.add(i);
	}
	
	public void setCheckedAll() {
		setModelCheckedAll();
		int size = getModel().getSize();
		repaint();
		fireCheckedValueChanged(0, size - 1, false);
	}
	
	/**
	 * TreeSet.first() throws NoSuchElementException when nothing is checked, whereas
	 * getCheckedValue returns null in that case.
	 */
	public int getCheckedIndex() {
		return checkedCache.first();
	}
	
	public Object getCheckedValue() {
		if (!checkedCache.isEmpty())
			return getModel().getElementAt(checkedCache.first());
		else
			return null;
	}
	
	public Object[] getCheckedValues() {
		if (!checkedCache.isEmpty()) {
			Object[] values = new Object[checkedCache.size()];
			int k = 0;
			for(int i: checkedCache) {
				values[k] = getModel().getElementAt(i);
				k++;
			}
			return values;
		} else
			return new Object[]{};
	}
	
	public void addCheckedValue(Object val) {
		int i = 0;
		// The loop does not stop at a match, so when equal elements repeat, the last one is
		// checked.
		for(int k = 0; k < getModel().getSize(); k++) {
			if(getModel().getElementAt(k).equals(val))
				i = k;
		}
		
		checkedCache.add(i);
		Rectangle rect = getCellBounds(i, i);
		repaint(rect);
		fireCheckedValueChanged(i, i, false);
	}
	
	public boolean isCheckedEmpty() {
		return checkedCache.isEmpty();
	}
	
	public int getCheckedMode() {
		return checkedMode;
	}
	
	public void setModelCheckedMode(int checkedMode) {
		this.checkedMode = checkedMode;
	}
	
	/**
	 * Returns the live set, so changes made through it skip the repaint and the listener events.
	 */
	public TreeSet<Integer> getCheckedCache() {
		return checkedCache;
	}
	
	public void addListCheckedListener(ListCheckedListener listener) {
        listenerList.add(ListCheckedListener.class, listener);
    }

	public void removeListCheckedListener(ListCheckedListener listener) {
        listenerList.remove(ListCheckedListener.class, listener);
    }

	/**
	 * Reports the whole range from 0 to size - 1.
	 */
	public void fireCheckedValueChanged(boolean isAdjusting) {
		// cannot guarantee list is entirely different
		fireCheckedValueChanged(0, getModel().getSize() - 1, isAdjusting);
	}

	public void fireCheckedValueChanged(int firstIndex, int lastIndex, boolean isAdjusting) {
		Object[] listeners = listenerList.getListenerList();
		ListSelectionEvent e = null;
		// EventListenerList stores (class, listener) pairs, so the loop steps by two from the end.
		// The event is built only once a ListCheckedListener is found, and every listener gets
		// that same event.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ListCheckedListener.class) {
				if (e == null) {
					e = new ListSelectionEvent(this, firstIndex, lastIndex, isAdjusting);
				}
				((ListCheckedListener) listeners[i + 1]).valueChanged(e);
			}
		}
	}
	
	public interface ListCheckedListener extends EventListener {
		public void valueChanged(ListSelectionEvent e);
	}

	/**
	 * Stand-alone demo: a scrolling frame with eight names that can be checked.
	 */
	public static void main(String args[]) {
		JList list = new JCheckBoxList();
		DefaultListModel defModel = new DefaultListModel();
		list.setModel(defModel);
		String listItems[] = new String[] {
			"Alice", "Bob", "Carol", "Dave", "Eve", "Frank", "Grace", "Heidi"
		};
		Iterator it = Arrays.asList(listItems).iterator();
		while(it.hasNext()) {
			defModel.addElement(it.next());
		}
		JScrollPane scroller = new JScrollPane(list,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		JFrame frame = new JFrame("Checkbox JList");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(scroller);
		frame.pack();
		frame.setVisible(true);
	}
	
	/**
	 * One checkbox is reused to paint every row. Its colours follow the JList selection and its
	 * tick follows checkedCache for the row index.
	 */
	class CheckBoxListCellRenderer extends JCheckBox implements ListCellRenderer {
		
		public CheckBoxListCellRenderer() {
			setBackground(UIManager.getColor("List.textBackground"));
			setForeground(UIManager.getColor("List.textForeground"));
		}
		
	    public Component getListCellRendererComponent(JList list,
				Object value, int index, boolean isSelected, boolean cellHasFocus) {
			
			if(isSelected) {
				setForeground(listSelectionForeground);
				setBackground(listSelectionBackground);
			} else {
				setForeground(listForeground);
				setBackground(listBackground);
			}
			
			setSelected(checkedCache.contains(index));
			
			setFont(list.getFont());
			setText(value.toString());
			return this;
		}
	}

        private void initComponents() {
        }
}
