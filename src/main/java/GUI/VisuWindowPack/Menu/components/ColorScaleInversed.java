package GUI.VisuWindowPack.Menu.components;

import java.awt.Color;

/**
 * Colour bar of a stroke or link colour range, painted as the main view paints strokes and links:
 * reversed hue, lighter and darker.
 */
public class ColorScaleInversed extends ColorScale
{
    static final long serialVersionUID = 1L;

    @Override
    protected Color getColor(float hue)
    {
        // Hue 0.25 is painted as 0.75, at saturation 0.6 and brightness 0.8.
        return Color.getHSBColor(1f - hue, 0.6f, 0.8f);
    }
}
