package GUI.VisuWindowPack.Menu;

import static GUI.FrameTestSupport.edt;
import static org.junit.jupiter.api.Assertions.*;

import DataBaseAccess.CategoriesPack.VisuCategory;

import GUI.VisuWindowPack.CategoryWindow;
import GUI.VisuWindowPack.ViewTestSupport;
import GUI.VisualizationFrame;

import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Path;

import javax.swing.JComboBox;

/**
 * Opens a visualization as the item chooser and the frame do, on CSV files written to a folder:
 * elements A, B, C over times 0..2, items x (X Axis), y (Y Axis), size (Size), heat (Color), and
 * with links a link file A-B 3, B-C 5 (Link Size). Error dialogs are closed and make close fail.
 */
public class VisualizationSupport {
	private VisualizationFrame frame;
	public CategoryWindow window;
	/**
	 * Volatile because the watchdog writes it on the event thread and the test thread reads it.
	 */
	private volatile String error;
	/**
	 * A Swing Timer fires on the event thread every 100 ms; it keeps the title of any visible
	 * dialog and disposes it so a modal error dialog cannot block the test.
	 */
	private final javax.swing.Timer watchdog = new javax.swing.Timer(100, e -> {
		for (Window w : Window.getWindows())
			if (w instanceof Dialog && w.isVisible()) { error = ((Dialog) w).getTitle(); w.dispose(); }
	});

	public VisualizationSupport(Path dir, boolean links, String... rows) throws Exception {
		// Default data: A has rows at times 0, 1 and 2, B at 0 and 2, C only at 0.
		if (rows.length == 0)
			rows = new String[] {"0,A,1,2,5,10", "0,B,3,1,7,20", "0,C,4,4,6,15", "1,A,1.5,2.5,6,30", "2,A,2,3,8,40", "2,B,4,2,9,50"};
		VisuCategory category = new VisuCategory();
		ViewTestSupport.mainFile(category, dir, "time,id,x,y,size,heat", rows);
		if (links)
			ViewTestSupport.linkFile(category, dir, "A,B,3", "B,C,5");
		edt(() -> {
			frame = new VisualizationFrame();
			frame.setSize(1280, 800);
			frame.setVisible(true);
			frame.setVisualizationTab();
			watchdog.start();
		});
		window = frame.getCategoryWindow();
		// as launchVisu's task, off the event thread; the views are built by the event thread
		window.init(category);
		// An empty task queued after init, so the error check comes after the events init posted.
		edt(() -> { });
		assertNull(error, "error dialog");
	}

	/** Chooses the item named name in combo, as the user does. */
	public static void choose(JComboBox<?> combo, String name) throws Exception {
		edt(() -> {
			for (int i = 0; i < combo.getItemCount(); i++)
				if (combo.getItemAt(i).toString().equals(name)) combo.setSelectedIndex(i);
		});
		assertEquals(name, combo.getSelectedItem().toString());
	}

	public void close() throws Exception {
		// The watchdog stops with the frame, and any dialog caught during the test fails here.
		edt(() -> { watchdog.stop(); frame.dispose(); });
		assertNull(error, "error dialog");
	}
}
