package GUI.VisuWindowPack.Menu.components;

import ObroZo.Range.RangeNumber;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Colour bar of a colour range: pixel x is painted with the element fill colour of the scaled
 * value min + x * extent / width of the range given.
 */
public class ColorScale extends JPanel
{
    static final long serialVersionUID = 1L;
    /**
     * Empty at first: until setRange, the whole bar has the colour of hue 0.
     */
    private RangeNumber<Double> scaledRange = new RangeNumber<>(0.0, 0.0);

    /**
     * @param scaledRange range of scaled values (hues) painted from left to right
     */
    public void setRange(RangeNumber<Double> scaledRange)
    {
        this.scaledRange = scaledRange;
        repaint();
    }

    /**
     * @return the colour of scaled value hue, as the main view fills elements
     */
    protected Color getColor(float hue)
    {
        // Full saturation and brightness; Color.getHSBColor uses only the fractional part of hue,
        // so values outside 0 to 1 wrap.
        return Color.getHSBColor(hue, 1f, 1f);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        int width = getWidth();
        for(int x = 0; x < width; x++)
        {
            // With min 0, extent 0.5 and width 200, pixel 100 gets hue 0.25. A width of 0 paints
            // nothing, so there is no division by zero.
            g.setColor(getColor((float) (scaledRange.getMin() + x * scaledRange.getExtent() / width)));
            g.drawLine(x, 0, x, getHeight());
        }
    }
}
