package GUI.VisuWindowPack.MainView.components;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;
import GUI.VisuWindowPack.MainView.AllElementsNode;
import GUI.VisuWindowPack.MainView.CategoryMainView;
import GUI.VisuWindowPack.MainView.ElementNode;

import edu.umd.cs.piccolo.event.PDragSequenceEventHandler;
import edu.umd.cs.piccolo.event.PInputEvent;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolox.util.PFixedWidthStroke;

import java.awt.Color;
import java.awt.geom.Point2D;

/**
 * Lens of the main view, dragged by its ring, that spreads the element nodes lying inside it away
 * from its centre (graphical fisheye), so that overlapping nodes can be told apart. The nodes are
 * moved through their offset, their bounds being left to the views' updates.
 */
public class SeparatingLens {

    /**
     * Radius of the lens, in pixels.
     */
    public static final double RADIUS = 80;

    /**
     * Distortion of the lens: 0 leaves the nodes in place.
     */
    public static final double DISTORTION = 3;

    protected CategoryMainView view;
    protected AllElementsNode nodes;

    /**
     * Ring of the lens; only the ring can be picked, so the nodes inside stay reachable.
     */
    protected PPath ring;

    public SeparatingLens(CategoryMainView view, AllElementsNode nodes) {
        this.view = view;
        this.nodes = nodes;
        // The ellipse is centred on the origin, so the ring's offset is the lens centre that
        // update reads.
        ring = PPath.createEllipse((float) -RADIUS, (float) -RADIUS, (float) (2 * RADIUS), (float) (2 * RADIUS));
        ring.setPaint(null);
        // A fixed-width stroke keeps the ring the same thickness on screen at any zoom.
        ring.setStroke(new PFixedWidthStroke(6));
        ring.setStrokePaint(new Color(70, 130, 220, 140));
        ring.addInputEventListener(new PDragSequenceEventHandler() {
            @Override
            protected void drag(PInputEvent event) {
                super.drag(event);
                // The delta is taken in the ring's own coordinates, as translate expects; the
                // event is marked handled so other handlers of it leave it alone.
                ring.translate(event.getDeltaRelativeTo(ring).getWidth(), event.getDeltaRelativeTo(ring).getHeight());
                event.setHandled(true);
                update();
            }
        });
    }

    /**
     * Puts the lens at the centre of the view.
     */
    public void addSeparatingLens() {
        // The middle of the component, in pixels, goes through the camera to view coordinates,
        // where the ring's offset is set.
        Point2D centre = view.getCamera().parentToLocal(new Point2D.Double(view.getWidth() / 2., view.getHeight() / 2.));
        ring.setOffset(view.getCamera().localToView(centre));
        view.getUpperLayer().addChild(ring);
        update();
    }

    /**
     * Removes the lens and puts the nodes back in place.
     */
    public void removeSeparatingLens() {
        ring.removeFromParent();
        // Offsets are the only change the lens makes, so zeroing them puts every node back.
        for (CategoryViewNode node : nodes.getElementNodeList().values())
            ((ElementNode) node).setOffset(0, 0);
    }

    /**
     * Spreads the visible nodes whose centre lies inside the lens.
     */
    public void update() {
        // Lens not shown: nodes keep their offsets.
        if (ring.getParent() == null)
            return;
        Point2D centre = ring.getOffset();
        for (CategoryViewNode n : nodes.getElementNodeList().values()) {
            ElementNode node = (ElementNode) n;
            // Offset is reset first, so the centre is measured from the node's own place and
            // hidden or outside nodes lose any earlier spread.
            node.setOffset(0, 0);
            if (!node.getVisible())
                continue;
            // The centre is brought into the node layer's parent coordinates, where the ring's
            // centre is compared.
            Point2D p = nodes.localToParent(node.getCenter());
            double dx = p.getX() - centre.getX(), dy = p.getY() - centre.getY();
            double r = Math.sqrt(dx * dx + dy * dy) / RADIUS;
            // r is the distance in radii: a node exactly at the centre, on the ring or beyond it
            // is not moved.
            if (r == 0 || r >= 1)
                continue;
            // k is above 1 and grows towards the centre: with DISTORTION 3, r = 0.25 gives k = 4 /
            // 1.75 ≈ 2.29, so the node goes to about 0.57 of the radius; as r nears 1, k nears 1,
            // so there is no jump at the ring.
            double k = (DISTORTION + 1) / (DISTORTION * r + 1);
            Point2D moved = nodes.parentToLocal(new Point2D.Double(centre.getX() + dx * k, centre.getY() + dy * k));
            Point2D local = node.getCenter();
            // The offset is the gap between the wanted and the current centre, both in the node
            // layer's coordinates.
            node.setOffset(moved.getX() - local.getX(), moved.getY() - local.getY());
        }
    }
}
