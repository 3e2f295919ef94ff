package GUI.components;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.event.PInputEventListener;
import edu.umd.cs.piccolo.nodes.PImage;
import edu.umd.cs.piccolo.nodes.PText;
import edu.umd.cs.piccolo.util.PAffineTransform;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.Serializable;

///////////////////////////////////////////////////////////////////////////////

/**
 Abstract class that represents a graphical single axe label, axe and dashes) that can be added to a PCanvas.  
 */
public abstract class SingleAxeNode extends PNode implements Serializable {


    /**
     * Base for an axis: a thin black bar holding dash nodes, a label and zoom icons; zooming
     * scales the shared layer, not this node.
     */
    public static final int DEFAULT_DASH_NUMBER = 5;
    public static final double AXE_THICKNESS=2;
    public static final double DASH_LENGTH=10;
    /** Array of Dashes spread on the axis*/
    protected ScaledDash dashes[];
    /** PText defining the name of the item attached to this axis if plottable*/
    protected PText itemText;
    
	/** Icons for zoom in and out **/
    protected final PImage zoom_in = new PImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Images/zoom_in_icon.png")));
    protected final PImage  zoom_out = new PImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Images/zoom_out_icon.png")));
    
	/** X/Y name of the axis plottable item*/
    protected String xAxisLabel;
    /** Pnode layer (allows zooming computing) */
    protected PLayer layer;
    protected Font dashesFont;
    protected Color dashesColor;
    protected Point2D dashesLocation = new Point2D.Double();
    protected double dashesAngle;

    public SingleAxeNode(PLayer layer, String xAxisLabel) {

        //init
        this.layer = layer;
        this.xAxisLabel=xAxisLabel;
        this.setPaint(Color.BLACK);
        // The axis itself cannot be picked, but its children still get events, so the zoom icons
        // stay clickable.
        this.setPickable(false);
        this.dashes=new ScaledDash[0];
        
        // Define item name
        itemText = new PText();
        itemText.setTextPaint(Color.blue); //Create the text for Item
        itemText.setFont(new Font("Arial", Font.BOLD, 12)); //Set the item font
        // The label text is shown three times its font size.
        itemText.setScale(3);
        this.addChild(itemText);
        
        PAffineTransform at = new PAffineTransform();
        // Flips text vertically, which puts it upright when the enclosing view has y pointing up.
        at.scale(1, -1);
        itemText.setTransform(at);
        
        //Zoom in/out icon
        this.addChild(zoom_in);
        this.addChild(zoom_out);
        
   	 	/**
	     * Add Listeners for zoom in icon
	     */
        zoom_in.addInputEventListener(new PBasicInputEventHandler() {
			   public void mouseClicked(PInputEvent event) {
                   if (event.isLeftMouseButton()) {
                       zoomIn();
                   }
			   }
		});
        
   	 	/**
	     * Add Listeners for zoom out icon
	     */	
         zoom_out.addInputEventListener(new PInputEventListener(){	 
       	    // A plain listener that checks the event type itself, so only left clicks zoom out.
       	    public void processEvent(PInputEvent event,int type){
                   if (type == MouseEvent.MOUSE_CLICKED && event.isLeftMouseButton()) {
                       zoomOut();
                   }
              	}     			
       	 	});
		
/**
    * Add an event listener to both zoom in/out items
    */
	
	PBasicInputEventHandler handler = new PBasicInputEventHandler(){
		 	 // On hover the icon grows by 1.2 about its centre over 500 ms.
		 	 public void mouseEntered(PInputEvent e) {
				PNode icon = e.getPickedNode();
				PAffineTransform t = new PAffineTransform();
				t.concatenate(icon.getTransform());
				t.scaleAboutPoint(1.2, icon.getBounds().getCenterX(), icon.getBounds().getCenterY());
				icon.animateToTransform(t, 500);
		 	 	}
		 	 
		 	 public void mouseExited(PInputEvent e) {
				PNode icon = e.getPickedNode();
				// Animates back to the transform saved by setZoomIconPosition; an icon that was
				// never placed has no such attribute.
				icon.animateToTransform((PAffineTransform) icon.getAttribute("originalTransform"), 500);
		 	 	}
    	};
	    
    	this.zoom_in.addInputEventListener(handler);
    	this.zoom_out.addInputEventListener(handler);
    	
		
    }

