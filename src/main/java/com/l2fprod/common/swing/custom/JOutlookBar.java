package com.l2fprod.common.swing.custom;

import com.l2fprod.common.swing.plaf.OutlookBarUI;
import com.l2fprod.common.swing.plaf.custom.CustomOutlookBarUI;

import java.awt.Component;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Outlook bar whose every tab carries a header component, returned by getTabComponentAt and shown
 * on the left of its tab button. A plain header passes its enabled state on to its tab, so
 * disabling it greys the tab out. addCheckBoxAt puts a check box on a header: ticking the box
 * enables the header, and enabling or disabling the header ticks or clears the box.
 */
public class JOutlookBar extends com.l2fprod.common.swing.JOutlookBar
{
    static final long serialVersionUID = 1L;

    @Override
    public void updateUI()
    {
        // The custom UI is set whatever the look and feel, so the headers are always drawn.
        setUI((OutlookBarUI) new CustomOutlookBarUI());
    }

    @Override
    public void insertTab(String title, Icon icon, Component component, String tip, int index)
    {
        super.insertTab(title, icon, component, tip, index);
        final JPanel header = new JPanel(new GridBagLayout());
        header.setOpaque(false);
        // A header holding a check box drives the box; a plain header drives its tab's enabled
        // state. The index is looked up at event time, since inserting or removing tabs shifts it.
        header.addPropertyChangeListener("enabled", evt -> {
            if(header.getComponentCount() > 0)
                ((JCheckBox) header.getComponent(0)).setSelected(header.isEnabled());
            else
                setEnabledAt(indexOfTabComponent(header), header.isEnabled());
        });
        // The header is set after super.insertTab so the tab exists, and setTabComponentAt fires
        // the refresh.
        setTabComponentAt(indexOfComponent(component), header);
    }

    /**
     * The outlook bar UI only refreshes a tab button on this event, so it is fired to put the new
     * header on the button.
     */
    @Override
    public void setTabComponentAt(int index, Component component)
    {
        super.setTabComponentAt(index, component);
        // A null old value makes the event fire every time, even for the same index.
        firePropertyChange("tabPropertyChangedAtIndex", null, index);
    }

    /**
     * Adds a check box to the header of tab index, ticked as the header is enabled.
     */
    public void addCheckBoxAt(int index)
    {
        // Only headers made by insertTab are JPanels that can take the box.
        final JComponent header = (JComponent) getTabComponentAt(index);
        final JCheckBox checkBox = new JCheckBox();
        checkBox.setOpaque(false);
        checkBox.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
        checkBox.setSelected(header.isEnabled());
        // Ticking enables the header, whose listener sets the box to the state it already has; an
        // unchanged selection fires no item event, so the loop ends.
        checkBox.addItemListener(evt -> header.setEnabled(checkBox.isSelected()));
        // Added as component 0, the one the header's listener reads.
        header.add(checkBox);
    }
}
