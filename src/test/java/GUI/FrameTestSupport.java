package GUI;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the real frame and its dialogs as a user's clicks do: modal dialogs are opened with
 * invokeLater and answered from the test thread. The Java preferences are kept in a temporary
 * folder (property java.util.prefs.userRoot), set before anything reads them.
 */
public final class FrameTestSupport {

	static {
		// Runs on the first use of this class. A folder already set is kept.
		try {
			if (System.getProperty("java.util.prefs.userRoot") == null)
				System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory("prefs").toString());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private FrameTestSupport() {}

	/** Removes every stored preference of the program and closes every window. */
	public static void reset() throws Exception {
		closeAll();
		// Drops the whole node of the program; flush writes the removal so later reads find
		// nothing stored.
		Preferences.userRoot().node("DiVisa").removeNode();
		Preferences.userRoot().flush();
	}

	/** Closes every window and lets their closing events run. */
	public static void closeAll() throws Exception {
		// dispose posts the closing events of each window; they run only after this task ends.
		edt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
		edt(() -> {}); // the closing events of the frames run first
	}

	/**
	 * An exception thrown by r comes out of invokeAndWait wrapped in an InvocationTargetException.
	 */
	public static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/**
	 * An Exception thrown by c is rethrown as it is; an Error, such as a failed assertion, still
	 * comes out of invokeAndWait wrapped.
	 */
	public static <T> T edt(Callable<T> c) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(c.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null)
			throw error.get();
		return result.get();
	}

	/** Runs r on the event thread without waiting: for clicks that open a modal dialog. */
	public static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	public static void waitFor(String what, BooleanSupplier condition) throws Exception {
		// Waits at most 20 seconds.
		waitFor(what, 20000, condition);
	}

