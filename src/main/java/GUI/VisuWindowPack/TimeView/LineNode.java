/*
 * Draws one element's values as a Piccolo polyline by walking the X attribute's visible range in
 * fixed steps and plotting, at each step boundary, the element's latest time step with its scaled
 * Y value. update clears the points and, unless the line is hidden or the element is outside the
 * associations' ranges, rebuilds them through StepValue, getValues, addPoint and toArray, whose
 * flat x,y array drawLine hands to the line. Mouse handlers select or unselect the line through
 * the category window, move an InfoNode kept on a separate layer, and open the view's popup on
 * right-click.
 */
package GUI.VisuWindowPack.TimeView;

import ObroZo.ErrorsManagement.ExceptionSending;
import ObroZo.InfoNode;
import ObroZo.Range.RangeNumber;
import ObroZo.Values.ItemsRawValues;
import ObroZo.Values.RawValues;

import Computation.ElementData;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;
import GUI.components.Associations;
import GUI.components.VisualAttribute;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.event.PDragSequenceEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolox.nodes.PLine;
import edu.umd.cs.piccolox.util.PFixedWidthStroke;
import edu.umd.cs.piccolox.util.XYArray;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.NavigableSet;
import java.util.Random;

/**
 * LineNode is a vector corresponding to an element variation as function of a given parameter given by xAxis
 */
public class LineNode<L extends Number,T>  extends PLine implements CategoryViewNode<L,T> {
	static public final int REGULAR_WIDTH = 1;
	static public final int THIN_WIDTH = 0;
	static public final int LARGE_WIDTH = 4;
	/**
	 * Fixed-width strokes keep their screen width when the canvas zooms; the selection methods
	 * below swap between these three.
	 */
	static final public PFixedWidthStroke REGULAR_STROKE = new PFixedWidthStroke(REGULAR_WIDTH);
	static final public PFixedWidthStroke THIN_STROKE = new PFixedWidthStroke(THIN_WIDTH);
	static final public PFixedWidthStroke LARGE_STROKE = new PFixedWidthStroke(LARGE_WIDTH);
	AllLinesNode parent;
	private boolean hide = false;
	private ElementData element;
	/**
	 * Lives on the separate info layer, not as a child of this line, so removeFromParent has to
	 * detach it explicitly.
	 */
	InfoNode infoNode;

	public LineNode(AllLinesNode parent,PLayer infoLayer,ElementData elementData){
		this.parent = parent;
		// element must be set before the colour choice below, because getId reads it.
		this.element = elementData;
		// String ids get a random hue, so their colour changes between runs; numeric ids map to
		// hue id/360, e.g. id 120 gives 0.333, a green, and id 480 gives the same hue because
		// getHSBColor keeps only the fraction.
		if(getId() instanceof String){
			Random r = new Random();
			this.setStrokePaint(Color.getHSBColor(r.nextFloat(),1,1));
		}else{
			this.setStrokePaint(Color.getHSBColor(((Number)this.getId()).floatValue()/360,1,1));
		}
		infoNode = new InfoNode();
		infoLayer.addChild(infoNode);
		addInputEventListener(new PDragSequenceEventHandler() {
			@Override
			public void mouseEntered(PInputEvent event) {
				parent.getCategoryView().getCategoryWindow().selectElement(LineNode.this);
				displayMouseInfoNode(true,event);
			}
			@Override
			public void mouseExited(PInputEvent event) {
				parent.getCategoryView().getCategoryWindow().unselectElement(LineNode.this);
				displayMouseInfoNode(false, event);
			}
			@Override
			public void mouseDragged(PInputEvent event) {
				try {
					updateInfoNode(event);
				} catch (Exception ex) {
					ExceptionSending.display(ex);
				}
			}
			@Override
			public void mouseMoved(PInputEvent event) {
				try {
					updateInfoNode(event);
				} catch (Exception ex) {
					ExceptionSending.display(ex);
				}
			}

			@Override
			public void mouseClicked(PInputEvent e) {
				if(e.isRightMouseButton()){
					parent.getCategoryView().showPopup(LineNode.this,e.getCanvasPosition());
				}
			}
		});
	}

	@Override
	public Object getId() {
		return element.getID();
	}

	@Override
	public String getName() {
		return getId().toString();
	}


	public void update(AllLinesNode allLinesNode,VisualAttribute itemX,VisualAttribute itemY) throws Exception {
		// Points are cleared first, so a hidden or filtered-out element ends up with an empty line
		// rather than its previous one.
		removeAllPoints();
		if(!hide && element.isInRangeForAllAttributes(allLinesNode.getAssociations())){
			double stepDuration = allLinesNode.getCategoryView().getCategoryWindow().getMenu().getPlayingMenuPanel().getStepDuration();
			double[] stepValues = StepValue(itemX, itemY,stepDuration);
			if(stepValues.length!=0)
				drawLine(stepValues);
		}
	}

	public static double[] getNullLine(){
		return new double[0] ;
	}

	protected <T extends Number,I extends Number> double[] StepValue(VisualAttribute itemX,VisualAttribute itemY,double stepDuration) throws Exception {
		if(itemX.isDefined() && itemY.isDefined()){
			return getValues(itemX, itemY,stepDuration);
		}
		return getNullLine();
	}

