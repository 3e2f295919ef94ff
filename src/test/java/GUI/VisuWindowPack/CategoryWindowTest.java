/*
 * Tests the category window of the Visualization tab end to end: each test launches it on a
 * temporary folder, then drives the main view, time view, legend, popups and menus with synthetic
 * mouse events or direct Swing calls. The tests then check the resulting Piccolo node geometry,
 * strokes, transforms and visibility. Swing and Piccolo state is read and changed inside edt,
 * whose returned value lets a node or point fetched on the event thread be used in a later step.
 * Changes that land after the call returns, such as animations or layout after a resize, are
 * awaited with waitFor instead of asserted at once.
 */
package GUI.VisuWindowPack;

import static GUI.FrameTestSupport.edt;
import static GUI.FrameTestSupport.waitFor;
import static GUI.VisuWindowPack.ViewTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import ObroZo.InfoNode;
import ObroZo.LinkElements;

import GUI.FrameTestSupport;
import GUI.VisuWindowPack.MainView.AllSeparators;
import GUI.VisuWindowPack.MainView.CategoryMainView;
import GUI.VisuWindowPack.MainView.ElementNode;
import GUI.VisuWindowPack.MainView.LinkNode;
import GUI.VisuWindowPack.TimeView.CategoryTimeDimensionView;
import GUI.VisuWindowPack.TimeView.Component.ComputedCurves;
import GUI.VisuWindowPack.TimeView.Component.ElementDataVisu;
import GUI.VisuWindowPack.TimeView.LineNode;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryView;
import GUI.components.Associations;
import GUI.curves.CurvesWindow;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolo.nodes.PText;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Point2D;
import java.nio.file.Path;

import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the Visualization tab's views, on the frame's CategoryWindow after Start
 * Visualization, driven with the mouse where a user uses it.
 */
class CategoryWindowTest {
	/**
	 * Each test gets its own empty folder, which is handed to launch.
	 */
	@TempDir
	Path dir;

	@AfterEach
	void close() throws Exception {
		// Runs after every test, including failed ones, so each test's launch starts after the
		// previous frame has been reset.
		FrameTestSupport.reset();
	}

	/** Clicks a popup item of the shown node popup. */
	static void popup(String text) throws Exception {
		// Looks only at the popup currently on the menu selection path, so it must follow a
		// rightClick that opened one; otherwise it reaches fail.
		edt(() -> {
			for (MenuElement e : MenuSelectionManager.defaultManager().getSelectedPath())
				if (e instanceof JPopupMenu)
					for (MenuElement item : e.getSubElements())
						if (((JMenuItem) item).getText().equals(text)) {
							// The selection path is cleared before the click so the popup is
							// dismissed and a later rightClick opens a fresh one.
							MenuSelectionManager.defaultManager().clearSelectedPath();
							((JMenuItem) item).doClick();
							return;
						}
			// Reached only when no popup item's text equals text, including when no popup is
			// showing.
			fail("no popup item " + text);
		});
	}

	@Test
	void mainViewPlacesElementsLinksAndTextAxisSeparators() throws Exception {
		CategoryWindow w = launch(dir);
		edt(() -> {
			CategoryMainView v = w.getCategoryMainView();
			Associations a = w.getAssociations();
			ElementNode b = v.getAllElementsNode().getElement("B");
			// Each node coordinate must equal the association's scaled value of the raw data, so
			// any scale or offset applied by the view breaks these checks.
			assertEquals(a.getXAxis().getScaledValue(3), b.getCenter().getX(), 1e-6);
			assertEquals(a.getYAxisMainPanel().getScaledValue(1), b.getCenter().getY(), 1e-6);
			assertEquals(a.getSize().getScaledValue(7), b.getWidth(), 1e-6);
			// The colour item maps the text value "blue" to a number, which the colour scale turns
			// into a hue at full saturation and brightness.
			float hue = (float) a.getColor().getScaledValue(a.getColorItem().getData_double("blue"));
			assertEquals(Color.getHSBColor(hue, 1f, 1f), b.getPaint());

			// A link is looked up by its ordered pair of element ids; its first point sits on the
			// source centre and its second on the target centre.
			LinkNode link = (LinkNode) v.getAllElementsLink().getElement(new LinkElements<Object>("A", "B"));
			assertEquals(v.getAllElementsNode().getElement("A").getCenter(), point(link, 0));
			assertEquals(b.getCenter(), point(link, 1));

			// Switching the X axis to the text item kind draws separators between the text values;
			// two are expected.
			w.updateXAxisMainPanelItemChange(item(w, "kind"));
			// Checks every AllSeparators layer among the camera's layers.
			for (Object layer : v.getCamera().getLayersReference())
				if (layer instanceof AllSeparators)
					assertEquals(2, ((PLayer) layer).getChildrenCount());
			return null;
		});
	}

