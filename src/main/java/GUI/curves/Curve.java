/*
 * Piccolo line node that draws one curve from lists of already-scaled x and y values and shows a
 * hover info node with the real values under the pointer. The owning CurvePanel supplies the two
 * axis attributes. Through getItemX and getItemY the pointer position, taken in the curve's own
 * coordinates, is turned back into real values and formatted. Entering shows and fills the info
 * node, leaving hides it, and moving or dragging refreshes it. Exceptions in these handlers go to
 * ExceptionSending.display rather than propagating.
 */
package GUI.curves;

import ObroZo.ErrorsManagement.ExceptionSending;
import ObroZo.InfoNode;
import ObroZo.Values.ItemsRawValues;

import GUI.VisuWindowPack.TimeView.LineNode;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.event.PDragSequenceEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolox.nodes.PLine;
import edu.umd.cs.piccolox.util.XYArray;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * affichage front d'une courbe dans un plan de représentation
 */
public class Curve extends PLine implements Serializable {

    /**
     * Read on every pointer update to reach the current x and y scales, so rescaling the panel
     * changes the values shown without touching this node.
     */
    CurvePanel parent;

    /**
     * Added to the layer passed to the constructor rather than to the curve, so it is drawn on
     * that layer and not with the curve's stroke and points.
     */
    InfoNode infoNode;

    public Curve(final CurvePanel parent, final PLayer infoLayer) {
        super();

        this.parent = parent;

        infoNode = new InfoNode();
        infoLayer.addChild(infoNode);
        // A drag-sequence handler is used so drag events also update the info node, not only plain
        // moves.
        this.addInputEventListener(new PDragSequenceEventHandler() {

            @Override
            public void mouseEntered(PInputEvent event) {
                displayMouseInfoNode(true, event);
            }

            @Override
            public void mouseExited(PInputEvent event) {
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
        });
    }

    /**
     * Affiche la courbe passant par les points de coordonnées données.
     */
    public void displayCurve(ArrayList<Float> xValues, ArrayList<Float> yValues) {

        // Points are interleaved as x, y pairs. For example x = [0, 1] and y = [5, 7] give [0, 5,
        // 1, 7]. yValues must hold at least as many entries as xValues, or ArrayList.get throws.
        double[] pts = new double[2 * xValues.size()];

        for (int i = 0; i < xValues.size(); i++) {
            pts[2 * i] = xValues.get(i);
            pts[2 * i + 1] = yValues.get(i);
        }
        // Replaces the whole point set, so each call redraws the curve from scratch.
        getLineReference().setPoints(new XYArray(pts));

        setStroke(LineNode.REGULAR_STROKE);
    }

    /**
     * Attribue une couleur à une courbe.
     *
     * @param ID numéro de la courbe.
     * @param color couleur de la courbe.
     **/
    public void setColorToCurve(int ID, Color color) {
        this.setStrokePaint(color);
    }

    /**
     * gère l'affichage du noeud d'informations souris.
     */
    protected void displayMouseInfoNode(boolean display, PInputEvent event) {

        // The text is cleared before filling, so nothing from a previous hover shows while the new
        // values are computed.
        if (display) {
            try {
                infoNode.setText("", (ItemsRawValues) null, null);
                updateInfoNode(event);
            } catch (Exception ex) {
                ExceptionSending.display(ex);
            }
        }
        // Runs for both entering and leaving. Only entering refreshes the content first.
        infoNode.displayMouseInfoNode(display);
    }

    /**
     * met à jour le noeud d'informations avec les valeurs des fruits lors du
     * déplacement de la souris.
     */
    protected void updateInfoNode(PInputEvent event) throws Exception {


        Point2D position;
        position = event.getPosition();
        infoNode.setPosition(position);


        // The position is taken in the curve's coordinates because the curve's points were built
        // from scaled values. getRealValue converts that position back into real values before
        // getData_String formats them.
        Point2D relativePosition = event.getPositionRelativeTo(this);
        String valueX = parent.getItemX().getItem().getData_String(parent.getItemX().getRealValue(relativePosition.getX()));
        String valueY = parent.getItemY().getItem().getData_String(parent.getItemY().getRealValue(relativePosition.getY()));
        infoNode.setLinesText(valueX, valueY);
    }
}