    	/**
     * @param icon
     * @param x, y -coordinates of the zoom icons
     * @description  place the zoom icon and store its resulting transform as the original transform
     **/
    protected void setZoomIconPosition(PImage icon, int x, int y) {
        // Adds a vertical flip and the given offset to the icon's current transform, then saves
        // the result so the hover effect can restore it.
        PAffineTransform a = new PAffineTransform();
        a.concatenate(icon.getTransform());
        a.scale(1, -1);
        a.setOffset(x, y);
        icon.setTransform(a);
        icon.addAttribute("originalTransform", icon.getTransform());
    }
    
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Initialize the bounds of the axis for the given length
     */
    public void init(int bounds){
        // The axis is a bar of the given length and AXE_THICKNESS height starting at the origin.
        setBounds(0,0,bounds,AXE_THICKNESS);
    }
    
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Set the label of the axis,
     * corresponding to the item attached to the axis if plottable.
     * @param text String
     */
    public void setItemText(String text) {
    	// Pads the label with one space on each side.
    	itemText.setText(" "+text+" ");
    }
    
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Delete all displayed dashes (scale)
     */
    public void removeDashes() {
        // Only detaches the nodes; the array is replaced in setNbDashes.
        for (ScaledDash dash:dashes) {
            this.removeChild(dash);
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Return the selected Dash (scale number)
     */
    public ScaledDash getDash(int i) {
        return dashes[i];
    }

    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Set the default number of dashes on the scale (5)
     */
    public void setDefaultNbDashes(){

    	setNbDashes(DEFAULT_DASH_NUMBER);
    }
    
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Set the number of dashes on the scale 
     * Deletes existing dashes and creates nbDashes new ones, with same conf (font, location, angle) 
     */
    public void setNbDashes(int nbDashes){

        // Old dashes are removed first so rebuilding never leaves stale ones behind; a count of
        // zero leaves the axis with no dashes.
        removeDashes();

        dashes = new ScaledDash[nbDashes];
        for (int i = 0; i < nbDashes; i++) {
            // New dashes copy the stored font, colour, location and angle, so setters called
            // earlier also apply here. dashesLocation starts at (0, 0), since the ScaledDash
            // constructor reads its coordinates.
            dashes[i] = new ScaledDash(dashesFont,dashesColor,dashesLocation,dashesAngle);
            this.addChild(dashes[i]);
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Set the font used by the dashes scale 
     * Modify the properties of dashes and of the new dashes that will be created
     */
    public void setDashTextFont(Font font){
    	dashesFont = font;
        // The font is stored for dashes made later and applied to the existing ones.
        for (ScaledDash dash:dashes) {
            dash.setFontText(font);
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Set the color used by the dashes scale 
     * Modify the properties of dashes and of the new dashes that will be created
     */
    public void setDashTextColor(Color color){
    	dashesColor=color;
        for (ScaledDash dash:dashes) {
            dash.setColorText(color);
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Set the location the dashes scale 
     * Modify the properties of dashes and of the new dashes that will be created
     */
    public void setDashTextLocation(Point2D location){
    	dashesLocation=location;
        for (ScaledDash dash:dashes) {
            dash.setLocationText(location);
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Set the rotation angle of the dashes scale 
     * Modify the properties of dashes and of the new dashes that will be created
     */
    public void setDashTextRotation(double oldAngle,double newAngle){
    	// Each dash undoes the rotation this axis applied before applying the new one.
        for (ScaledDash dash:dashes) {
            dash.setRotationText(dashesAngle,newAngle);
        }
    	dashesAngle = newAngle;
    }
    
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Zoom in
     */
    public void zoomIn() {
    	// Each click zooms by 5 percent; zoomOut divides by the same factor, so one click of each
    	// brings the scale back.
    	zoom(1.05);
    }
    
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Zoom out
     */
    public void zoomOut() {
    	zoom(1/1.05);
    }
    
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Abstract function performing the zoom
     */
    protected abstract void zoom(double factor);
   

    
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * Inner class representing an axe scale dash
     */
    public class ScaledDash extends PNode {
        /** Default  small text for axe dash indexation*/
        protected PText scaleText;

        public ScaledDash(Font font,Color color,Point2D location,double angle) {
            //ScaledDash
            this.setPaint(Color.BLACK);
            // A mark AXE_THICKNESS wide and DASH_LENGTH tall, centred on the axis line.
            this.setBounds(0, -DASH_LENGTH / 2, AXE_THICKNESS, DASH_LENGTH);
            
            //scale Text 
            scaleText = new PText();
            this.addChild(scaleText);
            
            //Add new properties
            setFontText(font);
            setColorText(color);
            PAffineTransform at=new PAffineTransform();
            at.scale(1,-1);
            at.setOffset(location.getX(),location.getY());
            scaleText.setTransform(at);
            // Starting from 0 means only the given angle is applied.
            setRotationText(0,angle);

        }

        public void setText(String text) {
        	scaleText.setText(text);
        }
        
        public void setFontText(Font font) {
        	scaleText.setFont(font);
        }
        
        public void setColorText(Color color) {
        	scaleText.setTextPaint(color);
        }
        
        public void setLocationText(Point2D location) {
        	scaleText.setOffset(location);
        }
        
        public void setRotationText(double oldAngle,double newAngle) {
        	// Undoing the old angle before applying the new one keeps the rotation absolute, as
        	// long as the caller passes the angle currently applied. The text turns about its
        	// origin, as that of a new dash does, so its offset stays the location given.
        	scaleText.rotate(-oldAngle);
        	scaleText.rotate(newAngle);
        }

    }
    
}
