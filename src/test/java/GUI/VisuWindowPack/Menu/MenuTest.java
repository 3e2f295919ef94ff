package GUI.VisuWindowPack.Menu;

import static GUI.FrameTestSupport.*;
import static GUI.VisuWindowPack.Menu.VisualizationSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import GUI.VisuWindowPack.MainView.CategoryMainView;
import GUI.VisuWindowPack.MainView.ElementNode;
import GUI.components.Associations;

import edu.umd.cs.piccolox.nodes.PLine;

import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JSlider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The play panel and the display toggles of the menu on a running visualization (elements A, B,
 * C over times 0..2; see VisualizationSupport).
 */
class MenuTest {
	@TempDir
	Path dir;

	@Test
	void playPanelMovesPlaysAndPausesTheTime() throws Exception {
		VisualizationSupport v = new VisualizationSupport(dir, false);
		Associations a = v.window.getAssociations();
		PlayingMenuPanel p = v.window.getMenu().getPlayingMenuPanel();
		JSlider time = find(p, "timeSlider"), accuracy = find(p, "accuracySlider");
		JButton play = find(p, "playButton");
		ElementNode<?, ?> nodeA = (ElementNode<?, ?>) v.window.getCategoryMainView().getAllElementsNode().getElement("A");
		PLine lineA = (PLine) v.window.getCategoryTimeDimensionView().getAllEltsNode().getElement("A");

		// Slider 500 is time 1, where A's row gives x 1.5.
		edt(() -> time.setValue(500));
		assertEquals(1.0, p.getTime(), 1e-9);
		waitFor("A at x 1.5", 3000, () -> Math.abs(a.getXAxis().getScaledValue(1.5) - nodeA.getCenter().getX()) < 1e-6);

		// the step is the time extent (2) over the accuracy; a finer step samples A's line more finely
		edt(() -> accuracy.setValue(2));
		// Accuracy 2 over the time extent 2 gives a step of 1.0; accuracy 10 gives 0.2.
		assertEquals(1.0, p.getStepDuration(), 1e-9);
		int coarse = lineA.getPointCount();
		edt(() -> accuracy.setValue(10));
		assertTrue(lineA.getPointCount() > coarse);

		// Play from 1 by steps of 0.2 to the end of the window, where it stops
		edt(() -> play.doClick());
		assertEquals("Pause", play.getText());
		waitFor("the end of the play", 3000, () -> play.getText().equals("Play"));
		// Play stops at the end of the window with the slider at its maximum.
		assertEquals(2.0, p.getTime(), 1e-9);
		assertEquals(time.getMaximum(), time.getValue());
		waitFor("A at x 2", 3000, () -> Math.abs(a.getXAxis().getScaledValue(2) - nodeA.getCenter().getX()) < 1e-6);

		// Play again starts over from the beginning; Pause keeps the time where it is
		edt(() -> play.doClick());
		// The second click pauses right after the restart; the sleep shows the time no longer
		// moves.
		edt(() -> play.doClick());
		double paused = p.getTime();
		Thread.sleep(300);
		assertEquals(paused, p.getTime());
		assertTrue(paused < 2.0);
		v.close();
	}

	@Test
	void barDiagramAndSeparatingLensToggles() throws Exception {
		VisualizationSupport v = new VisualizationSupport(dir, false);
		CategoryMainView view = v.window.getCategoryMainView();
		ElementNode<?, ?> nodeA = (ElementNode<?, ?>) view.getAllElementsNode().getElement("A");
		JCheckBox barX = find(v.window.getMenu(), "barDiagramX"), lens = find(v.window.getMenu(), "separatingLens");

		edt(() -> barX.doClick());
		assertTrue(view.getAllElementsNode().barDiagramX);
		// the bar reaches down to the origin
		waitFor("the bar of A down to the origin", 3000, () -> Math.abs(nodeA.getY()) < 1e-6);

		int layers = view.getUpperLayer().getChildrenCount();
		edt(() -> lens.doClick());
		// The lens adds exactly one child to the upper layer and unticking removes it again.
		assertEquals(layers + 1, view.getUpperLayer().getChildrenCount());
		edt(() -> lens.doClick());
		assertEquals(layers, view.getUpperLayer().getChildrenCount());
		v.close();
	}

	@Test
	void stepDurationStaysAboveZeroForASingleTimeStep() throws Exception {
		// Only time 0 rows: the time extent is 0, yet the step must stay above zero so playing can
		// end.
		VisualizationSupport v = new VisualizationSupport(dir, false, "0,A,1,2,5,10", "0,B,3,1,7,20");
		PlayingMenuPanel p = v.window.getMenu().getPlayingMenuPanel();
		assertEquals(1.0, p.getStepDuration());
		edt(() -> ((JSlider) find(p, "accuracySlider")).setValue(1));
		assertTrue(p.getStepDuration() > 0);
		// playing a single time step stops at once
		JButton play = find(p, "playButton");
		edt(() -> play.doClick());
		waitFor("the end of the play", 3000, () -> play.getText().equals("Play"));
		assertEquals(0.0, p.getTime());
		v.close();
	}
}
