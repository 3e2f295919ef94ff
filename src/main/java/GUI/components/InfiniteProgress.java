/*
 * Shows a busy indicator over a frame or dialog. The constructor installs a new
 * InfiniteProgressPanel as the window's glass pane. start and stop switch the wait cursor and
 * forward to the panel, and quit hides the panel and interrupts it.
 */
package GUI.components;

import java.awt.Component;
import java.awt.Cursor;
import java.io.Serializable;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class InfiniteProgress implements Serializable {

	private Component parent;
    private InfiniteProgressPanel glassPane;
	
	public InfiniteProgress(JFrame parent){

		this.parent = parent;
		glassPane = new InfiniteProgressPanel();       
        // This replaces any glass pane the window had, and validate then lays the window out
        // again.
        parent.setGlassPane(glassPane);
        parent.validate();
	}
	public InfiniteProgress(JDialog parent){

		this.parent = parent;
		glassPane = new InfiniteProgressPanel();     
        parent.setGlassPane(glassPane);
        parent.validate();
	}

    public void start() {
        parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        glassPane.start();
    }

    public void stop() {
        parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        glassPane.stop();
    }

    public void quit() {
        glassPane.setVisible(false);
        glassPane.interrupt();
    }

    public void setPerc(int val) {
        glassPane.setPerc(val);
    }

}
