package com.l2fprod.common.swing.plaf.custom;

import com.l2fprod.common.swing.plaf.basic.BasicOutlookBarUI;

import java.awt.BorderLayout;
import java.awt.Component;

/**
 * Outlook bar look showing the header component of each tab (getTabComponentAt) on the left of
 * its tab button.
 */
public class CustomOutlookBarUI extends BasicOutlookBarUI
{
    @Override
    protected void updateTabButtonAt(int index)
    {
        super.updateTabButtonAt(index);
        Component header = tabPane.getTabComponentAt(index);
        TabButton button = buttonForTab(index);
        if(header != null && header.getParent() != button)
        {
            button.setLayout(new BorderLayout());
            button.add(header, BorderLayout.WEST);
        }
    }
}