	/** Waits at most millis for a condition read on the event thread, e.g. the end of an animation. */
	public static void waitFor(String what, long millis, BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + millis;
		// Read on the event thread, so the condition sees the state after the pending events. The
		// 50 ms sleep lets the queue run between reads.
		while (!edt(() -> condition.getAsBoolean())) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what + "; windows shown: " + shown());
			Thread.sleep(50);
		}
	}

	private static String shown() throws Exception {
		return edt(() -> {
			List<String> s = new ArrayList<>();
			for (Window w : Window.getWindows())
				if (w.isShowing()) {
					JOptionPane p = find(w, JOptionPane.class);
					javax.swing.JTextArea t = find(w, javax.swing.JTextArea.class);
					s.add(w.getClass().getSimpleName() + (p != null ? "(" + p.getMessage() + ")" : t != null ? "(" + t.getText() + ")" : ""));
				}
			return s.toString();
		});
	}

	public static boolean showing(Class<? extends Window> type) {
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return true;
		return false;
	}

	/** Waits for a shown window of the given type and returns it. */
	public static <T extends Window> T window(Class<T> type) throws Exception {
		AtomicReference<T> found = new AtomicReference<>();
		waitFor(type.getSimpleName(), () -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing()) {
					found.set(type.cast(w));
					return true;
				}
			return false;
		});
		return found.get();
	}

	/** Waits until w is closed and lets the code after its modal call run. */
	public static void closed(Window w) throws Exception {
		waitFor("the closing of " + w.getClass().getSimpleName(), () -> !w.isShowing());
		// The empty task runs after the events the modal call's return queued.
		edt(() -> {});
	}

	/** Waits for a shown option pane whose message contains text, clicks its button and returns its dialog. */
	public static JDialog answer(String text, String button) throws Exception {
		AtomicReference<JDialog> found = new AtomicReference<>();
		waitFor("a message \"" + text + "\"", () -> {
			for (Window w : Window.getWindows()) {
				JOptionPane p = find(w, JOptionPane.class);
				// The message only has to contain text, so tests give part of it, e.g. "p.dvt
				// already exist". String.valueOf also takes a message that is not a String.
				if (w.isShowing() && p != null && String.valueOf(p.getMessage()).contains(text)) {
					found.set((JDialog) w);
					return true;
				}
			}
			return false;
		});
		// Clicked later, since the button may close the dialog or open another modal one.
		click(found.get(), button);
		return found.get();
	}

	/** Clicks the button of c with the given text, without waiting for what it opens. */
	public static void click(Container c, String text) throws Exception {
		AbstractButton b = edt(() -> button(c, text));
		if (b == null)
			fail("no button " + text);
		later(b::doClick);
	}

	/** A mouse click on a row of list, as the user checks it. */
	public static void click(JList<?> list, int index) throws Exception {
		edt(() -> {
			Rectangle r = list.getCellBounds(index, index);
			// A click 5 and 3 pixels inside the row's cell. The index must be a row of the list,
			// or getCellBounds gives null.
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 5, r.y + 3, 1, false));
		});
	}

	/** The button of c (or of its menu) with the given text. */
	public static AbstractButton button(Container c, String text) {
		// A menu keeps its items in its popup, not among its components. The search is depth first
		// and the first match wins.
		for (Component child : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
				return (AbstractButton) child;
			if (child instanceof Container) {
				AbstractButton b = button((Container) child, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	/** The menu item at the end of a path of menu texts, e.g. "File", "Save As...". */
	public static JMenuItem menu(JFrame frame, String... path) throws Exception {
		return edt(() -> {
			Container c = frame.getJMenuBar();
			for (String text : path)
				c = button(c, text);
			return (JMenuItem) c;
		});
	}

	/** Clicks a menu item of the frame, without waiting for what it opens. */
	public static void clickMenu(JFrame frame, String... path) throws Exception {
		JMenuItem item = menu(frame, path);
		later(item::doClick);
	}

	/** Selects f in the file chooser of the shown window w and approves it, without waiting for what it opens. */
	public static void choose(Window w, File f) throws Exception {
		JFileChooser fc = edt(() -> find(w, JFileChooser.class));
		later(() -> {
			// The approval may open a question such as a replacement, so it runs later, like a
			// click.
			fc.setSelectedFile(f);
			fc.approveSelection();
		});
	}

	/** Waits for a shown modal file chooser dialog, selects f, approves it and returns the dialog. */
	public static Window chooseInDialog(File f) throws Exception {
		AtomicReference<Window> found = new AtomicReference<>();
		waitFor("a file chooser", () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser) {
					found.set(w);
					return true;
				}
			return false;
		});
		choose(found.get(), f);
		return found.get();
	}

	public static <T extends Component> T find(Container c, Class<T> type) {
		return find(c, null, type);
	}

	/** The component named name under c. */
	@SuppressWarnings("unchecked")
	public static <T extends Component> T find(Container c, String name) {
		// T is taken on trust: a wrong type fails with a ClassCastException at the caller.
		return (T) find(c, name, Component.class);
	}

	/** The first component of that type (and name, when given) under c. */
	public static <T extends Component> T find(Container c, String name, Class<T> type) {
		for (Component child : c.getComponents()) {
			// Depth first, parents before children; a null name matches any component.
			if (type.isInstance(child) && (name == null || name.equals(child.getName())))
				return type.cast(child);
			if (child instanceof Container) {
				T t = find((Container) child, name, type);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/**
	 * Sets the bounds of f and waits until the preferences hold them. Under Xvfb a late event of
	 * the window's mapping may still move it, so the bounds are set again until they stay.
	 */
	public static void moveTo(VisualizationFrame f, java.awt.Rectangle r) throws Exception {
		// The bounds must hold both in the frame and in the preferences, stored as "x,y,w,h" under
		// the frame's name plus ".bounds". An unstored value reads as "0,0,0,0".
		BooleanSupplier stored = () -> r.equals(f.getBounds()) && r.equals(com.l2fprod.common.util.converter.ConverterRegistry.instance().convert(
				java.awt.Rectangle.class, configClasses.UserPreferences.node(VisualizationFrame.class).get(f.getName() + ".bounds", "0,0,0,0")));
		// Up to five tries: after the stored bounds match, a 300 ms pause and a second read catch
		// a late move.
		for (int i = 0; i < 5; i++) {
			edt(() -> f.setBounds(r));
			waitFor("the stored bounds", stored);
			Thread.sleep(300);
			if (edt(() -> stored.getAsBoolean()))
				return;
		}
		fail("the bounds do not stay");
	}

	/**
	 * Builds and shows a frame as the program does, and waits for its activation, which makes it
	 * the default frame and gives it back its stored bounds.
	 */
	public static VisualizationFrame frame() throws Exception {
		VisualizationFrame frame = edt(() -> {
			VisualizationFrame f = new VisualizationFrame();
			f.setVisible(true);
			return f;
		});
		// Until the frame is active, it is not the default frame and its bounds may not yet be the
		// stored ones.
		waitFor("the frame active", () -> frame.isActive());
		return frame;
	}

	/** A data file as a converter gives it: Time, Id, X, Y, Size. */
	public static File dataFile(File dir, String name, String idPrefix) throws Exception {
		// Two nodes at two times; idPrefix keeps the ids of several files apart.
		return write(new File(dir, name), "Time,Node,X,Y,Load",
				"0," + idPrefix + "A,1.0,2.0,5", "0," + idPrefix + "B,3.0,1.0,7",
				"1," + idPrefix + "A,1.5,2.2,6", "1," + idPrefix + "B,3.1,0.9,9");
	}

	/** Writes the lines to file, making its folder first, and returns it. */
	public static File write(File file, String... lines) throws Exception {
		file.getParentFile().mkdirs();
		// Written as UTF-8, one line each, creating the file or replacing its content.
		Files.write(file.toPath(), Arrays.asList(lines));
		return file;
	}
}
