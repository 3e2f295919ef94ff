/*
 * Zooms a Piccolo layer around the mouse on wheel rotation. The canvas position is mapped back
 * through the camera transform, a factor is built from the notch count, and a scale about that
 * point is put in front of the layer's transform. The camera is only read; only the layer's
 * transform changes.
 */
package GUI.VisuWindowPack.CommonComponents.listeners;

import ObroZo.ErrorsManagement.ExceptionSending;

import edu.umd.cs.piccolo.PCamera;
import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.event.PBasicInputEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.util.PAffineTransform;
import edu.umd.cs.piccolo.util.PAffineTransformException;

import java.awt.geom.Point2D;

/* Zooms the layer around the mouse position with the mouse wheel. */

public class WheelZoomDevice extends PBasicInputEventHandler {

	protected PCamera camera;
        protected PLayer layer;

	/**
	 * One notch scales by 1.05 or by 1/1.05.
	 */
	public static final double zoomIncrement = 0.05;
	protected double zoom;

	public WheelZoomDevice(PCamera camera, PLayer layer) {
		this.camera = camera;
                this.layer = layer;
               
	}

	@Override
	public void mouseWheelRotated(PInputEvent e) {
		super.mouseWheelRotated(e);
                try {
                    int rot = e.getWheelRotation();

                    // A zero rotation leaves the layer untouched.
                    if (rot == 0) {
                            return;
                    }

                    Point2D center;
                    try {
                            // Undoing the camera transform gives the cursor point in the frame the
                            // camera views, the same frame the scale is applied in.
                            center = camera.getTransform().inverseTransform(e.getCanvasPosition(), null);
                    } catch (PAffineTransformException ee) {
                            System.out.println("Camera transform cannot be inverted.");
                            return;
                    }

                    // Reset on each event, so zoom holds only this event's factor, never an
                    // accumulated one.
                    zoom = 1f;

                    // positive rotation zooms in, negative rotation zooms out
                    double zoomFactorInc = (rot > 0) ? 1f + zoomIncrement : 1f / (1f + zoomIncrement);
                    rot = Math.abs(rot);
                    // Three notches forward give 1.05^3 ≈ 1.1576; three backward give its inverse,
                    // about 0.8638.
                    for (int j=0; j<rot; j++) {
                            zoom *= zoomFactorInc;
                    }

                    PAffineTransform xform2 = new PAffineTransform();
                    xform2.scaleAboutPoint(zoom, center.getX(), center.getY());
                    // Putting the scale in front keeps the point under the cursor fixed, because
                    // it scales about center after the layer's own transform.
                    xform2.concatenate(layer.getTransform());
                    layer.setTransform(xform2);
                } catch (Exception ex) {
                   ExceptionSending.display(ex);
                }
	}
}
