package GUI.components;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.util.PAffineTransform;

///////////////////////////////////////////////////////////////////////////////

/**
 Class that represents a graphical single X axe label, axe and dashes)
 that can be added directly to a PCanvas.  
 */

public class SingleAxeNodeX extends SingleAxeNode {


    public SingleAxeNodeX(PLayer layer, String xAxisLabel) {
        super(layer,xAxisLabel);

        //Translate zoom/zoom out icon to match the X axis
        setZoomIconPosition(this.zoom_in,10,-12);
        // The second icon sits 26 units to the right of the first.
        setZoomIconPosition(this.zoom_out,10+26,-12);

    }

    @Override
    public void init(int bounds){
    	super.init(bounds);
    	
    	//Set  X PText to the top of the X axis
        itemText.setOffset(bounds/2,-25);
    }

    @Override
    public void setItemText(String text){
    	// The label reads as the axis name, then " = ", then the item name.
    	super.setItemText(xAxisLabel + " = " + text);
    }
  
	/**
	  * Perform the zoom on the x axis element.
	  */
    protected void zoom(double zoom) {
    	
    	 PAffineTransform xaxis_graph= new PAffineTransform();
    	 // Multiplies the scale on the left of the existing layer transform, so only the x
    	 // direction changes, measured about the layer origin.
    	 xaxis_graph.scale(zoom, 1);
		 xaxis_graph.concatenate(layer.getTransform());
		 layer.setTransform(xaxis_graph);

	}

}
