package GUI.VisuWindowPack.TimeView;

import Computation.AllElementData;
import Computation.AllItems;

import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryView;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewAllNodes;
import GUI.VisuWindowPack.TimeView.Component.PopupMenuOptions;
import GUI.VisualizationFrame;
import GUI.components.VisualAttribute;

import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolox.util.PFixedWidthStroke;

import java.awt.Color;

/**
 * Zone of the visualization window showing, for each element, its Y item over time, with a
 * vertical playing line at the current time.
 */
public class CategoryTimeDimensionView extends CategoryView {

    private static final long serialVersionUID = 1L;

    /**
     * Vertical line marking the current time; created by init.
     */
    protected PPath playingLine;

    public CategoryTimeDimensionView() {
        super("Time");
    }

    @Override
    protected CategoryViewAllNodes getNewNodesLayer() {
        return new AllLinesNode(this);
    }

    /**
     * The time panel size sets the time and Y scales; a panned offset is kept on the same values.
     */
    @Override
    public void updateAxeSize() throws Exception {
        // With no pan, only the scales change.
        if (allEltsNode.getOffset().getX() == 0. && allEltsNode.getOffset().getY() == 0.)
            getAssociations().setTimePanelSize(getElementsLayerSize());
        else {
            // A panned offset is read as real time and Y values before the scales change. After
            // the resize it is turned back into pixels, so the same values stay at the layer
            // origin. Reading it after setTimePanelSize would use the new scales.
            double xVal = getXAxis().getRealValue(allEltsNode.getOffset().getX());
            double yVal = getYAxis().getRealValue(allEltsNode.getOffset().getY());
            getAssociations().setTimePanelSize(getElementsLayerSize());
            allEltsNode.setOffset(getXAxis().getScaledValue(xVal), getYAxis().getScaledValue(yVal));
        }
        // The parent runs after the new scales are in place.
        super.updateAxeSize();
    }

    /**
     * Builds one line per element, draws them and places the playing line at the current time.
     */
    @Override
    public void init(AllElementData allEltData) throws Exception {
        super.init(allEltData);
        // The playing line is built once. If init runs again, the same node is reused and is not
        // added to the layer a second time.
        if (playingLine == null) {
            playingLine = new PPath();
            playingLine.setStroke(new PFixedWidthStroke(2));
            playingLine.setStrokePaint(Color.darkGray);
            // It cannot be picked, so clicks on it reach the lines underneath.
            playingLine.setPickable(false);
            allEltsNode.addChild(playingLine);
        }
        updateInstant();
    }

    /**
     * Lines are drawn again, then the playing line is put back at the current time, since the time
     * scale may have changed.
     */
    @Override
    public void update(int transitionDuration) throws Exception {
        super.update(transitionDuration);
        // The playing line is null until init has run.
        if (playingLine != null)
            updatePlayingLine(getCurrentTimeStep(), 0);
    }

    /**
     * Moves the playing line to <code>time</code>.
     *
     * @param time current time
     * @param transitionDuration animation duration (ms)
     */
    public void updatePlayingLine(double time, int transitionDuration) throws Exception {
        // The path is rebuilt on every move because the layer height may have changed. It runs
        // from 0 to the height in local coordinates, and the offset gives its x.
        playingLine.setPathToPolyline(new float[]{0, 0}, new float[]{0, (float) getElementsLayerSize().getHeight()});
        // This keeps it above lines added later, such as computed curves.
        playingLine.moveToFront();
        double x = getXAxis().getScaledValue(time);
        // A duration of zero or less moves the line at once, without animation.
        if (transitionDuration > 0)
            playingLine.animateToPositionScaleRotation(x, 0, 1, 0, transitionDuration);
        else
            playingLine.setOffset(x, 0);
    }

    /**
     * Displays again the hidden lines.
     */
    public void displayAllElements() throws Exception {
        allEltsNode.displayAllElements();
    }

    @Override
    public void initPopup(VisualizationFrame frame, CategoryView categoryView, AllElementData allElementData, AllItems allItems) {
        popup = new PopupMenuOptions(frame, allItems, allElementData, this);
    }

    public PPath getPlayingLine() {
        return playingLine;
    }

    @Override
    public <T> ItemDescr<T> getXAxisItem() {
        return getAssociations().getTimeItem();
    }

    @Override
    public <T> ItemDescr<T> getYAxisItem() {
        return getAssociations().getYAxisTimePanelItem();
    }

    @Override
    public VisualAttribute getXAxis() {
        return getAssociations().getTime();
    }

    @Override
    public VisualAttribute getYAxis() {
        return getAssociations().getYAxisTimePanel();
    }
}
