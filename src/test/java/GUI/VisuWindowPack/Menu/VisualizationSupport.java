package GUI.VisuWindowPack.Menu;

import static org.junit.jupiter.api.Assertions.*;

import DataBaseAccess.CategoriesPack.VisuCategory;
import DataBaseAccess.CategoriesPack.subCategories.DatabaseCategory;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;
import DataBaseAccess.ItemsPack.VariablePack.VariableDescr;

import GUI.VisuWindowPack.CategoryWindow;
import GUI.VisualizationFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

/**
 * Opens a visualization as the item chooser and the frame do, on CSV files written to a folder:
 * elements A, B, C over times 0..2, items x (X Axis), y (Y Axis), size (Size), heat (Color), and
 * with links a link file A-B 3, B-C 5 (Link Size). Error dialogs are closed and make close fail.
 */
public class VisualizationSupport {
	public interface Action { void run() throws Exception; }

	private VisualizationFrame frame;
	public CategoryWindow window;
	private volatile String error;
	private final javax.swing.Timer watchdog = new javax.swing.Timer(100, e -> {
		for (Window w : Window.getWindows())
			if (w instanceof Dialog && w.isVisible()) { error = ((Dialog) w).getTitle(); w.dispose(); }
	});

	private static void associate(VariableDescr v, String attribute) {
		v.setVisualAttribute(attribute);
		((DataBaseVariable) v).setLinkVariable(v.isLinkAttribute());
		v.selected = v.isAssociatedWithVisualAttribute();
	}

	public VisualizationSupport(Path dir, boolean links, String... rows) throws Exception {
		if (rows.length == 0)
			rows = new String[] {"0,A,1,2,5,10", "0,B,3,1,7,20", "0,C,4,4,6,15", "1,A,1.5,2.5,6,30", "2,A,2,3,8,40", "2,B,4,2,9,50"};
		VisuCategory category = new VisuCategory();
		String[] main = new String[rows.length + 1];
		main[0] = "time,id,x,y,size,heat";
		System.arraycopy(rows, 0, main, 1, rows.length);
		category.addDatabaseCategory(Files.write(dir.resolve("main.csv"), Arrays.asList(main)).toFile());
		List<DataBaseVariable> v = category.getLastDataBaseCategory().getVariables();
		associate(v.get(0), "Time Item");
		v.get(1).setNumeric(false);
		associate(v.get(1), "Id Item");
		associate(v.get(2), "X Axis");
		associate(v.get(3), "Y Axis");
		associate(v.get(4), "Size");
		associate(v.get(5), "Color");
		if (links) {
			category.addDatabaseCategory(Files.write(dir.resolve("links.csv"), Arrays.asList("from,to,weight", "A,B,3", "B,C,5")).toFile());
			DatabaseCategory l = category.getLastDataBaseCategory();
			l.setDynamic(false);
			l.getVariable(0).setNumeric(false);
			l.getVariable(1).setNumeric(false);
			associate(l.getVariable(2), "Link Size");
			l.getVariable(2).setItems(l.getVariable(0), l.getVariable(1));
		}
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
		edt(() -> { });
		assertNull(error, "error dialog");
	}

	public static void edt(Action action) throws Exception {
		Exception[] thrown = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try { action.run(); } catch (Exception ex) { thrown[0] = ex; }
		});
		if (thrown[0] != null) throw thrown[0];
	}

	/** Waits (at most 3 s) for a condition read on the event thread, e.g. the end of an animation. */
	public static void await(BooleanSupplier condition) throws Exception {
		boolean[] met = new boolean[1];
		for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			edt(() -> met[0] = condition.getAsBoolean());
			if (met[0]) return;
		}
		fail("condition not met in time");
	}

	/** The component named name under c. */
	@SuppressWarnings("unchecked")
	public static <T extends Component> T find(Container c, String name) {
		for (Component child : c.getComponents()) {
			if (name.equals(child.getName())) return (T) child;
			if (child instanceof Container) {
				T found = find((Container) child, name);
				if (found != null) return found;
			}
		}
		return null;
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
		edt(() -> { watchdog.stop(); frame.dispose(); });
		assertNull(error, "error dialog");
	}
}
