/*
 * Base panel that turns the chosen algos, simus and runs into one adapted file and reports
 * progress to listeners as a bound "progress" property. Subclasses build the file in
 * getAdaptedFile and call setProgress as they work. The phase form of setProgress maps phase and
 * element counts onto a fixed percentage range. The listener methods forward to a
 * PropertyChangeSupport made by the constructor.
 */
package converters.KMillsFilesReader.Components.AbstractClasses;

import converters.KMillsFilesReader.KMillsDialog;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;

import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;

public abstract class SelectionPanel extends JPanel {

	protected KMillsDialog parent;

	//Progress percentages used for the phases of the conversion
	protected static final int percPhase0=5, percPhase1=70, percPhase2=95;

	/**
	 * initComponents runs before pcs is assigned, so nothing it does may call setProgress or add
	 * listeners.
	 */
	public SelectionPanel(KMillsDialog newParent) {
            this.parent = newParent;
            initComponents();
            pcs = new PropertyChangeSupport(this);
	}
	public abstract File getAdaptedFile(File[] algosSelected, File[] simusSelected, File[] runsSelected) throws IOException, Exception;

	public abstract boolean isCheckedEmpty();

	private final PropertyChangeSupport pcs; //for progress property change
	private int progress;//currentProgressValue
	
	
	public void setProgress(int newValue) {
		int oldValue = progress;
		progress = newValue;
		// PropertyChangeSupport sends no event when the old and new values are equal, so repeating
		// the same percentage notifies no one.
		pcs.firePropertyChange("progress", oldValue, newValue);
	}
		
	
	public void setProgress(int phaseNumber, int nbOfPhases, int currentElem, int nbOfElems) {
		// The result runs from 5 up to 75 as phases and elements advance. For example, phase 1 of
		// 2 at element 5 of 10 gives (10+5)*70/20 + 5 = 52 + 5 = 57, with integer division. A zero
		// nbOfPhases or nbOfElems throws ArithmeticException.
		setProgress((phaseNumber*nbOfElems + currentElem)*percPhase1/(nbOfPhases*nbOfElems) + percPhase0);
	}
	
	public void addPropertyChangeListener(String p, PropertyChangeListener listener){
		pcs.addPropertyChangeListener(p, listener);
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener){
		pcs.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener){
		pcs.removePropertyChangeListener(listener);
	}
	
	

	private void initComponents() {//GEN-BEGIN:initComponents
		// <editor-fold defaultstate="collapsed" desc="Generated Code">

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
				.add(0, 400, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.LEADING)
				.add(0, 300, Short.MAX_VALUE)
		);
	
		// </editor-fold>
	}//GEN-END:initComponents

}