	@Test
	void timeViewDrawsLinesAndThePlayingLine() throws Exception {
		CategoryWindow w = launch(dir);
		CategoryTimeDimensionView v = w.getCategoryTimeDimensionView();
		Associations a = w.getAssociations();
		edt(() -> {
			// The elements layer must be exactly as wide as the size the associations scale the
			// time axis to.
			assertEquals(v.getElementsLayerSize().getWidth(), a.timePanelSize.getWidth(), 1e-6);
			LineNode line = (LineNode) v.getAllEltsNode().getElement("A");
			// A's time line starts at time 0 and ends at time 2, each point placed by the time and
			// time panel Y scales.
			assertEquals(new Point2D.Double(a.getTime().getScaledValue(0), a.getYAxisTimePanel().getScaledValue(2)), point(line, 0));
			Point2D last = point(line, line.getPointCount() - 1);
			assertEquals(a.getTime().getScaledValue(2), last.getX(), 1e-6);
			assertEquals(a.getYAxisTimePanel().getScaledValue(3), last.getY(), 1e-6);
			// Moving the divider resizes the time panel; the new width reaches the associations
			// later, hence the waitFor below rather than an assertion.
			v.getJSplitPane().setDividerLocation(300);
		});
		waitFor("the time panel size after a resize",
				() -> Math.abs(v.getElementsLayerSize().getWidth() - a.timePanelSize.getWidth()) < 1e-6);
		// The playing line is then expected at scaled time 1 along X.
		time(w, 1);
		edt(() -> assertEquals(a.getTime().getScaledValue(1), v.getPlayingLine().getOffset().getX(), 1e-6));
	}

	@Test
	void hoverSelectsInBothViewsAndDisplayKeepsValues() throws Exception {
		CategoryWindow w = launch(dir);
		CategoryMainView v = w.getCategoryMainView();
		JTable legend = FrameTestSupport.find(w.getLegendComponent(), JTable.class);
		ElementNode b = edt(() -> v.getAllElementsNode().getElement("B"));
		// Hovering B fills legend row 0 column 2 with B's value, thickens B's line in the time
		// view and shows an info bubble line.
		move(v, edt(() -> canvasPoint(v, b)));
		edt(() -> {
			assertEquals(3.0, legend.getValueAt(0, 2));
			assertSame(LineNode.LARGE_STROKE, ((LineNode) w.getCategoryTimeDimensionView().getAllEltsNode().getElement("B")).getStroke());
			boolean bubble = false;
			for (Object n : v.getUpperLayer().getChildrenReference())
				bubble |= ((InfoNode) n).lineHoriz.getVisible();
			assertTrue(bubble);
		});
		// Moving to (5, 5) is expected to leave every element, undoing all three hover effects.
		move(v, new Point2D.Double(5, 5));
		edt(() -> {
			assertNull(legend.getValueAt(0, 2));
			assertSame(LineNode.REGULAR_STROKE, ((LineNode) w.getCategoryTimeDimensionView().getAllEltsNode().getElement("B")).getStroke());
		});
		LinkNode link = edt(() -> (LinkNode) v.getAllElementsLink().getElement(new LinkElements<Object>("A", "B")));
		// Hovering the link fills the link row, row 7, of the same legend column.
		move(v, edt(() -> canvasPoint(v, link)));
		edt(() -> assertEquals(3.0, legend.getValueAt(7, 2)));
		move(v, new Point2D.Double(5, 5));

		CategoryTimeDimensionView t = w.getCategoryTimeDimensionView();
		LineNode lineB = edt(() -> (LineNode) t.getAllEltsNode().getElement("B"));
		// Line points are local to the elements node, so they are moved into its parent before
		// canvasPoint; hovering a line in the time view selects B in both views.
		move(t, edt(() -> canvasPoint(t, t.getAllEltsNode().localToParent(point(lineB, lineB.getPointCount() - 1)))));
		edt(() -> {
			assertSame(LineNode.LARGE_STROKE, lineB.getStroke());
			assertEquals(3.0, legend.getValueAt(0, 2));
		});

		edt(() -> {
			// Ticking column 5 of B's row is expected to keep B's info text shown, with its X
			// value, after the hover has ended.
			legend.changeSelection(0, 5, false, false);
			legend.editCellAt(0, 5);
			((JCheckBox) legend.getEditorComponent()).doClick();
			// Takes the last info node whose text starts with B.
			InfoNode info = null;
			for (Object n : v.getUpperLayer().getChildrenReference())
				if (((InfoNode) n).text.getText().startsWith("B"))
					info = (InfoNode) n;
			assertTrue(info.text.getVisible());
			assertTrue(info.text.getText().contains("X = 3.0"), info.text.getText());
		});
	}

