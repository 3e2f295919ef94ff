/*
 * Each test drives real VisualizationFrame windows through the FrameTestSupport helpers, and the
 * preference node is wiped before and after each test so recent projects and stored bounds start
 * empty. Modal dialogs such as the save chooser and option panes are opened with later() and
 * answered from the test thread with choose() and answer(). An empty edt(() -> {}) then drains the
 * event queue, so the asserts see the state left once the dialog's code has run. Saved files go to
 * the temporary folder.
 */
package GUI;

import static GUI.FrameTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import GUI.components.SavingLoadingDialog.FileSaveChooser;

import configClasses.UserPreferences;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules the frame's jobs rest on: the recent projects, the names of a save and the bounds of
 * the windows.
 */
class FrameRulesTest {

	@TempDir
	File dir;

	/**
	 * The cleanup runs on both sides of each test, so a test neither sees recent projects, bounds
	 * or windows left by another nor leaves any behind.
	 */
	@BeforeEach
	@AfterEach
	void clean() throws Exception {
		reset();
	}

	/**
	 * Each child of the "Load Recent" submenu is cast to JMenuItem and its text collected on the
	 * event thread, in menu order.
	 */
	static List<String> recentMenu(VisualizationFrame f) throws Exception {
		JMenu recent = (JMenu) menu(f, "File", "Load Recent");
		return edt(() -> {
			List<String> names = new ArrayList<>();
			for (Component c : recent.getMenuComponents())
				names.add(((JMenuItem) c).getText());
			return names;
		});
	}

	@Test
	void recentProjectsPutTheLastOnTopOnceAndTheMenuShowsFive() throws Exception {
		VisualizationFrame f = frame();
		assertEquals(List.of("No recent projects"), recentMenu(f));
		// Trace: saving a to f and then b again moves b to the top instead of adding it twice,
		// which gives b, f, e, d, c, a with six stored.
		for (String name : List.of("a", "b", "c", "d", "e", "f", "b"))
			edt(() -> {
				f.setSavedFile(new File(dir, name + ".dvt"));
				f.addRecentProject();
				return null;
			});
		String[] stored = UserPreferences.getRecentProjects(VisualizationFrame.class, VisualizationFrame.RECENT_PROJECTS);
		assertEquals(List.of("b", "f", "e", "d", "c", "a"), List.of(stored).stream().map(p -> new File(p).getName().replace(".dvt", "")).toList());
		// The menu of the frame that did the adds drops the oldest entry, a, and shows only five
		// file names, without their folders.
		assertEquals(List.of("b.dvt", "f.dvt", "e.dvt", "d.dvt", "c.dvt"), recentMenu(f));
		// A frame built later lists the stored projects.
		assertEquals(6, recentMenu(frame()).size());
	}

	@Test
	void theDataFileOfASaveIsTheCsvBesideIt() {
		// Only the last extension is replaced and the folder is kept, so "p.x.dvt" becomes
		// "p.x.csv" and not "p.csv".
		assertEquals(new File(dir, "p.csv"), FileSaveChooser.getCSVFile(new File(dir, "p.dvt")));
		assertEquals(new File(dir, "p.x.csv"), FileSaveChooser.getCSVFile(new File(dir, "p.x.dvt")));
	}

