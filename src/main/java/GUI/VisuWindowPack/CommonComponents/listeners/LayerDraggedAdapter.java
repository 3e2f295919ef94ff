/*
 * Pans a Piccolo layer by mouse drag: each drag event shifts the layer's transform by the event's
 * delta, and any failure goes to ExceptionSending.display rather than propagating.
 */
package GUI.VisuWindowPack.CommonComponents.listeners;

import ObroZo.ErrorsManagement.ExceptionSending;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.event.PDragSequenceEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.util.PAffineTransform;

public class LayerDraggedAdapter extends PDragSequenceEventHandler {
    protected PLayer layer;
    
    public LayerDraggedAdapter (PLayer layer) {
        super();
        this.layer = layer;     
    }

    @Override
    public void mouseDragged(PInputEvent event) {
        try {            
           PAffineTransform xform2 = new PAffineTransform();
           xform2.translate(event.getDelta().width, event.getDelta().height);
           // The translation is placed before the layer's own transform, so it is applied after
           // it, in the parent's units whatever the current zoom; a delta of 10 by 5 moves the
           // layer 10 by 5 there.
           xform2.concatenate(layer.getTransform());
           layer.setTransform(xform2);
        } catch (Exception ex) {
          ExceptionSending.display(ex);
        }
    }
}
