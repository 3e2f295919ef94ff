package GUI;

import ObroZo.ErrorsManagement.ExceptionSending;

import configClasses.Files;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * <p><code>Main</code> class is the Main class of the program</p>
 */
public class Main extends JFrame {

// VARIABLES
   private final static long serialVersionUID = 1L;


/**
 * <p>Main constructor : start the splash screen and launch the VisualizationFrame</p>
 * @param gd the concerned graphics device
 */
   public Main(final GraphicsDevice gd) {
      // check java version
      String javaVersion = System.getProperty("java.version");  // Check JRE
      // Reads only the first three characters, e.g. "1.8.0_202" gives 1.8. Versions such as
      // "17.0.1" give 17.0, which passes; a version string like "9" parses as 9.
      if (Double.valueOf(javaVersion.substring(0, Math.min(3, javaVersion.length()))) < 1.6) {
         JOptionPane.showMessageDialog(gd.getFullScreenWindow(),
                  "This program need the 1.5 or higher version of Java." + Files.NEWLINE +
                  "Your version of java is " + javaVersion + ". Please upgrate it.",
                  "Old version of Java", JOptionPane.ERROR_MESSAGE);
         System.exit(0);
      }

      // Sized to the bounds of the given screen device.
      final JWindow splashScreen = new SplashScreen((gd.getDefaultConfiguration().getBounds()));
      try {
         // The splash screen is shown on the event dispatch thread, while the main frame is built
         // on a separate thread so the splash can repaint meanwhile.
         SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
               splashScreen.setVisible(true); // make splash screen visible
               try {
                  Thread appThread = new Thread() {
                     @Override
                     public void run() {
                        try {
                           VisualizationFrame mainFrame = new VisualizationFrame();
                           mainFrame.setVisible(true);
                        }
                        catch (Exception ex) {
                           // Construction failures are reported and the thread ends; the finally
                           // block still disposes the splash screen.
                           ExceptionSending.display(ex);
                           interrupt();
                           return;
                        }
                        finally {
                           splashScreen.dispose(); // whatever happens, close SplashScreen
                        }
                     }
                  };
                  appThread.start(); // start the thread
               }
               catch (Exception ex) {
                  ExceptionSending.display(ex);
                  System.exit(0);
               }
            }
         });
      }
      catch (Exception ex) {
         ExceptionSending.display(ex);
         System.exit(0);
      }

   } // fin constructeur

   /**
    * <p>The main method of the program</p>
    * @param args (not used)
    */
   public static void main(String[] args) {
     // OPTIONS RELATED TO LOOK AND FEEL
      UIManager.put("swing.boldMetal", Boolean.FALSE);
      new Main(GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice());
   }
}