	@Test
	void saveChooserAddsTheExtensionAndAsksBeforeReplacing() throws Exception {
		VisualizationFrame f = frame();
		File dvt = new File(dir, "p.dvt");
		Files.writeString(dvt.toPath(), "old");
		Files.writeString(new File(dir, "p.csv").toPath(), "old");

		later(() -> new FileSaveChooser().setVisible(true));
		FileSaveChooser fc = window(FileSaveChooser.class);
		// A name typed without extension is resolved to p.dvt, which already exists and so raises
		// the question.
		choose(fc, new File(dir, "p"));
		answer("p.dvt already exist", "No");
		// The queue is drained so the chooser's handling of "No" has run; it must still be open
		// and not approved.
		edt(() -> {});
		assertTrue(edt(() -> fc.isShowing()));
		assertFalse(fc.isApproveOption());
		// Without a converter's file to move, only the .dvt is asked about.
		choose(fc, new File(dir, "p"));
		answer("p.dvt already exist", "Yes");
		// The chooser closes after the click on the event thread, so the test polls instead of
		// asserting at once.
		waitFor("the chooser closed", () -> !fc.isShowing());
		assertTrue(fc.isApproveOption());
		assertEquals(dvt, fc.getDVTFile());
		assertEquals(new File(dir, "p.csv"), fc.getCSVFile());

		// Once the frame holds a tmp_file, the same choice raises a second question for p.csv.
		// Answering No to it keeps the chooser open even though the .dvt was accepted.
		f.tmp_file = new File(dir, "t.tmp");
		later(() -> new FileSaveChooser().setVisible(true));
		FileSaveChooser again = window(FileSaveChooser.class);
		choose(again, dvt);
		answer("p.dvt already exist", "Yes");
		answer("p.csv already exist", "No");
		edt(() -> {});
		assertTrue(edt(() -> again.isShowing()));
		assertFalse(again.isApproveOption());
	}

	@Test
	void aSecondSaveAsLeavesTheFirstProjectsDataInPlace() throws Exception {
		VisualizationFrame f = frame();
		// A four-row data file named converted.tmp is registered both as tmp_file and as a
		// preconfigured file. The first Save As turns it into p1.csv, while the second writes only
		// p2.dvt.
		File tmp = dataFile(dir, "converted.tmp", "");
		edt(() -> {
			f.tmp_file = tmp;
			f.addPreConfiguredFiles(tmp, null, null, null);
			return null;
		});
		// Each round opens the chooser through the menu, gives a name without extension and
		// dismisses the "Save done." message before the next.
		for (String name : List.of("p1", "p2")) {
			clickMenu(f, "File", "Save As...");
			choose(window(FileSaveChooser.class), new File(dir, name));
			answer("Save done.", "OK");
		}
		assertTrue(new File(dir, "p1.csv").exists());
		assertFalse(new File(dir, "p2.csv").exists());
		assertTrue(new File(dir, "p2.dvt").exists());
		// Closing the saved project deletes no data file.
		edt(() -> f.dispose());
		// The drain lets the closing events queued by dispose run before the data file is checked.
		edt(() -> {});
		assertTrue(new File(dir, "p1.csv").exists());
	}

	@Test
	void aSavedProjectClosesWithoutAQuestion() throws Exception {
		VisualizationFrame f = frame();
		// With a saved file set, Exit must dispose the frame without any option pane; otherwise
		// waitFor times out and lists the question shown.
		edt(() -> f.setSavedFile(new File(dir, "p.dvt")));
		clickMenu(f, "File", "Exit");
		waitFor("the frame closed", () -> !f.isDisplayable());
	}

	@Test
	void windowsOpenTogetherKeepTheirOwnBounds() throws Exception {
		VisualizationFrame f = frame();
		VisualizationFrame g = frame();
		moveTo(f, new java.awt.Rectangle(10, 10, 700, 500));
		// Both frames write into one preference node, each under its own name plus ".bounds", and
		// g writes last.
		moveTo(g, new java.awt.Rectangle(300, 200, 800, 600));
		// Activating a window gives it back its own bounds, not the other's.
		edt(() -> UserPreferences.setDefaultFrame(f));
		assertEquals(new java.awt.Rectangle(10, 10, 700, 500), edt(() -> f.getBounds()));
		edt(() -> g.dispose());
		// A frame built after g is disposed starts with g's rectangle.
		assertEquals(new java.awt.Rectangle(300, 200, 800, 600), edt(() -> new VisualizationFrame().getBounds()));
	}
}
