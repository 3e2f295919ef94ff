package com.l2fprod2.common.swing;

import java.awt.LayoutManager;

/**
 * The look and feel helpers the property sheet page uses, taken from l2fprod's shared library.
 */
public class LookAndFeelTweaks {

    /**
     * @return a vertical layout taking percentages or "*" (the remaining space) as constraints
     */
    public static LayoutManager createVerticalPercentLayout() {
        // The library class has the same simple name, hence the full name.
        return com.l2fprod.common.swing.LookAndFeelTweaks.createVerticalPercentLayout();
    }

    /**
     * Adjusts the fonts and borders of the current look and feel.
     */
    public static void tweak() {
        com.l2fprod.common.swing.LookAndFeelTweaks.tweak();
    }
}
