/*
 * Drives the main frame end to end through FrameTestSupport helpers: it clicks menus, answers
 * question dialogs, chooses files in the temporary directory, then checks titles, files on disk,
 * saved visual attributes and the dash labels drawn in both views. Before each test a Toolkit
 * listener starts recording the class of every window opened or component shown into a thread-safe
 * list, so a test can assert that a splash or progress overlay appeared even after it has gone.
 * Most tests start from converted, a frame holding a converter data file. visualize waits until
 * tab 1 holds element data and a first dash label, and other finds the second frame a New Window
 * action opens.
 */
package GUI;

import static GUI.FrameTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import ObroZo.ErrorsManagement.ErrorDialog;
import ObroZo.ErrorsManagement.ExceptionSending;

import DataBase.SaveWriter;

import DataBaseAccess.CategoriesPack.VisuCategory;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import GUI.components.DashesOptions.FontChooser;
import GUI.components.DashesOptions.PositionChooser;
import GUI.components.InfiniteProgressPanel;
import GUI.components.SavingLoadingDialog.FileLoadChooser;
import GUI.components.SavingLoadingDialog.FileSaveChooser;
import GUI.components.TemplateLoadingDialog.TemplateLoadingDialog;

import configClasses.ClearPreferencesDialog;
import configClasses.UserPreferences;

import com.l2fprod.common.swing.JFontChooser;

import edu.umd.cs.piccolo.nodes.PText;

import java.awt.AWTEvent;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the main frame, each driven through its menus and dialogs as a user's clicks do.
 */
class VisualizationFrameTest {

	/**
	 * Data files, projects and error reports all go to this per-test directory.
	 */
	@TempDir
	File dir;

	/** Classes of the windows and overlays shown during a test. */
	final List<Class<?>> shown = new CopyOnWriteArrayList<>();
	/**
	 * AWT calls this on the event thread while the test thread polls shown, hence the
	 * copy-on-write list.
	 */
	final AWTEventListener recorder = e -> {
		// Component-shown events are recorded as well as window openings, so overlays that are not
		// windows, such as the progress panel, are caught too.
		if (e.getID() == WindowEvent.WINDOW_OPENED || e.getID() == java.awt.event.ComponentEvent.COMPONENT_SHOWN)
			shown.add(e.getSource().getClass());
	};

	@BeforeEach
	void setUp() throws Exception {
		reset();
		// Without both masks the listener would never receive the two event IDs it filters on.
		Toolkit.getDefaultToolkit().addAWTEventListener(recorder, AWTEvent.WINDOW_EVENT_MASK | AWTEvent.COMPONENT_EVENT_MASK);
	}

	@AfterEach
	void tearDown() throws Exception {
		// The listener is global to the toolkit, so it must be removed or it would outlive this
		// test.
		Toolkit.getDefaultToolkit().removeAWTEventListener(recorder);
		reset();
	}

	/** A frame holding a converter's data file, as Converters > A. Example Files leaves it. */
	VisualizationFrame converted(String name) throws Exception {
		VisualizationFrame f = frame();
		File data = dataFile(dir, name, "");
		edt(() -> {
			// Setting tmp_file marks the data file as converter output, which saving and exiting
			// then handle specially.
			f.tmp_file = data;
			f.addPreConfiguredFiles(data, null, null, null);
			return null;
		});
		return f;
	}

	/** Clicks Start Visualization and waits for tab 1 drawn. */
	static void visualize(VisualizationFrame f) throws Exception {
		click(f, "Start Visualization");
		// All three conditions are needed: the tab switches before the data and the axis dashes
		// exist.
		waitFor("the visualization", () -> f.getTabbedPane().getSelectedIndex() == 1
				&& f.getCategoryWindow().allEltData != null
				&& hasDashes(f));
	}

	static boolean hasDashes(VisualizationFrame f) {
		// dashText fails with an ArrayIndexOutOfBoundsException while the axis has no dash yet; it
		// is turned into false so waitFor keeps polling.
		try {
			return dashText(f, true) != null;
		} catch (ArrayIndexOutOfBoundsException e) {
			return false;
		}
	}

