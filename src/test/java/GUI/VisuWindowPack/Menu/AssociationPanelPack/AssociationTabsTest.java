package GUI.VisuWindowPack.Menu.AssociationPanelPack;

import static GUI.FrameTestSupport.*;
import static GUI.VisuWindowPack.Menu.VisualizationSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import GUI.VisuWindowPack.MainView.ElementNode;
import GUI.VisuWindowPack.MainView.LinkNode;
import GUI.VisuWindowPack.Menu.VisualizationSupport;
import GUI.VisuWindowPack.Menu.components.ColorScale;
import GUI.VisuWindowPack.Menu.components.tame.slider.MThumbSlider;
import GUI.components.Associations;

import edu.umd.cs.piccolox.nodes.PLine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.nio.file.Path;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The association tabs on a running visualization (elements A, B, C; see VisualizationSupport),
 * driven through their own controls.
 */
class AssociationTabsTest {
	@TempDir
	Path dir;

	private VisualizationSupport v;
	private AssociationTabbbedPane tabs;
	private Associations a;

	/**
	 * With links a link file is written too, which enables the Links tab.
	 */
	private void open(boolean links) throws Exception {
		v = new VisualizationSupport(dir, links);
		tabs = v.window.getMenu().getAssociationPanel();
		a = v.window.getAssociations();
	}

	private ElementNode<?, ?> node(String id) {
		return (ElementNode<?, ?>) v.window.getCategoryMainView().getAllElementsNode().getElement(id);
	}

	private PLine line(String id) {
		return (PLine) v.window.getCategoryTimeDimensionView().getAllEltsNode().getElement(id);
	}

	private static boolean close(double expected, double actual) {
		return Math.abs(expected - actual) < 1e-6;
	}

	/**
	 * Any cubic segment in the path counts as not a rectangle.
	 */
	private static boolean isRectangle(ElementNode<?, ?> node) {
		for (PathIterator i = node.getPathReference().getPathIterator(null); !i.isDone(); i.next())
			if (i.currentSegment(new double[6]) == PathIterator.SEG_CUBICTO) return false;
		return true;
	}

	@Test
	void axisSizeColorAndShapeTabsRedrawTheViews() throws Exception {
		open(false);
		ElementNode<?, ?> nodeA = node("A"), nodeB = node("B");
		// Tab 7 is the Links tab.
		assertFalse(tabs.outlook.isEnabledAt(7), "no link items: Links tab greyed out");

		// X Axis: the node moves to its size (A: 5 at time 0); a range of 5..6 fades B (size 7) out
		choose(tabs.xAxisPanel.jComboBoxItem, "size");
		assertEquals("size", a.getXAxisItem().getName());
		waitFor("A at its size", 3000, () -> close(a.getXAxis().getScaledValue(5), nodeA.getCenter().getX()));
		// Thumbs 0 and 250 put the maximum at 6; B, out of range, is drawn at transparency 0.2
		// while A stays at 1.
		edt(() -> tabs.xAxisPanel.mThumbSliderRange.setThumbs(0, 250));
		assertEquals(6.0, a.getXAxis().getRange().getMax(), 1e-9);
		assertEquals(0.2f, nodeB.getTransparency());
		assertEquals(1f, nodeA.getTransparency());

		// Y Axis: both views take heat; A's time line ends at heat 40 (time 2)
		choose(tabs.yAxisPanel.jComboBoxItem, "heat");
		assertEquals("heat", a.getYAxisMainPanelItem().getName());
		assertEquals("heat", a.getYAxisTimePanelItem().getName());
		waitFor("A at its heat", 3000, () -> close(a.getYAxisMainPanel().getScaledValue(10), nodeA.getCenter().getY()));
		PLine lineA = line("A");
		Point2D last = lineA.getPoint(lineA.getPointCount() - 1, new Point2D.Double());
		assertEquals(a.getYAxisTimePanel().getScaledValue(40), last.getY(), 1e-6);

		// Size: the scale slider doubles the node
		double width = nodeA.getWidth();
		// The scale slider's 200 reads as a user scale factor of 2.0.
		edt(() -> ((JSlider) find(tabs.sizePanel, "jSlider5")).setValue(200));
		assertEquals(2.0, a.getSize().getScale().getUserScaleFactor());
		waitFor("A twice as wide", 3000, () -> close(2 * width, nodeA.getWidth()));

		// Color: another item; hovering the left end of the colour bar reads its minimum
		choose(find(tabs.colorPanel, "jComboBoxParam2"), "x");
		assertEquals("x", a.getColorItem().getName());
		ColorScale scale = find(tabs.colorPanel, "colorScale");
		// A move to x 0 is the bar's left end, so the title shows the item's lowest value, 1.0.
		edt(() -> scale.dispatchEvent(new MouseEvent(scale, MouseEvent.MOUSE_MOVED, 0, 0, 0, 5, 1, false)));
		TitledBorder title = (TitledBorder) ((JComponent) scale.getParent()).getBorder();
		assertEquals("= " + a.getColorItem().getData_String(1.0), title.getTitle());
		waitFor("A in the colour of x 1", 3000, () -> nodeA.getPaint().equals(Color.getHSBColor((float) a.getColor().getScaledValue(1), 1f, 1f)));

		// Shape: size splits the shapes; the slider at its minimum makes rectangles only
		choose(find(tabs.shapePanel, "jComboBoxShape"), "size");
		assertEquals("size", a.getShapeItem().getName());
		assertFalse(isRectangle(nodeA));
		// a running bounds animation restores the path it started with: let it end
		waitFor("the end of the animations", 3000, () -> nodeA.getRoot().getActivityScheduler().getActivitiesReference().isEmpty());
		edt(() -> ((JSlider) find(tabs.shapePanel, "jSlider16")).setValue(500));
		assertEquals(5.0, a.getSeparateShapeValue());
		assertTrue(isRectangle(nodeA));
		v.close();
	}

