package GUI;

import java.awt.Component;

import javax.swing.JFrame;

/**
 * Shows a component alone in a frame, to try it out.
 */
public class MainTest {

    public static void run(Component c) throws Exception {
        JFrame frame = new JFrame(c.getClass().getSimpleName());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(c);
        frame.pack();
        frame.setVisible(true);
    }
}
