/*
 * A label that types out a hint next to an inspector icon. LoadText clears the label and stores
 * the text. One Swing timer, made on the first call and restarted on later ones, ticks every 18
 * ms. Each tick shows one more character until the whole text is up, and then the timer stops
 * itself.
 */
package GUI.ItemChooserPack;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class InfoPanel extends JLabel {

    private Timer timer;
    private String fullText = "";
    private int textLength;
    /**
     * Length of the prefix shown so far. Each tick shows textLocation + 1 characters and then
     * increments it.
     */
    private int textLocation;

    public InfoPanel() {
        initComponents();
    }

    public void LoadText(String text) {
        setIcon(new ImageIcon(getClass().getResource("/Images/menu icons/inspector.png")));
        setText("");
        repaint();
        fullText = text;
        // text must not be null, since length() is read here.
        textLength = text.length();
        // the first characters are shown at once, the rest is typed out by the timer
        textLocation = 30;
        if (timer != null) {
            timer.restart();
        } else {
            timer = new Timer(18, createTextLoadAction());
            timer.start();
        }
    }

    private Action createTextLoadAction() {
        return new AbstractAction("text load action") {

            public void actionPerformed(ActionEvent ev) {
                // For a 100-character text the first tick shows 31 characters and the 70th shows
                // all 100. The 71st tick lands in the else branch and stops the timer, about 1.3 s
                // in all. A text of 30 characters or fewer is shown whole on the first tick.
                if (textLocation < textLength) {
                    setText(fullText.substring(0, textLocation + 1));
                    textLocation++;
                } else {
                    setText(fullText);
                    if (timer != null) {
                        timer.stop();
                    }
                }
            }
        };
    }

    public String getFullText() {
        return fullText;
    }

    private void initComponents() {
        setVerticalAlignment(SwingConstants.TOP);
        setIconTextGap(10);
        setVerticalTextPosition(SwingConstants.TOP);
    }                        
}
