/*
 * Each test launches a fresh category window from the project ViewTestSupport writes into a
 * temporary directory, then drives it through the window's own update methods on the event thread
 * and reads back what the views hold: node centres, transparencies, line point counts, link
 * strokes, separator geometry and legend cells. The data has A at times 0, 1 and 2 and B only at 0
 * and 2, with one static link A to B of weight 3, so most checks rest on B's missing row at time
 * 1. The computed-curve test reads the element data directly.
 */
package GUI.VisuWindowPack;

import static GUI.FrameTestSupport.edt;
import static GUI.VisuWindowPack.ViewTestSupport.item;
import static GUI.VisuWindowPack.ViewTestSupport.time;
import static org.junit.jupiter.api.Assertions.*;

import ObroZo.LinkElements;
import ObroZo.Range.RangeNumber;

import Computation.ElementData;

import GUI.FrameTestSupport;
import GUI.VisuWindowPack.MainView.AllSeparators;
import GUI.VisuWindowPack.MainView.CategoryMainView;
import GUI.VisuWindowPack.MainView.ElementNode;
import GUI.VisuWindowPack.MainView.LinkNode;
import GUI.VisuWindowPack.TimeView.Component.ComputedCurveElement;
import GUI.VisuWindowPack.TimeView.LineNode;
import GUI.components.Associations;
import GUI.components.VisualAttribute;

import edu.umd.cs.piccolox.nodes.PLine;

import java.awt.geom.Point2D;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.TreeSet;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Rules the view jobs rest on: the values shown at the current time, the range filters, the
 * separators of a text axis, the computed curves and the legend rows.
 */
class ViewRulesTest {
	/**
	 * JUnit gives each test its own directory, so main.csv and links.csv are written afresh for
	 * every launch.
	 */
	@TempDir
	Path dir;

	@AfterEach
	void close() throws Exception {
		FrameTestSupport.reset();
	}

	@Test
	void nodesShowTheLastTimeStepAtOrBeforeTheCurrentTime() throws Exception {
		CategoryWindow w = ViewTestSupport.launch(dir);
		// The slider value is t / 2 * 1000, so time 1 sets 500, the middle of the 0..2 time
		// window.
		time(w, 1);
		edt(() -> {
			Associations a = w.getAssociations();
			ElementNode b = w.getCategoryMainView().getAllElementsNode().getElement("B");
			ElementNode e = w.getCategoryMainView().getAllElementsNode().getElement("A");
			// B has no row at time 1: its row of time 0 is shown.
			assertEquals(new Point2D.Double(a.getXAxis().getScaledValue(3), a.getYAxisMainPanel().getScaledValue(1)), b.getCenter());
			// A does have a row at time 1 (x 1.5, y 2.5), so its own row is used.
			assertEquals(new Point2D.Double(a.getXAxis().getScaledValue(1.5), a.getYAxisMainPanel().getScaledValue(2.5)), e.getCenter());
		});
	}

	@Test
	void outOfRangeNodesFadeAndTheirLinesGo() throws Exception {
		CategoryWindow w = ViewTestSupport.launch(dir);
		edt(() -> {
			// A's x values 1, 1.5 and 2 all lie in 0..2, while B's are 3 and 4, so only B falls
			// outside the filter.
			w.getAssociations().getXAxis().setRange(new RangeNumber<Double>(0.0, 2.0));
			w.updateDisplayedRangeElements();
			CategoryMainView v = w.getCategoryMainView();
			// An out-of-range node is dimmed to 0.2 but stays visible; in the time view its line
			// loses every point while A's line keeps its points.
			assertEquals(1f, v.getAllElementsNode().getElement("A").getTransparency());
			assertEquals(0.2f, v.getAllElementsNode().getElement("B").getTransparency());
			assertTrue(v.getAllElementsNode().getElement("B").getVisible());
			assertTrue(((PLine) w.getCategoryTimeDimensionView().getAllEltsNode().getElement("A")).getPointCount() > 0);
			assertEquals(0, ((PLine) w.getCategoryTimeDimensionView().getAllEltsNode().getElement("B")).getPointCount());
			return null;
		});
	}

	@Test
	void outOfRangeLinksAreNotDrawn() throws Exception {
		CategoryWindow w = ViewTestSupport.launch(dir);
		edt(() -> {
			// The only link is A to B, looked up by its pair of ids.
			LinkNode link = (LinkNode) w.getCategoryMainView().getAllElementsLink().getElement(new LinkElements<Object>("A", "B"));
			assertNotNull(link.getStroke());
			// The link's weight is 3, outside 4..5, so the refresh must drop its stroke.
			w.getAssociations().getLinkSize().setRange(new RangeNumber<Double>(4.0, 5.0));
			w.updateDisplayedRangeLinks();
			assertNull(link.getStroke());
			return null;
		});
	}