	/** The shown frame other than f. */
	static VisualizationFrame other(VisualizationFrame f) {
		// Returns null until the new frame is showing, so callers wait on other(f) != null.
		for (java.awt.Window w : java.awt.Window.getWindows())
			if (w instanceof VisualizationFrame && w != f && w.isShowing())
				return (VisualizationFrame) w;
		return null;
	}

	static VisuCategory category(VisualizationFrame f) {
		return f.getItemChooser().getItemsSelected().getCategory();
	}

	static List<String> attributes(VisualizationFrame f) throws Exception {
		// Each variable of the first data file is listed as name=attribute, giving a list that can
		// be compared across frames.
		return edt(() -> {
			List<String> s = new ArrayList<>();
			for (DataBaseVariable v : category(f).getDataBaseCategory(0).getVariables())
				s.add(v.getName() + "=" + v.getVisualAttribute());
			return s;
		});
	}

	static void saveAs(VisualizationFrame f, File file) throws Exception {
		clickMenu(f, "File", "Save As...");
		// The save ends with a "Save done." message that must be acknowledged.
		choose(window(FileSaveChooser.class), file);
		answer("Save done.", "OK");
	}

	static PText dashText(VisualizationFrame f, boolean mainView) {
		// The main view or the time view is picked by the flag; in both, the label is the first
		// child of the X axis's first dash.
		return (PText) (mainView ? f.getCategoryWindow().getCategoryMainView().getAxes()
				: f.getCategoryWindow().getCategoryTimeDimensionView().getAxes()).getXAxis().getDash(0).getChild(0);
	}

	@Test
	void startShowsSplashThenFrameWithTabsAndMenusAndKeepsItsBounds() throws Exception {
		Main.main(new String[0]);
		VisualizationFrame f = window(VisualizationFrame.class);
		waitFor("the frame active", () -> f.isActive());
		// The splash must have been recorded as shown and must no longer be showing.
		waitFor("the splash closed", () -> shown.contains(SplashScreen.class) && !showing(SplashScreen.class));
		assertEquals(List.of("DataBase Items", "Visualization"),
				List.of(f.getTabbedPane().getTitleAt(0), f.getTabbedPane().getTitleAt(1)));
		assertEquals("Help", f.getJMenuBar().getMenu(4).getText());

		moveTo(f, new Rectangle(40, 30, 900, 700));
		// The bounds are read once the events of the dispose have run: they may still move the frame.
		edt(() -> f.dispose());
		Rectangle had = edt(() -> f.getBounds());
		assertEquals(new java.awt.Dimension(900, 700), had.getSize());
		// A new frame opens at the bounds the disposed one had, so the bounds outlive the frame.
		assertEquals(had, edt(() -> new VisualizationFrame().getBounds()));
	}

	@Test
	void saveAsMovesTheConverterDataBesideTheProjectThenSaveWritesInPlace() throws Exception {
		VisualizationFrame f = converted("converted.tmp");
		File tmp = f.tmp_file;
		List<String> data = Files.readAllLines(tmp.toPath());
		File dvt = new File(dir, "p.dvt"), csv = new File(dir, "p.csv");

		saveAs(f, new File(dir, "p"));
		waitFor("the title", () -> "p.dvt".equals(f.getTitle()));
		assertTrue(dvt.length() > 0);
		// Save As moves the converter data: the temp file is gone, p.csv holds the same lines, and
		// the category now points at p.csv.
		assertFalse(tmp.exists());
		assertEquals(data, Files.readAllLines(csv.toPath()));
		assertEquals(csv, category(f).getDataBaseCategory(0).getFile());
		assertEquals("p.dvt", ((JMenu) menu(f, "File", "Load Recent")).getItem(0).getText());

		// Setting the time stamp to 0 means a later one above 0 can only come from Save rewriting
		// the project.
		assertTrue(dvt.setLastModified(0));
		clickMenu(f, "File", "Save");
		answer("Save done.", "OK");
		waitFor("the save in place", () -> dvt.lastModified() > 0);
		// Saving in place leaves the data beside the project unchanged.
		assertEquals(data, Files.readAllLines(csv.toPath()));
	}

