package GUI.TabbedPane.ui.component;

import javax.swing.JTabbedPane;

/**
 * The tabbed pane of the main frame: tab 0 holds the item chooser and tab 1 the visualization.
 * The selected index is what a save records as its position.
 */
public class MTabbedPane extends JTabbedPane {

	private static final long serialVersionUID = 1L;

	public MTabbedPane() {
		super();
	}
}
