package GUI.VisuWindowPack.MainView.components;

import GUI.VisuWindowPack.MainView.ElementNode;

import edu.umd.cs.piccolo.activities.PActivity;
import edu.umd.cs.piccolox.util.PFixedWidthStroke;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Stroke;

/**
 * Activity highlighting the hovered element node with a pulsing black outline, until terminated.
 * The outline of the node is then given back.
 */
public class SelectedItemActivity extends PActivity {

    /**
     * Period of the pulse (ms).
     */
    static final double PERIOD = 600;

    private final ElementNode node;
    private Stroke stroke;
    private Paint strokePaint;

    public SelectedItemActivity(ElementNode node) {
        // Duration -1 keeps the activity running until it is terminated; it steps every 60 ms.
        super(-1, 60);
        this.node = node;
    }

    @Override
    protected void activityStarted() {
        // The outline is saved when the activity starts, not when it is built, so it is the one in
        // place at that moment.
        stroke = node.getStroke();
        strokePaint = node.getStrokePaint();
        super.activityStarted();
    }

    @Override
    protected void activityStep(long elapsedTime) {
        super.activityStep(elapsedTime);
        node.setStrokePaint(Color.black);
        // The width swings between 1 and 4 around 2.5, one full cycle every PERIOD ms: at
        // elapsedTime 150 it is 2.5 + 1.5 = 4.
        node.setStroke(new PFixedWidthStroke((float) (2.5 + 1.5 * Math.sin(2 * Math.PI * elapsedTime / PERIOD))));
    }

    @Override
    protected void activityFinished() {
        // A node whose stroke is disabled gets no stroke back, even though the pulse gave it one.
        node.setStroke(node.isStrokeEnabled() ? stroke : null);
        node.setStrokePaint(strokePaint);
        super.activityFinished();
    }
}
