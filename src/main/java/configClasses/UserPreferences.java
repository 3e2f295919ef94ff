/*
 * Persists user settings in the java.util.prefs user tree under a node named "DiVisa". When a key
 * has no stored value, the application's resource map supplies the default. Typed getters read a
 * key and setters write it back; fonts, colors, points, files and string arrays are encoded under
 * suffixed keys or child nodes. File choosers and the VisualizationFrame are tracked: the saved
 * folder or bounds is restored when they are set up, and listeners write the new value back
 * whenever it changes. Until setDefaultFrame is called, the parent used for relative placement and
 * for the export and import dialogs is null.
 */
package configClasses;

import ObroZo.ErrorsManagement.ExceptionSending;
import ObroZo.FileAccess.GenericFileChooser;

import GUI.VisualizationFrame;

import com.l2fprod.common.util.converter.ConverterRegistry;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JDialog;

import org.apache.commons.collections.CollectionUtils;
import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class UserPreferences {

  /**
   * Set only by setDefaultFrame and null until then. Swing treats a null parent in
   * setLocationRelativeTo as "center on screen".
   */
  private static VisualizationFrame defaultFrame;

  /**
   * Supplies the default for every typed getter, looked up under the same key and suffix that the
   * stored preference uses.
   */
  private static ResourceMap resource = Application.getInstance().getContext().getResourceMap(UserPreferences.class);

  /*
   * File chooser
   * * * * * * * * * * * * * * * * * */

   public static GenericFileChooser getDefaultFileChooser() {
    return getFileChooser("default");
  }

  /**
   * Each id gets its own key, so id "default" remembers its folder under
   * "GenericFileChooser.default.path" separately from choosers with other ids.
   */
  public static GenericFileChooser getFileChooser(String id) {
    final GenericFileChooser chooser = new GenericFileChooser();
    final String key = "GenericFileChooser."+id+".path";
    UserPreferences.track(chooser, key);
    return chooser;
  }

  private static void track(final GenericFileChooser chooser, final String key) {
    // A stored folder is applied only if it still exists on disk; otherwise the chooser keeps its
    // own starting directory.
    final String path = node().get(key, null);
    if (path != null) {
      File file = new File(path);
      if (file.exists()) {
        chooser.setCurrentDirectory(file);
      }
    }
    // Every later folder change that the chooser fires as "directoryChanged" is written straight
    // back, so the next chooser with the same id opens where this one ended.
    PropertyChangeListener trackPath = new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getNewValue() instanceof File) {
          node().put(key, ((File) evt.getNewValue()).getAbsolutePath());
        }
      }
    };
    chooser.addPropertyChangeListener("directoryChanged", trackPath);
  }

  /*
   * Position of windows
   * * * * * * * * * * * * * * * * * */

  public static VisualizationFrame getDefaultFrame() {
    return defaultFrame;
  }

  /**
   * Restores the frame's saved bounds, then saves them again on every move or resize.
   */
  public static void setDefaultFrame(VisualizationFrame frame) {
    defaultFrame = frame;
    track(frame);
  }

  private static void track(final VisualizationFrame window) {
    /** IMPORTANT **
     * Windows should have a different name in order to be tracked differently
     * A window should always have the same name for tracking!!!
     */
    final Preferences prefs = UserPreferences.node(window.getClass());
    // Bounds live in a child node named after the window's class, under the key "<window
    // name>.bounds".
    final String bounds = prefs.get(window.getName()+".bounds", null);
    if (bounds != null) {
      // The l2fprod ConverterRegistry turns the stored string back into a Rectangle. store in
      // windowDimension uses the same registry for the reverse, so both sides share one text
      // format.
      Rectangle rect = (Rectangle) ConverterRegistry.instance().convert(Rectangle.class, bounds);
      window.setBounds(rect);
    } else {
      // With nothing stored, for example on first launch or after clearPreferences removed the
      // VisualizationFrame node, the frame is centered.
      window.setLocationCentered();
    }
    window.addComponentListener(windowDimension);
  }

  /**
   * One shared listener serves every tracked window; it takes the window from each event, so it
   * works for any Window it is attached to.
   */
  private static ComponentListener windowDimension = new ComponentAdapter() {

    @Override
    public void componentMoved(ComponentEvent e) {
      try {
        store((Window) e.getComponent());
      } catch (BackingStoreException ex) {
        ExceptionSending.display(ex);
      }
    }

    @Override
    public void componentResized(ComponentEvent e) {
      try {
        store((Window) e.getComponent());
      } catch (BackingStoreException ex) {
        ExceptionSending.display(ex);
      }
    }

    // Runs on every move and resize event, so a drag causes many writes. The class node and name
    // it uses must match those that track reads.
    private void store(Window w) throws BackingStoreException {
      final String bounds = (String) ConverterRegistry.instance().convert(String.class, w.getBounds());
      node(w.getClass()).put(w.getName()+".bounds", bounds);
    }
  };

  /*
   * USER PREFERENCE
   * * * * * * * * * * * * * * * * * */

  private static Preferences node() {
    // Preferences.node creates the node if it is absent. Every key that has no class node of its
    // own lives here.
    return Preferences.userRoot().node("DiVisa");
  }

  /**
   * Unlike node(Class), this checks for the class node without creating it.
   */
  public static boolean nodeExists(Class className) throws BackingStoreException {
    return node().nodeExists(className.getSimpleName());
  }

  /**
   * The node is keyed only by the simple class name, so classes with the same simple name in
   * different packages share one node.
   */
  public static Preferences node(Class className) {
    return node().node(className.getSimpleName());
  }

  public static void setLocationRelativeToDefaultFrame(Frame frame) {
    frame.setLocationRelativeTo(defaultFrame);
  }
  public static void setLocationRelativeToDefaultFrame(JDialog frame) {
    frame.setLocationRelativeTo(defaultFrame);
  }
  /***
   * Getters and setters
   * PRIMITIVE
   */
  public static String getString(String key) {
    // A stored value wins; otherwise the resource map value under the same key is returned. The
    // int, float and double getters below follow the same pattern.
    return node().get(key, resource.getString(key));
  }

  public static int getInteger(String key) {
    return node().getInt(key, resource.getInteger(key));
  }
  
  public static void setInteger(String key, int val) {
    node().putInt(key, val);
  }

  public static float getFloat(String key) {
    return node().getFloat(key, resource.getFloat(key));
  }
  
  public static void setFloat(String key, float val) {
    node().putFloat(key, val);
  }
  
  public static double getDouble(String key) {
    return node().getDouble(key, resource.getDouble(key));
  }
  
  public static void setDouble(String key, double val) {
    node().putDouble(key, val);
  }
  //END PRIMITIVE

  public static Font getFont(String key) {
    // The resource default is read under key + ".font", the same key the stored value uses.
    return getFont(key, resource.getFont(key+".font"));
  }
  public static Font getFont(String key, Font val) {
    try {
      String stored = node().get(key+".font", null);
      if (stored == null) {
        return val;
      }
      // Font.decode parses the "family-STYLE-size" form that setFont writes, such as
      // "Dialog-BOLD-12". Any exception while reading falls back to val.
      return Font.decode(stored);
    } catch (Exception e) {
    }
    return val;
  }
  
  public static void setFont(String key, Font val) {
    String style;
        // Maps the style bits to words Font.decode understands. BOLD|ITALIC becomes "BOLDITALIC",
        // and any other value is stored as PLAIN.
        switch(val.getStyle()) {
            case Font.PLAIN:
                style = "PLAIN";
                break;
            case Font.BOLD:
                style = "BOLD";
                break;
            case Font.ITALIC:
                style = "ITALIC";
                break;
            case Font.BOLD|Font.ITALIC:
                style = "BOLDITALIC";
                break;
        default:
            style = "PLAIN";
        }
    // For example, a 14-point italic Serif font is stored as "Serif-ITALIC-14".
    node().put(key+".font", val.getFamily()+"-"+style+"-"+val.getSize());
  }
  
  public static Color getColor(String key, Color val) {
    try {
      String stored = node().get(key+".color", null);
      if (stored == null) {
        return val;
      }
      // Integer.decode reads the "0x"-prefixed hex that setColor writes. "0xff0000" gives
      // 16711680, whose shifted bytes are red 255, green 0 and blue 0; the three-argument Color is
      // always opaque.
      Integer intval = Integer.decode(stored);
      int i = intval.intValue();
      return new Color((i >> 16) & 0xFF, (i >> 8) & 0xFF, i & 0xFF);
    } catch (Exception e) {
    }
    return Color.black;
  }
  public static Color getColor(String key) {
    return getColor(key, resource.getColor(key+".color"));
  }
  
  public static void setColor(String key, Color val) {
    // getRGB gives ARGB. The alpha is set to ff, which getColor drops in any case, so the first "ff"
    // is always the alpha: a red becomes "ffff0000", and replacing the first "ff" gives "0xff0000",
    // which Integer.decode reads back.
    String s = Integer.toHexString(val.getRGB() | 0xFF000000);
    s = s.replaceFirst("ff", "0x");
    node().put(key+".color", s);
  }
  
  public static Point2D getPoint2D(String key, Point2D val) {
    try {
      // Each coordinate falls back on its own, so a stored x with a missing y mixes a stored value
      // with a default one.
      double x = node().getDouble(key+".x", val.getX());
      double y = node().getDouble(key+".y", val.getY());
      return new Point2D.Double(x, y);
    } catch (Exception e) {
    }
    return val;
  }
  public static Point2D getPoint2D(String key) {
    // The defaults come from the resource keys key.x and key.y.
    double x = resource.getDouble(key+".x");
    double y = resource.getDouble(key+".y");
    return getPoint2D(key, new Point2D.Double(x, y));
  }
  
  public static void setPoint2D(String key, Point2D val) {
    node().putDouble(key+".x", val.getX());
    node().putDouble(key+".y", val.getY());
  }
  
  public static File getFile(Preferences node, File val) {
    try {
      // When no path is stored, new File(null) throws NullPointerException, which is caught so
      // that val is returned.
      return new File(node.get("path", null));
    } catch (Exception e) {
    }
    return val;
  }
  public static File getFile(Preferences node) {
    // The default path comes from the resource key "<node name>.path".
    return getFile(node, new File(resource.getString(node.name()+".path")));
  }

  public static void setFile(Preferences node, File val) {
    node.put("path", val.getPath());
  }

  public static String[] getArrayString(Preferences node, String[] val) {
    try {
      // With no stored size, a zero-length array results, and val is returned only if reading
      // throws. Elements are keyed by their index as a string: "0", "1" and so on.
      int size = node.getInt("size", 0);
      String[] values = new String[size];
      for (int i = 0; i < size; i++) {
        values[i] = node.get(i+"", "");
      }
      return values;
    } catch (Exception e) {
    }
    return val;
  }
  public static String[] getArrayString(Preferences node) {
    return getArrayString(node, null);
  }

  public static void setArrayString(Preferences node, String[] val) throws BackingStoreException {
    // Clearing first removes the old indices, so a shorter array leaves no stale entries past its
    // size. flush then writes the node to the backing store.
    node.clear();
    int size = val.length;
    node.putInt("size", size);
    for (int i = 0; i < size; i++) {
      node.put(i+"", val[i]);
    }
    node.flush();
  }

  public static String[] getRecentProjects(Class className, String key) throws BackingStoreException {
    Preferences prefs = node(className).node(key);
    return getArrayString(prefs, new String[0]);
  }

  public static void addRecentProject(Class className, String key, String val) throws BackingStoreException {
    Preferences prefs = node(className).node(key);
    String[] recentProjectsOld = getArrayString(prefs, new String[0]);
    ArrayList<String> recentProjects = new ArrayList<String>();
    CollectionUtils.addAll(recentProjects, (Object[]) recentProjectsOld);
    // remove drops the first equal entry, so adding an existing project moves it to the front:
    // ["a","b"] plus "b" gives ["b","a"]. The list has no length limit.
    recentProjects.remove(val);
    recentProjects.add(0, val);
    String[] recentProjectsNew = new String[recentProjects.size()];
    recentProjects.toArray(recentProjectsNew);
    setArrayString(prefs, recentProjectsNew);
  }

  public static void clearPreferences() throws BackingStoreException {
    // clear deletes only the root node's own keys, not its children. Removing the
    // VisualizationFrame node resets the saved window bounds, so the frame is centered next time.
    node().clear();
    node(VisualizationFrame.class).removeNode();
  }

  public static void flush() throws BackingStoreException {
    // Forces pending changes of the root node out to the backing store.
    node().flush();
  }

  public static void exportPreferences() throws BackingStoreException, Exception {
    GenericFileChooser fc = getDefaultFileChooser();
    fc.setFilterXML();
    if (fc.showSaveDialog(getDefaultFrame()) == GenericFileChooser.APPROVE_OPTION) {
      File selectedFile = fc.getSelectedFile();
      // The chosen file gets the ".xml" extension before it is written. exportNode writes this
      // node's own keys as XML, not its children.
      selectedFile = fc.getFileWithExtension(selectedFile, ".xml");
      if (fc.recordFile(selectedFile)) {
        FileOutputStream f = null;
        try {
          f = new FileOutputStream(selectedFile);
          node().exportNode(f);
        } catch (IOException ex) {
          // An IOException is wrapped with a message, and the stream is closed in finally either
          // way.
          throw new Exception("A problem occured while trying to write the file.", ex);
        } finally {
          if (f != null) {
            f.close();
          }
        }
      }
    }
  }

  public static void importPreferences() throws BackingStoreException, Exception {
    GenericFileChooser fc = getDefaultFileChooser();
    fc.setFilterXML();
    if (fc.showOpenDialog(getDefaultFrame()) == GenericFileChooser.APPROVE_OPTION) {
      File selectedFile = fc.getSelectedFile();
      FileInputStream f = null;
      try {
        f = new FileInputStream(selectedFile);
        node();
        // Preferences.importPreferences is static and stores values at the node paths named inside
        // the XML, not relative to node().
        Preferences.importPreferences(f);
      } catch (IOException ex) {
        throw new Exception("A problem occured while trying to read the file.", ex);
      } finally {
        if (f != null) {
          f.close();
        }
      }
    }
  }
}