	protected  <T> double[] getValues(VisualAttribute itemX,VisualAttribute itemY,double stepDuration) throws Exception {
		double timeMin = itemX.getItem().getRange().getMin();
		// timeMin starts at the item's full-range minimum and advances in whole steps until it
		// reaches the visible minimum, keeping boundaries aligned with the data start: item min 0,
		// visible min 2.5 and step 1 give timeMin 3 and a first window of [2, 3].
		while(timeMin<itemX.getRange().getMin()){
			timeMin+=stepDuration;
		}
		RangeNumber<Double> timeStepRange = new RangeNumber<>(timeMin-stepDuration,timeMin);
		ArrayList<Double> valuesX = new ArrayList<>();
		ArrayList<Double> valuesY = new ArrayList<>();
		NavigableSet<Double> currentTimeValues = element.getTimeSteps().subSet(itemX.getRange().getMin(), true, itemX.getRange().getMax(), true);
		if(!currentTimeValues.isEmpty()) {
			addPoint(valuesX, valuesY,currentTimeValues.first(),itemX,itemY);
			// Each pass adds the latest visible time step at or before the window's upper bound,
			// then slides the window one step: with visible range [2.5, 5] the windows [2,3],
			// [3,4], [4,5] look up floor(3), floor(4) and floor(5). A window with no new step adds
			// the same point again, and a null floor is skipped by addPoint.
			while(timeStepRange.getMin().doubleValue()<itemX.getRange().getMax()){
				addPoint(valuesX, valuesY,currentTimeValues.floor(timeStepRange.getMax()),itemX,itemY);
				timeStepRange.setValues(timeStepRange.getMax(),timeStepRange.getMax().doubleValue()+stepDuration);
			}
		}
		return toArray(valuesX,valuesY);
	}

	/**
	 * X is the scaled time value itself; Y is the element's data at that time for Y's item,
	 * converted to double and scaled, so both lists grow together or not at all.
	 */
	protected <T extends  Number>  void addPoint(ArrayList<Double> valuesX,ArrayList<Double> valuesY,T x,VisualAttribute X,VisualAttribute Y) throws Exception {
		if(x!=null){
			valuesX.add(X.getScaledValue(x.doubleValue()));
			valuesY.add(Y.getScaledValue(Y.getItem().getData_double(element.getData(x,Y.getItem()))));

		}
	}



	/**
	 * Interleaves the lists as x0, y0, x1, y1, the layout XYArray reads; empty lists yield an
	 * empty array.
	 */
	protected double[] toArray(ArrayList<Double> valuesX,ArrayList<Double> valuesY)  {
		int size = valuesX.size();
		double[] values = new double[2*size];
		for(int i =0;i<size;i++){
			values[2*i] = valuesX.get(i);
			values[2*i+1]= valuesY.get(i);
		}
		return values;
	}

	protected void drawLine(double values[])  {
		this.getLineReference().setPoints(new XYArray(values));
		this.setStroke(this.getStroke());
	}


	/**
	 * this is called to show that the element is selected.
	 */
	@Override
	public void selectElement(){
		setStroke(LARGE_STROKE);
		this.moveToFront();
	}
	
	/**
	 * this is called to show the element with a thin stroke.
	 */
	public void unselectedElement() {
		setStroke(THIN_STROKE);
	}

	/**
	 * this is called to show that the element is no longer selected.
	 */
	@Override
	public void unselectElement(){
		setStroke(REGULAR_STROKE);
	}
	
	
	@Override
	public void setHide(boolean hide) {
		// Unhiding does not redraw; points return on the next update call.
		this.hide = hide;
		if(hide)
			removeAllPoints();
	}

	@Override
	public RawValues getRealValues(double timeStepMax, Associations associations) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void updateDisplayedValues(double timeStepMax) {
		throw new UnsupportedOperationException("Not supported yet.");
	}



	protected void displayMouseInfoNode(boolean display, PInputEvent event) {
		if(display){
			try {
				infoNode.setText(getName(), (ItemsRawValues)null, null);
				updateInfoNode(event);
			} catch (Exception ex) {
				ExceptionSending.display(ex);
			}
		}
		// Visibility is toggled on both enter and exit, while text and position are refreshed only
		// when showing.
		infoNode.displayMouseInfoNode(display);
	}

	protected void updateInfoNode(PInputEvent event) throws Exception {
		Point2D p = event.getPosition();
		infoNode.setPosition(p);
		// The box follows the event position, but the values come from the position relative to
		// this line, converted back to real values by the parent's axes and formatted by their
		// items.
		Point2D p2 =  event.getPositionRelativeTo(this);
		String  valueX = parent.getXAxisItem().getData_String(parent.getXAxis().getRealValue(p2.getX()));
		String  valueY = parent.getYAxisItem().getData_String(parent.getYAxis().getRealValue(p2.getY()));
		infoNode.setLinesText(valueX, valueY);
	}

	@Override
	public void removeFromParent() {
		removeAllChildren();
		infoNode.removeFromParent();
		super.removeFromParent();
	}
}
