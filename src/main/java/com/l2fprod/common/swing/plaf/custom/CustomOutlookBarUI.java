package com.l2fprod.common.swing.plaf.custom;

import com.l2fprod.common.swing.plaf.windows.WindowsOutlookBarUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.AbstractButton;

/**
 * Outlook bar look (the one the library gives this program) showing the header component of each
 * tab (getTabComponentAt) on the left of its tab button.
 */
public class CustomOutlookBarUI extends WindowsOutlookBarUI
{
    @Override
    protected void updateTabButtonAt(int index)
    {
        super.updateTabButtonAt(index);
        // null for a tab given no header.
        Component header = tabPane.getTabComponentAt(index);
        TabButton button = buttonForTab(index);
        // The check keeps the header from being added again on each refresh of the button.
        if(header != null && header.getParent() != button)
        {
            // BorderLayout puts the header on the west; the button's title is still painted by the
            // UI.
            button.setLayout(new HeaderLayout());
            button.add(header, BorderLayout.WEST);
        }
    }

    /**
     * A button holding components is sized by its layout alone; this one keeps the button at least
     * as large as its title.
     */
    static class HeaderLayout extends BorderLayout
    {
        static final long serialVersionUID = 1L;

        @Override
        public Dimension preferredLayoutSize(Container target)
        {
            // Only used on tab buttons, which are AbstractButtons.
            AbstractButton button = (AbstractButton) target;
            Dimension size = super.preferredLayoutSize(target);
            Insets insets = button.getInsets();
            FontMetrics metrics = button.getFontMetrics(button.getFont());
            // E.g. a 60-pixel title with insets of 4 and 4 keeps the width at least 68.
            size.width = Math.max(size.width, metrics.stringWidth(button.getText()) + insets.left + insets.right);
            size.height = Math.max(size.height, metrics.getHeight() + insets.top + insets.bottom);
            return size;
        }
    }
}
