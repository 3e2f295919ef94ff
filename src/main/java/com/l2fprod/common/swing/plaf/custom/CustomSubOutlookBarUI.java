package com.l2fprod.common.swing.plaf.custom;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;

/**
 * Look of an outlook bar nested in a tab of another one: smaller, indented, lighter tab buttons.
 */
public class CustomSubOutlookBarUI extends CustomOutlookBarUI
{
    @Override
    protected TabButton createTabButton()
    {
        TabButton button = super.createTabButton();
        // One point smaller than the font super gives, and always plain: a 12-point tab font
        // becomes 11-point plain.
        button.setFont(button.getFont().deriveFont(Font.PLAIN, button.getFont().getSize2D() - 1));
        button.setBackground(new Color(236, 240, 246));
        // The 16-pixel white edge on the left makes the indent, and the 1-pixel edge at the bottom
        // separates the buttons.
        button.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0, 16, 1, 0, Color.WHITE),
                BorderFactory.createEmptyBorder(2, 4, 2, 4)));
        return button;
    }
}
