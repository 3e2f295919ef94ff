package converters;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Predicate;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows from a test thread: modal dialogs are shown with {@link #later} and
 * their controls are used on the event dispatch thread with {@link #edt}.
 */
public final class SwingSupport {

	public interface Step {
		void run() throws Exception;
	}

	private SwingSupport() {
	}

	public static void edt(Step step) throws Exception {
		final Exception[] error = {null};
		SwingUtilities.invokeAndWait(() -> {
			try {
				step.run();
			} catch (Exception e) {
				error[0] = e;
			}
		});
		if (error[0] != null) {
			throw error[0];
		}
	}

	/** For a call that blocks on a modal dialog. */
	public static void later(Step step) {
		SwingUtilities.invokeLater(() -> {
			try {
				step.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	public static void waitUntil(String what, Predicate<Void> condition) throws Exception {
		for (int i = 0; i < 300; i++) {
			final boolean[] ok = {false};
			edt(() -> ok[0] = condition.test(null));
			if (ok[0]) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("Timed out waiting for " + what);
	}

	/** The shown window of that type holding a component of the given type. */
	public static <T extends Window> T showing(Class<T> type, Class<? extends Component> holding) throws Exception {
		final Object[] found = {null};
		waitUntil(type.getSimpleName(), v -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing() && (holding == null || find(w, null, holding) != null)) {
					found[0] = w;
					return true;
				}
			}
			return false;
		});
		return type.cast(found[0]);
	}

	public static <T extends Window> T showing(Class<T> type) throws Exception {
		return showing(type, null);
	}

	public static void closed(Window w) throws Exception {
		waitUntil("closing of " + w.getClass().getSimpleName(), v -> !w.isShowing());
		// lets the code after the modal call run
		edt(() -> {
		});
	}

	/** Picks a file in the shown file chooser and approves it. */
	public static void chooseFile(File file) throws Exception {
		final Dialog d = showing(Dialog.class, JFileChooser.class);
		edt(() -> {
			final JFileChooser fc = find(d, null, JFileChooser.class);
			fc.setSelectedFile(file);
			fc.approveSelection();
		});
		closed(d);
	}

	/** Answers the shown message box with its first button. */
	public static void acknowledge() throws Exception {
		final Dialog d = showing(Dialog.class, JOptionPane.class);
		edt(() -> find(d, null, JOptionPane.class).setValue(JOptionPane.OK_OPTION));
		closed(d);
	}

	/** The first component of that type (and name, when given) under c. */
	public static <T extends Component> T find(Container c, String name, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (name == null || name.equals(child.getName()))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				final T t = find((Container) child, name, type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** A mouse click on a row, as the user checks it. */
	public static void click(JList list, int index) throws Exception {
		edt(() -> {
			final Rectangle r = list.getCellBounds(index, index);
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 5, r.y + 3, 1, false));
		});
	}

	public static void write(File file, String... lines) throws Exception {
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), String.join("\n", lines) + "\n");
	}
}
