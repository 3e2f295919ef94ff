package GUI.VisuWindowPack.Menu.components.tame.slider;

import ObroZo.Range.RangeNumber;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * Horizontal slider with a low and a high thumb over a real interval. The thumbs move over
 * STEPS integer steps: the model's value is the low thumb and value + extent the high thumb, and
 * step s stands for the real value min + s/STEPS * (max - min). Moving a thumb fires stateChanged
 * to the change listeners; the setters called by the program do not.
 */
public class MThumbSlider extends JSlider
{
    static final long serialVersionUID = 1L;
    /** Number of steps between the two ends of the real interval. */
    public static final int STEPS = 1000;
    private double realMin = 0;
    private double realMax = 0;
    /** True while the program moves the thumbs, so that no change event is sent. */
    private boolean silent = false;

    public MThumbSlider()
    {
        // Value 0, extent STEPS, min 0, max STEPS: the two thumbs start at the two ends.
        super(new DefaultBoundedRangeModel(0, STEPS, 0, STEPS));
        setPaintLabels(true);
        // The ends are labelled from the start, empty until setLabels is called with an item's
        // values.
        setLabels("", "");
    }

    @Override
    public void updateUI()
    {
        // Every look-and-feel change installs the two-thumb UI in place of the standard one.
        setUI(new MThumbSliderUI(this));
    }

    @Override
    protected void fireStateChanged()
    {
        // Suppressed while silent, so listeners hear only user moves and direct setThumbs calls.
        if(!silent)
            super.fireStateChanged();
    }

    /**
     * Sets the real interval covered by the slider and puts the thumbs at both ends.
     */
    public void setRealRange(double min, double max)
    {
        realMin = min;
        realMax = max;
        // Moved silently, so a new range alone is not taken as a user's choice.
        setThumbsSilently(0, STEPS);
    }

    /**
     * Puts the thumbs on the steps nearest to low and high, kept inside the interval.
     */
    public void setRealValues(double low, double high)
    {
        // With an interval of no extent, the thumbs go to 0 and STEPS.
        setThumbsSilently(toStep(low, 0), toStep(high, STEPS));
    }

    /**
     * @return a new range holding the real values of the low and high thumbs; the thumbs at the
     * ends give exactly the ends of the interval
     */
    public RangeNumber<Double> getRealValues()
    {
        // With min 10 and max 20, thumbs at 250 and 750 give 12.5 and 17.5.
        return new RangeNumber<>(toReal(getValue()), toReal(getValue() + getExtent()));
    }

    /**
     * Labels both ends of the slider.
     */
    public void setLabels(String low, String high)
    {
        Hashtable<Integer, JLabel> labels = new Hashtable<>();
        labels.put(0, new JLabel(low));
        labels.put(STEPS, new JLabel(high));
        setLabelTable(labels);
    }

    /**
     * Moves both thumbs to steps low and high (low &lt;= high), firing stateChanged.
     */
    public void setThumbs(int low, int high)
    {
        // One call sets both thumbs, so listeners see one change, not one per thumb.
        getModel().setRangeProperties(low, high - low, 0, STEPS, false);
    }

    private void setThumbsSilently(int low, int high)
    {
        silent = true;
        setThumbs(low, high);
        silent = false;
    }

    private double toReal(int step)
    {
        double f = (double) step / STEPS;
        // Written as a blend, so step STEPS gives exactly realMax and step 0 exactly realMin.
        return realMin * (1 - f) + realMax * f;
    }

    /**
     * @param whenNull the step given when the interval has no extent
     */
    private int toStep(double real, int whenNull)
    {
        // An interval of no extent would make the division below divide by zero.
        if(realMax == realMin)
            return whenNull;
        // Rounded, then clamped: with min 10 and max 20, value 12.5 gives step 250, and 25 gives
        // 1500, clamped to 1000.
        long step = Math.round((real - realMin) / (realMax - realMin) * STEPS);
        return (int) Math.max(0, Math.min(STEPS, step));
    }

    /**
     * Basic slider look with a second thumb at value + extent and the span between the thumbs
     * filled. A press moves the nearest thumb there and dragging moves it on, never past the other.
     */
    static class MThumbSliderUI extends BasicSliderUI
    {
        private boolean highThumb;

        MThumbSliderUI(JSlider slider)
        {
            super(slider);
        }

        @Override
        public void paint(Graphics g, JComponent c)
        {
            super.paint(g, c);
            Rectangle lowThumb = new Rectangle(thumbRect);
            // The base class paints the low thumb; thumbRect is moved to the high thumb, painted,
            // then restored, as the base class uses it for the low thumb.
            thumbRect.x = xPositionForValue(slider.getValue() + slider.getExtent()) - thumbRect.width / 2;
            paintThumb(g);
            thumbRect.setBounds(lowThumb);
        }

        @Override
        public void paintTrack(Graphics g)
        {
            super.paintTrack(g);
            int low = xPositionForValue(slider.getValue());
            int high = xPositionForValue(slider.getValue() + slider.getExtent());
            g.setColor(slider.isEnabled() ? SystemColor.textHighlight : SystemColor.controlShadow);
            // A bar 3 px high, centred on the track, between the two thumbs.
            g.fillRect(low, trackRect.y + trackRect.height / 2 - 1, high - low, 3);
        }

        @Override
        protected TrackListener createTrackListener(JSlider slider)
        {
            return new TrackListener()
            {
                @Override
                public void mousePressed(MouseEvent e)
                {
                    if(!slider.isEnabled())
                        return;
                    int value = valueForXPosition(e.getX());
                    int low = slider.getValue();
                    int high = low + slider.getExtent();
                    // The high thumb is picked for a pointer past it, or inside the span and
                    // nearer to it; a tie picks the low one. Thumbs at 200 and 600, press at 450:
                    // high, as 150 is less than 250.
                    highThumb = value > high || (value > low && high - value < value - low);
                    // The picked thumb jumps to the pointer at once.
                    mouseDragged(e);
                }

                @Override
                public void mouseDragged(MouseEvent e)
                {
                    if(!slider.isEnabled())
                        return;
                    int value = valueForXPosition(e.getX());
                    int low = slider.getValue();
                    int high = low + slider.getExtent();
                    // Thumbs on one step: the one to move is the one on the side of the pointer.
                    if(low == high)
                        highThumb = value > high;
                    // The moved thumb stops on the other one, so low never passes high.
                    if(highThumb)
                        ((MThumbSlider) slider).setThumbs(low, Math.max(value, low));
                    else
                        ((MThumbSlider) slider).setThumbs(Math.min(value, high), high);
                }
            };
        }
    }
}