	@Test
	void separatorsLieHalfwayBetweenTheValuesOfATextAxis() throws Exception {
		CategoryWindow w = ViewTestSupport.launch(dir);
		edt(() -> {
			// kind holds the text values red, blue and green, which turns the X axis into a text
			// axis with three positions.
			w.updateXAxisMainPanelItemChange(item(w, "kind"));
			VisualAttribute x = w.getAssociations().getXAxis();
			VisualAttribute y = w.getAssociations().getYAxisMainPanel();
			AllSeparators separators = null;
			for (Object layer : w.getCategoryMainView().getCamera().getLayersReference())
				if (layer instanceof AllSeparators)
					separators = (AllSeparators) layer;
			// red, blue, green: two lines, across the Y range 1..3 widened by 3/9 on each side
			assertEquals(2, separators.getChildrenCount());
			for (int i = 0; i < 2; i++) {
				PLine line = (PLine) separators.getChild(i);
				Point2D p0 = line.getPoint(0, new Point2D.Double()), p1 = line.getPoint(1, new Point2D.Double());
				// With three values there are two gaps; separator i sits at the scale minimum plus
				// (i + 0.5) scale steps, so the first lies half a step past red and the second
				// half a step past blue.
				float at = (float) (x.getScale().getMin() + (i + 0.5) * x.getScale().getScaleFactor());
				assertEquals(at, p0.getX(), 1e-3);
				assertEquals(at, p1.getX(), 1e-3);
				// The lines run from 1 - 3/9 ≈ 0.667 up to 3 * 10/9 ≈ 3.333.
				assertEquals((float) y.getScaledValue(1 - 3 / 9.0), p0.getY(), 1e-3);
				assertEquals((float) y.getScaledValue(3 * 10 / 9.0), p1.getY(), 1e-3);
			}
			return null;
		});
	}

	@Test
	void computedCurvesTakeEachElementAtItsLastTimeStep() throws Exception {
		CategoryWindow w = ViewTestSupport.launch(dir);
		// The elements are copied into a list of their own before each computed curve is built
		// over them.
		Collection<ElementData> elements = new ArrayList<ElementData>(w.allEltData.getElements());
		// At time 1: A has y 2.5, B still its y 1 of time 0.
		assertEquals(1.75, new ComputedCurveElement(ComputedCurveElement.MEAN, elements).getData(1.0, item(w, "y")));
		// MIN at time 1 takes B's held-over y of 1 and MAX takes A's 2.5; MEAN is (2.5 + 1) / 2 =
		// 1.75.
		assertEquals(1.0, new ComputedCurveElement(ComputedCurveElement.MIN, elements).getData(1.0, item(w, "y")));
		assertEquals(2.5, new ComputedCurveElement(ComputedCurveElement.MAX, elements).getData(1.0, item(w, "y")));
		// A text item gives the value at the computed order index: red 0, blue 1, green 2.
		assertEquals("red", new ComputedCurveElement(ComputedCurveElement.MEAN, elements).getData(0.0, item(w, "kind")));
		// At time 2 A is green (2) and B blue (1), so MAX gives index 2, green.
		assertEquals("green", new ComputedCurveElement(ComputedCurveElement.MAX, elements).getData(2.0, item(w, "kind")));
		// The time steps are the union of both elements' steps: A has 0, 1, 2 and B has 0, 2.
		assertEquals(new TreeSet<Double>(Arrays.asList(0.0, 1.0, 2.0)),
				new ComputedCurveElement(ComputedCurveElement.MAX, elements).getTimeSteps());
	}

	@Test
	void sizeItemChangeRefillsTheSizeRowOfTheLegend() throws Exception {
		CategoryWindow w = ViewTestSupport.launch(dir);
		JTable legend = FrameTestSupport.find(w.getLegendComponent(), JTable.class);
		edt(() -> {
			// After the size item changes to y, the test expects both legend rows 1 and 2 to show
			// y in column 1.
			w.updateSizeXItemChange(item(w, "y"));
			assertEquals("y", legend.getValueAt(2, 1));
			assertEquals("y", legend.getValueAt(1, 1));
			return null;
		});
	}

	@Test
	void hiddenLinesStayHiddenWhenTheViewIsRedrawn() throws Exception {
		CategoryWindow w = ViewTestSupport.launch(dir);
		edt(() -> {
			LineNode line = (LineNode) w.getCategoryTimeDimensionView().getAllEltsNode().getElement("A");
			// Hiding A's line must also hide A's node in the main view, and neither an accuracy
			// redraw nor a time slider change may bring it back.
			w.setHideElement(true, line);
			w.updateAccuracySliderChange();
			assertEquals(0, line.getPointCount());
			assertFalse(w.getCategoryMainView().getAllElementsNode().getElement("A").getVisible());
			w.updateTimeSliderChange();
			assertFalse(w.getCategoryMainView().getAllElementsNode().getElement("A").getVisible());
			return null;
		});
	}
}