	/** The check box on the Stroke header of the left menu. */
	static JCheckBox strokeBox(VisualizationFrame f) throws Exception {
		// The bar of section tabs is a private field, read by reflection; the check box is the
		// first child of the tab component at index 4.
		java.lang.reflect.Field outlook = GUI.VisuWindowPack.Menu.AssociationPanelPack.AssociationTabbbedPane.class.getDeclaredField("outlook");
		outlook.setAccessible(true);
		javax.swing.JTabbedPane bar = (javax.swing.JTabbedPane) outlook.get(f.getCategoryWindow().getMenu().getAssociationPanel());
		return (JCheckBox) ((java.awt.Container) bar.getTabComponentAt(4)).getComponent(0);
	}

	@Test
	void loadLoadRecentAndLoadProjectBringBackItemsAttributesAndVisualization() throws Exception {
		VisualizationFrame f = converted("run.csv");
		f.tmp_file = null;
		visualize(f);
		JCheckBox stroke = strokeBox(f);
		// Stroke is switched on before saving, so that it can be checked after loading.
		edt(() -> stroke.doClick());
		File dvt = new File(dir, "p.dvt");
		saveAs(f, dvt);
		List<String> saved = attributes(f);

		clickMenu(f, "File", "New Window", "Load Project");
		FileLoadChooser lc = window(FileLoadChooser.class);
		// The new frame is taken while the chooser is open, before the project is loaded into it.
		VisualizationFrame g = other(f);
		choose(lc, dvt);
		waitFor("the project in the new window", () -> dvt.equals(g.getSavedFile()) && g.getCategoryWindow().allEltData != null);
		assertEquals(saved, attributes(g));
		// A loaded project opens on the visualization tab, with the saved file's name as title and
		// stroke still on.
		assertEquals(1, edt(() -> g.getTabbedPane().getSelectedIndex()));
		assertEquals("p.dvt", g.getTitle());
		assertTrue(edt(() -> strokeBox(g).isSelected() && g.getCategoryWindow().getAssociations().isStrokeEnabled()));

		// Load... and Load Recent are each tried on a fresh frame and must restore the same
		// attributes.
		VisualizationFrame h = frame();
		clickMenu(h, "File", "Load...");
		choose(window(FileLoadChooser.class), dvt);
		waitFor("the loaded project", () -> dvt.equals(h.getSavedFile()));
		assertEquals(saved, attributes(h));

		VisualizationFrame k = frame();
		clickMenu(k, "File", "Load Recent", "p.dvt");
		waitFor("the recent project", () -> dvt.equals(k.getSavedFile()));
		assertEquals(saved, attributes(k));
	}

	@Test
	void templateLoadRunsTheProjectOnNewDataFiles() throws Exception {
		VisualizationFrame f = converted("run.csv");
		File dvt = new File(dir, "t.dvt");
		edt(() -> {
			f.setSavedFile(dvt);
			// The template project is written directly, without going through the save dialogs.
			return SaveWriter.save(f);
		});
		File other = dataFile(dir, "other.csv", "n");

		clickMenu(f, "File", "Load...");
		FileLoadChooser lc = window(FileLoadChooser.class);
		// Ticking the chooser's check box loads the project as a template, which opens the
		// template dialog instead of loading.
		edt(() -> find(lc, JCheckBox.class).setSelected(true));
		choose(lc, dvt);
		TemplateLoadingDialog t = window(TemplateLoadingDialog.class);
		// The dialog keeps the panel it shows for each file of the template.
		java.lang.reflect.Field panels = TemplateLoadingDialog.class.getDeclaredField("selectionFilePanels");
		panels.setAccessible(true);
		// The template has one data file, so the dialog holds exactly one panel, the one shown.
		assertEquals(List.of(find(t, GUI.components.TemplateLoadingDialog.SelectionFilePanel.class)), panels.get(t));
		click(t, "Browse...");
		chooseInDialog(other);
		// The label shows the chosen path once the new file has been accepted.
		waitFor("the new file", () -> find(t, JLabel.class).getText().equals(other.getPath()));
		click(t, "OK");
		waitFor("the template loaded", () -> other.equals(category(f).getDataBaseCategory(0).getFile()));
		// A template load leaves the project untitled and unsaved.
		assertEquals("DiVisa", f.getTitle());
		assertNull(f.getSavedFile());

		visualize(f);
		// other.csv was written with prefix n, so its first element's id is nA.
		assertEquals("nA", edt(() -> f.getCategoryWindow().allEltData.getElements().iterator().next() instanceof Computation.ElementData<?, ?> e ? e.getID() : null));
	}