	@Test
	void popupHidesGivesDataAndCurvesAndDisplayAllShowsAgain() throws Exception {
		CategoryWindow w = launch(dir);
		CategoryMainView v = w.getCategoryMainView();
		CategoryTimeDimensionView t = w.getCategoryTimeDimensionView();
		ElementNode a = edt(() -> v.getAllElementsNode().getElement("A"));
		LineNode lineA = edt(() -> (LineNode) t.getAllEltsNode().getElement("A"));
		rightClick(v, edt(() -> canvasPoint(v, a)));
		popup("Hide");
		edt(() -> {
			assertFalse(a.getVisible());
			// Hiding an element also empties its time line, leaving zero points.
			assertEquals(0, lineA.getPointCount());
		});

		LineNode lineB = edt(() -> (LineNode) t.getAllEltsNode().getElement("B"));
		// Right-clicking B's line at its first point hides B in the main view too.
		rightClick(t, edt(() -> canvasPoint(t, t.getAllEltsNode().localToParent(point(lineB, 0)))));
		popup("Hide");
		edt(() -> assertFalse(v.getAllElementsNode().getElement("B").getVisible()));

		// Display all restores both hidden elements; the lines are refilled asynchronously, so
		// this waits.
		FrameTestSupport.clickMenu((javax.swing.JFrame) w.getTopLevelAncestor(), "Elements", "Display all");
		waitFor("the elements shown again", () -> a.getVisible() && lineA.getPointCount() > 0 && lineB.getPointCount() > 0);

		rightClick(v, edt(() -> canvasPoint(v, a)));
		// The data window is expected to hold three rows for A, with x 1.5 in row 1.
		popup("Get All Data");
		ElementDataVisu data = FrameTestSupport.window(ElementDataVisu.class);
		edt(() -> {
			assertEquals(3, data.getTable().getRowCount());
			assertEquals(1.5, data.getTable().getModel().getValueAt(1, data.getTable().getColumnModel().getColumnIndex("x")));
		});
		rightClick(v, edt(() -> canvasPoint(v, a)));
		// The curves window is expected to show four panels.
		popup("Get All Curves");
		CurvesWindow curves = FrameTestSupport.window(CurvesWindow.class);
		edt(() -> assertEquals(4, curves.getPanels().size()));
	}

