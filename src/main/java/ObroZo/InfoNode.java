package ObroZo;

import ObroZo.Values.ItemsRawValues;
import ObroZo.Values.LinksRawValues;

import configClasses.Files;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PText;
import edu.umd.cs.piccolo.util.PAffineTransform;
import edu.umd.cs.piccolox.nodes.PLine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * Overlay drawn at the mouse: a text label plus a horizontal and a vertical guide line, each with
 * a value label.
 */
public class InfoNode extends PNode{
	private static final long serialVersionUID = 1L;
	
	public PText text;	//Node to display on the mouse
	
	public PLine lineHoriz, lineVert;
	public PText valueHoriz = new PText(), valueVert = new PText();
	
	public ArrayList<PNode> list;	//List of all the node of the InfoNode
	
	Point origin;
	boolean valuesDisplayed;
	
	public InfoNode(){
		text = new PText();
		origin = new Point(0, 0);
		
		PAffineTransform affineTransform = new PAffineTransform();
		// Flips the y axis so the text reads upright, presumably inside a canvas that is itself
		// flipped vertically.
		affineTransform.scale(1, -1);
		
		text.setTransform(affineTransform);
		text.setPickable(false);
		text.setVisible(false);
		text.setTransparency(0.8f);
		addChild(text);
		
		lineHoriz = initLine();
		lineVert = initLine();

		//Initializing text objects
		initValueText(valueHoriz, affineTransform);
		initValueText(valueVert, affineTransform);
		
		// The list must be filled only after the lines and value texts exist, or it would hold
		// nulls.
		FillList();
		for(PNode node : list){
			addChild(node);
			node.setVisible(false);
		}
		
		// Everything starts hidden. The label shows only once setText finds a selected value to
		// display.
		valuesDisplayed = false;
	}
	
	public PLine initLine(){
		PLine line = new PLine();
		line.setTransparency(0.8f);
		line.setPaint(Color.lightGray);
		line.setPickable(false);
		line.setStroke(new BasicStroke(1f));
		
		// Exactly two points are created here, because setLinesPosition moves points 0 and 1.
		line.addPoint(0, 0, 0);
		line.addPoint(1, 0, 0);
		
		return line;
	}
	
	/**
	 * Initialize a PText that will be used to display the value of an axis when using the mouse
	 */
	public void initValueText(PText value, PAffineTransform affineTransform){
		value.setTransform(affineTransform);
		value.setPickable(false);
		value.setTransparency(0.5f);
	}

	//Store all the nodes of the InfoNode in a list
	public void FillList() {
		list = new ArrayList<PNode>();

		list.add(lineHoriz);
		list.add(lineVert);
		list.add(valueHoriz);
		list.add(valueVert);
	}
	
	protected void setVisibleNodes(boolean val){
		for(PNode node : list)
			node.setVisible(val);
	}
	
	public void displayMouseInfoNode(boolean val){
		setVisibleNodes(val);
		
		// The label stays visible while values are being shown, even when the mouse info is turned
		// off.
		text.setVisible(val || valuesDisplayed);
	}
	
	//TO DO :
	//Factorize these two functions
	public void setText(String id, ItemsRawValues values, boolean[] displaySelection){
		valuesDisplayed = false;
		String displayedText = id;
		// A null values or selection shows the id alone and keeps the label hidden.
		if(values != null && displaySelection != null){
			//If all the values are set to false then the text will not be displayed at all
			for(boolean val : displaySelection)
				valuesDisplayed = valuesDisplayed || val;
			
			// The selection array must have at least six entries in this order: X, Y, Size, Color,
			// Stroke Size, Stroke Color.
			if (valuesDisplayed) {
				displayedText += (displaySelection[0] ? Files.NEWLINE + " X = " + values.getXAxis() : "");
				displayedText += (displaySelection[1] ? Files.NEWLINE + " Y = " + values.getYAxis() : "");

				displayedText += (displaySelection[2] ? Files.NEWLINE + " Size = " + values.getSizeX() : "");
				displayedText += (displaySelection[3] ? Files.NEWLINE + " Color = " + values.getColor() : "");
				displayedText += (displaySelection[4] ? Files.NEWLINE + " Stroke Size = " + values.getStrokeSize() : "");
				displayedText += (displaySelection[5] ? Files.NEWLINE + " Stroke Color = " + values.getStrokeColor() : "");
			} 
		}
		
		text.setText(displayedText);
		text.setVisible(valuesDisplayed);
	}
	
	//TO DO :
	//factorize these two functions
	public void setText(String id, LinksRawValues values, boolean[] displaySelection){
		valuesDisplayed = false;
		String displayedText = id;
		if(values != null && displaySelection != null){
			for(boolean val : displaySelection)
				valuesDisplayed = valuesDisplayed || val;
			
			// For links the selection array needs at least two entries: Size, then Color.
			if (valuesDisplayed) {
				displayedText += (displaySelection[0] ? Files.NEWLINE + " Size = " + values.getLinkSize() : "");
				displayedText += (displaySelection[1] ? Files.NEWLINE + " Color = " + values.getLinkColor() : "");
			}
		}
		
		text.setText(displayedText);
		text.setVisible(valuesDisplayed);
	}
	
	/**
	 * Modify the value displayed for both axis
	 * @param valueX
	 * @param valueY
	 */
	public void setLinesText(String valueX, String valueY){
		// The horizontal line marks a y position, so its label shows valueY. The vertical line's
		// label shows valueX.
		valueHoriz.setText(valueY);	//Yes it's really inversed here
		valueVert.setText(valueX);
	}
	
	public void setPosition(Point2D p){
		setTextPosition(p.getX(), p.getY());
		setLinesPosition(p.getX(), p.getY());
	}

	/**
	 * Set the position of the text which displays data around the mouse
	 * @param x
	 * @param y
	 */
	protected void setTextPosition(double x, double y){
		// Places the label 14 units right of the mouse and 5 below it, so the pointer does not
		// cover it.
		text.setOffset(x + 14, y - 5);
	}
	
	/**
	 * Set the position of the lines which update their values according to the mouse position
	 * @param x
	 * @param y
	 */
	protected void setLinesPosition(double x, double y){
		// Each guide runs from the origin axis to the mouse. With origin (0,0) and the mouse at
		// (30,20), the horizontal line goes from (0,20) to (30,20).
		lineHoriz.setPoint(0, origin.getX(), y);
		lineHoriz.setPoint(1, x, y);
		
		lineVert.setPoint(0, x, origin.getY());
		lineVert.setPoint(1, x, y);

		// Value labels sit 5 to the right of and 15 above or below their line end, depending on
		// the flip.
		valueHoriz.setOffset(origin.getX() + 5, y + 15);
		valueVert.setOffset(x + 5, origin.getY() + 15);
	}
}