	@Test
	void newProjectOpensAnEmptyWindowAndClearEmptiesTheCurrentOne() throws Exception {
		VisualizationFrame f = converted("run.csv");
		edt(() -> {
			// f is given a saved file and title, so New Project can be seen to leave f as it is.
			f.setSavedFile(new File(dir, "p.dvt"));
			f.updateTitle();
		});
		clickMenu(f, "File", "New Window", "New Project");
		waitFor("a new window", () -> other(f) != null);
		VisualizationFrame g = other(f);
		assertEquals("DiVisa", g.getTitle());
		assertTrue(category(g).getDataBaseCategories().isEmpty());

		waitFor("the new window active", () -> g.isActive());
		edt(() -> UserPreferences.setDefaultFrame(f)); // as activating f does
		// Clear resets the title, drops every data file, the converter file and the saved state,
		// and leaves g open.
		clickMenu(f, "File", "Clear Current Project");
		waitFor("the cleared project", () -> "DiVisa".equals(f.getTitle()));
		assertTrue(category(f).getDataBaseCategories().isEmpty());
		assertFalse(f.tmp_file != null || f.isSaved());
		assertTrue(g.isShowing());
	}

	@Test
	void exitAndTheCloseButtonAskFirstForAnUnsavedProject() throws Exception {
		VisualizationFrame f = converted("run.csv");
		clickMenu(f, "File", "Exit");
		answer("Do you want to save it?", "Cancel");
		// The question is open while the frame is always on top, so this waits for the answer to
		// take effect.
		waitFor("the question closed", () -> !f.isAlwaysOnTop());
		assertTrue(f.isDisplayable());

		// The close is posted rather than waited on, because the question it raises is answered
		// only afterwards.
		later(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
		answer("Do you want to save it?", "Yes");
		choose(window(FileSaveChooser.class), new File(dir, "q.dvt"));
		answer("Save done.", "OK");
		waitFor("the frame closed", () -> !f.isDisplayable());
		assertTrue(new File(dir, "q.dvt").length() > 0);
		// Saving on close moves the converter data next to the project as q.csv.
		assertTrue(new File(dir, "q.csv").exists());

		VisualizationFrame g = converted("run2.csv");
		clickMenu(g, "File", "Exit");
		answer("Do you want to save it?", "No");
		waitFor("the frame closed", () -> !g.isDisplayable());
		// Answering No closes the frame and deletes the unsaved converter data.
		assertFalse(new File(dir, "run2.csv").exists());
	}

	@Test
	void dashesPositionAndFontChangeBothViewsLiveAndClearRestoresTheDefaults() throws Exception {
		VisualizationFrame f = converted("run.csv");
		visualize(f);
		// The defaults are captured first so that Clear can be checked against them.
		double defaultX = UserPreferences.getPoint2D("Dashes_Location_XAxis").getX();
		Font defaultFont = UserPreferences.getFont("Dashes_Text");
		double defaultRotation = edt(() -> dashText(f, true).getRotation());
		Point2D defaultOffset = edt(() -> dashText(f, true).getOffset());

		clickMenu(f, "Preferences", "Dashes", "Position", "X Axis");
		PositionChooser pc = window(PositionChooser.class);
		edt(() -> find(pc, JSpinner.class).setValue(defaultX + 7));
		// The spinner change reaches both views at once, before OK is pressed.
		assertEquals(defaultX + 7, edt(() -> dashText(f, true).getOffset().getX()));
		assertEquals(defaultX + 7, edt(() -> dashText(f, false).getOffset().getX()));
		// The angle spinner is a private field of the chooser and is read by reflection.
		java.lang.reflect.Field angle = PositionChooser.class.getDeclaredField("angleSpinner");
		angle.setAccessible(true);
		JSpinner angleSpinner = (JSpinner) angle.get(pc);
		edt(() -> angleSpinner.setValue(45));
		assertNotEquals(defaultRotation, edt(() -> dashText(f, true).getRotation()), 1e-9);
		// A turned label keeps the location given, as the label of a new dash does.
		assertEquals(defaultX + 7, edt(() -> dashText(f, true).getOffset().getX()), 1e-9);
		click(pc, "OK");
		waitFor("the chooser closed", () -> !pc.isShowing());
		// Only OK stores the new location in the preferences.
		assertEquals(defaultX + 7, UserPreferences.getPoint2D("Dashes_Location_XAxis").getX());

		Font serif = new Font("Serif", Font.BOLD, 14);
		clickMenu(f, "Preferences", "Dashes", "Font");
		FontChooser fc = window(FontChooser.class);
		edt(() -> find(fc, JFontChooser.class).setSelectedFont(serif));
		// The font shows in both views live and is stored on OK.
		assertEquals(serif, edt(() -> dashText(f, true).getFont()));
		assertEquals(serif, edt(() -> dashText(f, false).getFont()));
		click(fc, "OK");
		waitFor("the chooser closed", () -> !fc.isShowing());
		assertEquals(serif, UserPreferences.getFont("Dashes_Text"));

		clickMenu(f, "Preferences", "Clear...");
		click(window(ClearPreferencesDialog.class), "OK");
		// Clear restores font, rotation and label offset in both views and in the preferences.
		waitFor("the defaults", () -> dashText(f, true).getFont().equals(defaultFont));
		assertEquals(defaultRotation, edt(() -> dashText(f, true).getRotation()), 1e-9);
		assertEquals(defaultRotation, edt(() -> dashText(f, false).getRotation()), 1e-9);
		for (boolean mainView : new boolean[] {true, false}) {
			assertEquals(defaultOffset.getX(), edt(() -> dashText(f, mainView).getOffset().getX()), 1e-9);
			assertEquals(defaultOffset.getY(), edt(() -> dashText(f, mainView).getOffset().getY()), 1e-9);
		}
		assertEquals(defaultFont, edt(() -> dashText(f, false).getFont()));
		assertEquals(defaultFont, UserPreferences.getFont("Dashes_Text"));
	}

	@Test
	void helpAboutShowsTheAboutBox() throws Exception {
		VisualizationFrame f = frame();
		clickMenu(f, "Help", "About");
		AboutBox box = window(AboutBox.class);
		// The box is modal, so it must be closed with its own button.
		assertTrue(box.isModal());
		click(box, "Close");
		waitFor("the box closed", () -> !box.isShowing());
	}

	@Test
	void startVisualizationShowsTheProgressOverlayThenTab1Drawn() throws Exception {
		VisualizationFrame f = converted("run.csv");
		// The frame starts on the items tab.
		assertEquals(0, edt(() -> f.getTabbedPane().getSelectedIndex()));
		visualize(f);
		// The progress overlay was recorded as shown during the start, even though it is gone by
		// now.
		assertTrue(shown.contains(InfiniteProgressPanel.class));
		assertEquals(2, f.getCategoryWindow().allEltData.getElements().size());
	}

	@Test
	void errorDialogShowsDetailsAndSavesAReport() throws Exception {
		frame();
		later(() -> ExceptionSending.display(new Exception("boom")));
		ErrorDialog d = window(ErrorDialog.class);
		click(d, "Details >>");
		// The toggle's text flips once the details are open.
		waitFor("the details", () -> "Details <<".equals(find(d, JToggleButton.class).getText()));
		click(d, "Save Error");
		chooseInDialog(new File(dir, "report"));
		// The chooser was given report and the saved file is report.txt, so the extension is
		// added.
		File report = new File(dir, "report.txt");
		waitFor("the report", () -> report.length() > 0);
		String text = Files.readString(report.toPath());
		assertTrue(text.startsWith("boom"), text);
		// The report begins with the message and includes the stack, which names this test method.
		assertTrue(text.contains("errorDialogShowsDetailsAndSavesAReport"), text);
		click(d, "Close");
		waitFor("the dialog closed", () -> !d.isShowing());
	}
}