	@Test
	void dragPansWheelAndAxisIconsZoom() throws Exception {
		CategoryWindow w = launch(dir);
		CategoryMainView v = w.getCategoryMainView();
		Point2D p = new Point2D.Double(300, 400);
		// A 40 px drag along X on the background pans the element node by 40 and applies the same
		// transform to the link layer.
		mouse(v, MouseEvent.MOUSE_PRESSED, p, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		mouse(v, MouseEvent.MOUSE_DRAGGED, new Point2D.Double(340, 400), InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		mouse(v, MouseEvent.MOUSE_RELEASED, new Point2D.Double(340, 400), 0, MouseEvent.BUTTON1);
		edt(() -> {
			assertEquals(40, v.getAllEltsNode().getTransform().getTranslateX(), 1e-6);
			assertEquals(v.getAllEltsNode().getTransform(), v.getAllElementsLink().getTransform());
		});
		// One wheel unit at (300, 400) zooms both axes by 1.05.
		edt(() -> v.dispatchEvent(new MouseWheelEvent(v, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, 300, 400,
				0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1)));
		edt(() -> assertEquals(1.05, v.getAllEltsNode().getScale(), 1e-6));
		// The label of dash 4 is read before the X zoom so the test can show that zooming relabels
		// the axis.
		String label = edt(() -> ((PText) v.getAxes().getXAxis().getDash(4).getChild(0)).getText());
		// The X axis zoom multiplies only scale X by another 1.05, giving 1.1025, while scale Y
		// stays 1.05.
		edt(() -> v.getAxes().getXAxis().zoomIn());
		edt(() -> {
			assertEquals(1.05 * 1.05, v.getAllEltsNode().getTransform().getScaleX(), 1e-6);
			assertEquals(1.05, v.getAllEltsNode().getTransform().getScaleY(), 1e-6);
			assertNotEquals(label, ((PText) v.getAxes().getXAxis().getDash(4).getChild(0)).getText());
		});
		// Each axis' title and zoom icons lie inside both views, and a click on the Y zoom in icon zooms along Y.
		edt(() -> {
			// Children 0, 1 and 2 of each axis, its title and zoom icons, must lie within the
			// view's bounds in both views.
			for (CategoryView view : new CategoryView[] {v, w.getCategoryTimeDimensionView()})
				for (PNode axis : new PNode[] {view.getAxes().getXAxis(), view.getAxes().getYAxis()})
					for (int i = 0; i < 3; i++)
						assertTrue(new Rectangle(view.getSize()).contains(axis.getChild(i).getGlobalFullBounds()), "child " + i);
		});
		// Child 1 of the Y axis is its zoom in icon; press, release and click are sent at its
		// centre like a real click.
		Point2D yZoomIn = edt(() -> v.getAxes().getYAxis().getChild(1).getGlobalFullBounds().getCenter2D());
		mouse(v, MouseEvent.MOUSE_PRESSED, yZoomIn, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		mouse(v, MouseEvent.MOUSE_RELEASED, yZoomIn, 0, MouseEvent.BUTTON1);
		mouse(v, MouseEvent.MOUSE_CLICKED, yZoomIn, 0, MouseEvent.BUTTON1);
		edt(() -> assertEquals(1.05 * 1.05, v.getAllEltsNode().getTransform().getScaleY(), 1e-6));
	}

	@Test
	void computedCurveCheckBoxesAddAndRemoveLines() throws Exception {
		CategoryWindow w = launch(dir);
		CategoryTimeDimensionView t = w.getCategoryTimeDimensionView();
		Associations a = w.getAssociations();
		// The first check box in the ComputedCurves panel is taken as the mean check box.
		JCheckBox mean = edt(() -> FrameTestSupport.find(FrameTestSupport.find(t, ComputedCurves.class), JCheckBox.class));
		edt(() -> mean.doClick());
		edt(() -> {
			LineNode line = (LineNode) t.getAllEltsNode().getElement("Mean");
			assertTrue(line.isDescendentOf(t.getAllEltsNode()));
			boolean found = false;
			for (int i = 0; i < line.getPointCount(); i++)
				found |= point(line, i).equals(new Point2D.Double(a.getTime().getScaledValue(1), a.getYAxisTimePanel().getScaledValue(1.75)));
			assertTrue(found);
			// Unticking removes the Mean element and detaches its line from the elements node.
			mean.doClick();
			assertNull(t.getAllEltsNode().getElement("Mean"));
			assertFalse(line.isDescendentOf(t.getAllEltsNode()));
		});
	}

	@Test
	void barDiagramAndSeparatingLens() throws Exception {
		CategoryWindow w = launch(dir);
		CategoryMainView v = w.getCategoryMainView();
		ElementNode a = edt(() -> v.getAllElementsNode().getElement("A"));
		Point2D before = edt(() -> a.getGlobalFullBounds().getCenter2D());
		edt(() -> {
			v.setBarDiagram(true, false);
			return null;
		});
		// The bar grows with an animation, so this waits until the node's bounds reach down to 0.
		waitFor("bars down to the axis", () -> a.getBounds().getMinY() == 0);

		edt(() -> {
			v.setBarDiagram(false, false);
			return null;
		});
		// Turning bars off must return A's centre to its exact earlier position.
		waitFor("no bars", () -> a.getGlobalFullBounds().getCenter2D().equals(before));
		edt(() -> v.addSeparatingLens());
		// The lens is the first child of the upper layer that is not an info node.
		PPath ring = edt(() -> {
			for (Object n : v.getUpperLayer().getChildrenReference())
				if (!(n instanceof InfoNode))
					return (PPath) n;
			return null;
		});
		// The ring is dragged so that its centre comes 20 px right of A: A is pushed to the left.
		Point2D centre = edt(() -> (Point2D) ring.getOffset().clone());
		// Grip and target are both offset 80 px right of their reference points, so the drag moves
		// the lens centre onto A's centre plus 20.
		Point2D grip = edt(() -> canvasPoint(v, new Point2D.Double(centre.getX() + 80, centre.getY())));
		Point2D target = edt(() -> {
			Point2D ac = a.getGlobalFullBounds().getCenter2D();
			return canvasPoint(v, new Point2D.Double(ac.getX() + 20 + 80, ac.getY()));
		});
		mouse(v, MouseEvent.MOUSE_PRESSED, grip, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		mouse(v, MouseEvent.MOUSE_DRAGGED, target, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
		mouse(v, MouseEvent.MOUSE_RELEASED, target, 0, MouseEvent.BUTTON1);
		edt(() -> {
			// Zero translation proves the drag moved the lens rather than panning the view.
			assertEquals(0, v.getAllEltsNode().getTransform().getTranslateX(), 1e-6);
			assertTrue(a.getGlobalFullBounds().getCenterX() < before.getX() - 10, "" + a.getGlobalFullBounds());
			// Removing the lens restores A exactly and detaches the ring from the upper layer.
			v.removeSeparatingLens();
			assertEquals(before, a.getGlobalFullBounds().getCenter2D());
			assertNull(ring.getParent());
		});
	}
}