	@Test
	void strokeHeaderCheckBoxAndSubTabs() throws Exception {
		open(false);
		ElementNode<?, ?> nodeA = node("A");
		// The Stroke tab's header is a container whose first child is the enabling checkbox.
		JCheckBox box = (JCheckBox) ((Container) tabs.outlook.getTabComponentAt(4)).getComponent(0);
		assertFalse(box.isSelected());
		assertNull(nodeA.getStroke());

		edt(() -> box.doClick());
		assertTrue(a.isStrokeEnabled());
		choose(tabs.strokeSizePanel.jComboBoxItem, "size");
		assertEquals("size", a.getStrokeSizeItem().getName());
		choose(find(tabs.strokeColorPanel, "jComboBoxParam4"), "heat");
		assertEquals("heat", a.getStrokeColorItem().getName());
		waitFor("the stroke of A", 3000, () -> nodeA.getStroke() != null);
		assertEquals(a.getStrokeSize().getScaledValue(5), ((BasicStroke) nodeA.getStroke()).getLineWidth(), 1e-6);
		// The stroke hue is 1 minus the scaled heat, at saturation .6 and brightness .8.
		assertEquals(Color.getHSBColor(1 - (float) a.getStrokeColor().getScaledValue(10), .6f, .8f), nodeA.getStrokePaint());

		edt(() -> box.doClick());
		assertFalse(a.isStrokeEnabled());
		waitFor("A without stroke", 3000, () -> nodeA.getStroke() == null);

		// init again for another window: the header drives that window only
		VisualizationSupport other = new VisualizationSupport(dir, false);
		// After init the same header checkbox drives the other window's associations and leaves
		// the first untouched.
		edt(() -> { tabs.init(other.window, other.window.allItems, other.window.getAssociations()); return null; });
		edt(() -> box.doClick());
		assertTrue(other.window.getAssociations().isStrokeEnabled());
		assertFalse(a.isStrokeEnabled());
		other.close();
		v.close();
	}

	@Test
	void timeTabNarrowsTheWindowForThePlayPanelAndBothViews() throws Exception {
		open(false);
		MThumbSlider window = find(tabs.timePanel, "mThumbSliderTime");
		// Thumbs 500 and 1000 on times 0..2 start the window at time 1, and the play panel moves
		// there too.
		edt(() -> window.setThumbs(500, 1000));
		assertEquals(1.0, a.getTime().getRange().getMin(), 1e-9);
		assertEquals(1.0, v.window.getMenu().getPlayingMenuPanel().getTime(), 1e-9);
		// B has no row at time 1: it keeps its values of time 0
		waitFor("B at x 3", 3000, () -> close(a.getXAxis().getScaledValue(3), node("B").getCenter().getX()));
		// the time view starts at the window's beginning
		assertEquals(0, line("A").getPoint(0, new Point2D.Double()).getX(), 1e-6);
		v.close();
	}

	@Test
	void linksTabSetsLinkItemsAndRanges() throws Exception {
		open(true);
		assertTrue(tabs.outlook.isEnabledAt(7));
		LinkNode<?, ?> ab = null, bc = null;
		for (Object n : v.window.getCategoryMainView().getAllElementsLink().getElementNodeList().values()) {
			LinkNode<?, ?> link = (LinkNode<?, ?>) n;
			// The link leaving A is A-B; the only other one is B-C.
			if (link.getId().getEltFrom().equals("A")) ab = link; else bc = link;
		}
		choose(find(tabs.linksColorPanel, "jComboBoxParam6"), "weight");
		assertEquals("weight", a.getLinkColorItem().getName());
		// weights 3..5, range 3..4: B-C is no longer drawn
		edt(() -> ((MThumbSlider) find(tabs.linksSizePanel, "mThumbSlider8")).setThumbs(0, 500));
		assertEquals(4.0, a.getLinkSize().getRange().getMax(), 1e-9);
		// A link outside the size range is drawn without a stroke.
		assertNull(bc.getStroke());
		assertEquals(a.getLinkSize().getScaledValue(3), ((BasicStroke) ab.getStroke()).getLineWidth(), 1e-6);
		v.close();
	}

	@Test
	void rangeEndsKeepTheElementsOnTheBounds() throws Exception {
		open(false);
		MThumbSlider x = tabs.xAxisPanel.mThumbSliderRange;
		// Thumbs 100 and 900 cut off A, whose x 1 is the lowest.
		edt(() -> x.setThumbs(100, 900));
		assertEquals(0.2f, node("A").getTransparency());
		// back to the whole range: A (x 1, the minimum) and C (x 4, the maximum) are in again
		edt(() -> x.setThumbs(0, MThumbSlider.STEPS));
		assertEquals(1f, node("A").getTransparency());
		assertEquals(1f, node("C").getTransparency());
		// an item of one value leaves nothing to filter
		choose(tabs.xAxisPanel.jComboBoxItem, "None");
		assertFalse(x.isEnabled());
		v.close();
	}
}
