package GUI.VisuWindowPack;

import DataBaseAccess.CategoriesPack.VisuCategory;
import DataBaseAccess.CategoriesPack.subCategories.DatabaseCategory;
import DataBaseAccess.ItemsPack.ItemType.ItemDescr;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;
import DataBaseAccess.ItemsPack.VariablePack.VariableDescr;

import GUI.FrameTestSupport;
import GUI.VisualizationFrame;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryView;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolox.nodes.PLine;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JSlider;

/**
 * Builds the frame, loads a small CSV project set up as the item chooser sets it, and sends mouse
 * events to the views as a user does.
 *
 * main.csv: time, id (text), x, y, size, kind (text, as Color); B has no row at time 1.
 * links.csv (static): A to B, weight as Link Size.
 */
public final class ViewTestSupport {

	private ViewTestSupport() {}

	/** As ItemsSelected.setAssociation: the attribute, the link flag, and "selected". */
	public static void associate(VariableDescr v, String attribute) {
		v.setVisualAttribute(attribute);
		if (v instanceof DataBaseVariable)
			((DataBaseVariable) v).setLinkVariable(v.isLinkAttribute());
		// A variable counts as selected exactly when it has a visual attribute, as the chooser
		// leaves it.
		v.selected = v.isAssociatedWithVisualAttribute();
	}

	/** The lines of a CSV file: the header, then the rows. */
	private static String[] lines(String header, String... rows) {
		String[] lines = new String[rows.length + 1];
		lines[0] = header;
		System.arraycopy(rows, 0, lines, 1, rows.length);
		return lines;
	}

	/**
	 * Writes main.csv and adds it to category with its columns associated in order: time (Time
	 * Item), id (text, Id Item), x (X Axis), y (Y Axis), size (Size) and, when there, a sixth
	 * column as Color.
	 */
	public static List<DataBaseVariable> mainFile(VisuCategory category, Path dir, String header, String... rows) throws Exception {
		category.addDatabaseCategory(FrameTestSupport.write(dir.resolve("main.csv").toFile(), lines(header, rows)));
		List<DataBaseVariable> main = category.getLastDataBaseCategory().getVariables();
		// The id column is text, so it is made non-numeric before the columns are associated.
		main.get(1).setNumeric(false);
		String[] attributes = {"Time Item", "Id Item", "X Axis", "Y Axis", "Size", "Color"};
		// attributes has six entries, so a main file with a seventh column would run past its end.
		for (int i = 0; i < main.size(); i++)
			associate(main.get(i), attributes[i]);
		return main;
	}

	/** Writes links.csv (from, to, weight rows) and adds it to category as a static link file, weight as Link Size. */
	public static DatabaseCategory linkFile(VisuCategory category, Path dir, String... rows) throws Exception {
		category.addDatabaseCategory(FrameTestSupport.write(dir.resolve("links.csv").toFile(), lines("from,to,weight", rows)));
		DatabaseCategory links = category.getLastDataBaseCategory();
		// Static: the links hold at every time step.
		links.setDynamic(false);
		links.getVariable(0).setNumeric(false);
		links.getVariable(1).setNumeric(false);
		associate(links.getVariable(2), "Link Size");
		// The weight is tied to the from and to columns that name the linked elements.
		links.getVariable(2).setItems(links.getVariable(0), links.getVariable(1));
		return links;
	}

	static VisuCategory category(Path dir) throws Exception {
		VisuCategory category = new VisuCategory();
		mainFile(category, dir, "time,id,x,y,size,kind",
				"0,A,1,2,5,red", "0,B,3,1,7,blue", "1,A,1.5,2.5,6,red", "2,A,2,3,8,green", "2,B,4,2,9,blue").get(5).setNumeric(false);
		linkFile(category, dir, "A,B,3");
		return category;
	}

	/** Shows the frame and starts the visualization of the project, as Start Visualization does. */
	static CategoryWindow launch(Path dir) throws Exception {
		// Frames left by an earlier test are cleared first.
		FrameTestSupport.reset();
		VisualizationFrame frame = FrameTestSupport.frame();
		VisuCategory category = category(dir);
		FrameTestSupport.edt(() -> frame.launchVisu(category));
		CategoryWindow window = frame.getCategoryWindow();
		// The views are ready once the playing line exists and the glass-pane overlay has gone.
		FrameTestSupport.waitFor("the views", () -> window.getCategoryTimeDimensionView().getPlayingLine() != null
				&& !window.getRootPane().getGlassPane().isVisible());
		// This empty task runs only after the events queued so far, so the first drawing is done.
		FrameTestSupport.edt(() -> {});
		return window;
	}

	/** Canvas position of a point of the scene (layer parent) coordinates. */
	static Point2D canvasPoint(CategoryView view, Point2D scenePoint) {
		PCamera camera = view.getCamera();
		// viewToLocal changes the point it is given, so a copy keeps the caller's point unchanged.
		return camera.localToParent(camera.viewToLocal((Point2D) scenePoint.clone()));
	}

	/** Canvas position of the centre of a node. */
	static Point2D canvasPoint(CategoryView view, PNode node) {
		return canvasPoint(view, node.getGlobalFullBounds().getCenter2D());
	}

	/** Sends a mouse event to a view and waits for it to be handled. */
	static void mouse(Component c, int id, Point2D p, int modifiers, int button) throws Exception {
		// The click count is 1 only for a click. Button 3 marks every event as a popup trigger, so
		// the popup handling runs whatever event the view checks.
		FrameTestSupport.edt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers,
				(int) Math.round(p.getX()), (int) Math.round(p.getY()), id == MouseEvent.MOUSE_CLICKED ? 1 : 0,
				button == MouseEvent.BUTTON3, button)));
	}

	static void move(Component c, Point2D p) throws Exception {
		mouse(c, MouseEvent.MOUSE_MOVED, p, 0, MouseEvent.NOBUTTON);
	}

	/** A right click: press, release, click. */
	static void rightClick(Component c, Point2D p) throws Exception {
		mouse(c, MouseEvent.MOUSE_PRESSED, p, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3);
		mouse(c, MouseEvent.MOUSE_RELEASED, p, 0, MouseEvent.BUTTON3);
		mouse(c, MouseEvent.MOUSE_CLICKED, p, 0, MouseEvent.BUTTON3);
	}

	static ItemDescr item(CategoryWindow w, String name) {
		for (ItemDescr item : w.allItems.getItems())
			if (item.getName().equals(name))
				return item;
		// Returns null when no item has that name.
		return null;
	}

	static Point2D point(PLine line, int i) {
		return line.getPoint(i, new Point2D.Double());
	}

	/** Sets the time slider of the playing panel to a fraction of the time window (0..2). */
	static void time(CategoryWindow w, double t) throws Exception {
		// The 0..2 window spans slider steps 0..1000, so t = 1 gives 500.
		FrameTestSupport.edt(() -> FrameTestSupport.find(w.getMenu().getPlayingMenuPanel(), JSlider.class).setValue((int) (t / 2 * 1000)));
	}
}
