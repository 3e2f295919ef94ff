package GUI.VisuWindowPack.Menu.components.tame.slider;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The two-thumb slider's mapping onto its real range, its events and its drags.
 */
class MThumbSliderTest {

	@Test
	void thumbsMapLinearlyOntoTheRealRangeWithExactEnds() {
		MThumbSlider s = new MThumbSlider();
		s.setRealRange(0.1, 0.7);
		// exact ends: a value on a bound of the data stays inside the filter
		assertEquals(0.1, s.getRealValues().getMin());
		assertEquals(0.7, s.getRealValues().getMax());
		s.setRealValues(0.25, 0.4);
		// The thumbs sit on steps 0..1000, so (0.25 - 0.1) / 0.6 of 1000 is 250 and (0.4 - 0.1) /
		// 0.6 is 500.
		assertEquals(250, s.getValue());
		assertEquals(500, s.getValue() + s.getExtent());
		assertEquals(0.25, s.getRealValues().getMin(), 1e-12);
		assertEquals(0.4, s.getRealValues().getMax(), 1e-12);
		// Values outside the real range are clamped to its ends.
		s.setRealValues(-5, 9);
		assertEquals(0.1, s.getRealValues().getMin());
		assertEquals(0.7, s.getRealValues().getMax());
		// With a zero-width range, a value on it must still come back exactly, with no division by
		// the width showing through.
		s.setRealRange(2, 2);
		s.setRealValues(2, 2);
		assertEquals(2.0, s.getRealValues().getMin());
		assertEquals(2.0, s.getRealValues().getMax());
		// Each call gives a new object.
		assertNotSame(s.getRealValues(), s.getRealValues());
	}

	@Test
	void onlyMovedThumbsFireChangeEvents() {
		MThumbSlider s = new MThumbSlider();
		AtomicInteger events = new AtomicInteger();
		s.addChangeListener(e -> events.incrementAndGet());
		s.setRealRange(0, 10);
		s.setRealValues(2, 8);
		// Setting real values fires no change event; only moving the thumbs does.
		assertEquals(0, events.get());
		s.setThumbs(100, 900);
		assertEquals(1, events.get());
		// Step 900 of 0..1000 on the range 0..10 is 9.0.
		assertEquals(9.0, s.getRealValues().getMax(), 1e-12);
	}

	@Test
	void dragMovesTheNearestThumbWithoutCrossingTheOther() throws Exception {
		MThumbSlider s = new MThumbSlider();
		JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(() -> {
			frame.add(s);
			frame.setSize(420, 80);
			frame.setVisible(true);
		});
		SwingUtilities.invokeAndWait(() -> {
			s.setRealRange(0, 100);
			s.setRealValues(20, 60);
			int x75 = x(s, 750), x10 = x(s, 100);
			// 75 is nearer the high thumb: it moves there; dragged left of the low thumb it stops on it
			press(s, MouseEvent.MOUSE_PRESSED, x75);
			assertEquals(200, s.getValue());
			assertEquals(750, s.getValue() + s.getExtent(), 10);
			press(s, MouseEvent.MOUSE_DRAGGED, x10);
			assertEquals(200, s.getValue());
			assertEquals(200, s.getValue() + s.getExtent());
			// thumbs on one step: dragging left moves the low one
			press(s, MouseEvent.MOUSE_DRAGGED, x10);
			assertEquals(100, s.getValue(), 10);
			assertEquals(200, s.getValue() + s.getExtent());
		});
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	private static int x(MThumbSlider s, int step) {
		int x = 0;
		while (((MThumbSlider.MThumbSliderUI) s.getUI()).valueForXPosition(x) < step) x++;
		return x;
	}

	private static void press(MThumbSlider s, int id, int x) {
		// A drag carries BUTTON1_DOWN_MASK because the button is held; the press carries none.
		s.dispatchEvent(new MouseEvent(s, id, 0, id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0, x, 10, 1, false, MouseEvent.BUTTON1));
	}
}
