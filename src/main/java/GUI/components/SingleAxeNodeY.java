package GUI.components;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.util.PAffineTransform;

///////////////////////////////////////////////////////////////////////////////

/**
 Class that represents a single Y axe label, axe and dashes)
 that can be added directly to a PCanvas.  
 */

public class SingleAxeNodeY extends SingleAxeNode {

    public SingleAxeNodeY(PLayer layer) {
        // The Y axis always has "Y" as its name.
        super(layer,"Y");

        //Rotate PImage to match the Y axis
        PAffineTransform a2=new PAffineTransform();
        // Turns the icons back by a quarter turn, making up for the rotation applied to the Y
        // axis.
        a2.rotate(-Math.PI/2); // Vertical Y
        this.zoom_in.setTransform(a2);
        this.zoom_out.setTransform(a2);

        //Translate zoom/zoom out icon to match the Y axis
		setZoomIconPosition(this.zoom_in,48+13,47);
		// The two icons sit 13 units on either side of 48.
		setZoomIconPosition(this.zoom_out,48-13,47);
        
    }

    @Override
    public void init(int bounds){
    	super.init(bounds);
    	
    	//Set  Y PText of at the top of the Y axis
        this.itemText.setOffset(bounds/2,40);
    }
	
    @Override
    public void setItemText(String text){
    	super.setItemText("Y" + " = " + text);
    }
  
    /**
	 * Perform the zoom on the y axis element.
	 */
    protected void zoom(double zoom) {
   	 PAffineTransform yaxis_graph= new PAffineTransform();
   	 // Scales only the layer's y direction, applied on the left of its current transform.
   	 yaxis_graph.scale(1, zoom);
		 yaxis_graph.concatenate(layer.getTransform());
		 layer.setTransform(yaxis_graph);

	}


}
