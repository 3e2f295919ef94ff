/*
 * Runs a background job as a SwingWorker while an InfiniteProgress covers the given frame or
 * dialog until done. Subclasses override doTask for the work and passed or stopped for the
 * outcome. Progress events from this worker or from the optional computing component are forwarded
 * to the panel's percentage.
 */
package GUI.components;

import ObroZo.ErrorsManagement.ExceptionSending;

import GUI.VisualizationFrame;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.ExecutionException;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingWorker;

/**
 * A SwingWorker class that manages a given task while displaying a parented InfiniteProgress.
 **/
public class InfiniteTask extends SwingWorker<Boolean, Void> implements PropertyChangeListener {

    InfiniteProgress infiniteProgress;
    Component computingObject = null;

    public InfiniteTask(JFrame frame, Component computingObject) {
        this.computingObject = computingObject;
        if (computingObject != null) {
            computingObject.addPropertyChangeListener("progress", this);
        }
        // Listening to itself relays this worker's own setProgress calls, which arrive as
        // "progress" events.
        this.addPropertyChangeListener(this);
        this.infiniteProgress = new InfiniteProgress(frame);
        // The indicator starts here, before execute is called, so it appears as soon as the task
        // is built.
        this.infiniteProgress.start();
        
    }

    public InfiniteTask(JDialog frame, Component computingObject) {
        this.computingObject = computingObject;
        if (computingObject != null) {
            computingObject.addPropertyChangeListener("progress", this);
        }
        this.addPropertyChangeListener(this);
        this.infiniteProgress = new InfiniteProgress(frame);
        this.infiniteProgress.start();
        
    }
    
    public InfiniteTask(VisualizationFrame frame) {
        this(frame, null);
    }
    
    public InfiniteTask(JDialog frame) {
        this(frame, null);
    }

    /**
     * An exception from doTask is displayed and turned into false, so done calls stopped instead
     * of get throwing.
     */
    protected Boolean doInBackground() throws Exception {
        try {
            return doTask();
        } catch (Exception ex) {
            ExceptionSending.display(ex);
        }
        return false;
    }

    protected boolean doTask() throws Exception {

        // This default always throws, so a task that does not override it ends through stopped.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if ("progress".equals(evt.getPropertyName())) {
            // The new value is cast to Integer, so every "progress" event must carry one.
            infiniteProgress.setPerc((Integer) evt.getNewValue());
        }
    }

    @Override
    public void done() {
        // This runs once the background work ends. The listener added to the computing component
        // is removed here so its later events no longer reach this task.
        infiniteProgress.stop();
        if (computingObject != null) {
            computingObject.removePropertyChangeListener("progress", this);
        }

        try {
            if (this.get()) {
                passed();
            } else {
                stopped();
            }
        } catch (InterruptedException ex) {
            ExceptionSending.display(ex);
        } catch (ExecutionException ex) {
            ExceptionSending.display(ex);
        } catch (Exception ex) {
            ExceptionSending.display(ex);
        }
    }

    //*************************************************
    /**
     * called if the task completes successfully.
     */
    protected void passed() throws Exception {
    }

    //*************************************************
    /**
     * called if the task fails or throws an exception
     */
    protected void stopped() throws Exception {
    }



}
