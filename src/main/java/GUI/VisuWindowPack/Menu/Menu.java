/*
 * Builds the left panel of a category window: association tabs in the centre, with a Display box
 * of three check boxes above the playing panel. The check boxes act on the window's main view, so
 * they start disabled. Until init binds a window that field is null, and a click would fail. init
 * fills the tabs and the playing panel from the items and associations, then enables the options.
 */
package GUI.VisuWindowPack.Menu;

import ObroZo.ErrorsManagement.ExceptionSending;

import Computation.AllItems;

import GUI.VisuWindowPack.CategoryWindow;
import GUI.VisuWindowPack.Menu.AssociationPanelPack.AssociationTabbbedPane;
import GUI.components.Associations;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Left side of a CategoryWindow: the association tabs on top, then the display options of the
 * main view (bar diagrams, separating lens) and the playing panel below.
 */
public class Menu extends JPanel
{
    static final long serialVersionUID = 1L;

    private CategoryWindow window;
    private final AssociationTabbbedPane associationPanel = new AssociationTabbbedPane();
    private final PlayingMenuPanel playingPanel = new PlayingMenuPanel();
    private final JPanel displayPanel = new JPanel(new GridLayout(0, 1));
    private final JCheckBox barDiagramX = new JCheckBox("Bar diagram on X");
    private final JCheckBox barDiagramY = new JCheckBox("Bar diagram on Y");
    private final JCheckBox separatingLens = new JCheckBox("Separating lens");

    public Menu()
    {
        setLayout(new BorderLayout());
        add(associationPanel, BorderLayout.CENTER);
        displayPanel.setBorder(BorderFactory.createTitledBorder("Display"));
        displayPanel.add(barDiagramX);
        displayPanel.add(barDiagramY);
        displayPanel.add(separatingLens);
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(displayPanel, BorderLayout.NORTH);
        bottom.add(playingPanel, BorderLayout.SOUTH);
        add(bottom, BorderLayout.SOUTH);
        barDiagramX.setName("barDiagramX");
        barDiagramY.setName("barDiagramY");
        separatingLens.setName("separatingLens");
        setDisplayEnabled(false);

        // Both bar-diagram boxes call one method that sends both current states together, so
        // ticking Y keeps the choice made on X.
        barDiagramX.addActionListener(e -> setBarDiagram());
        barDiagramY.addActionListener(e -> setBarDiagram());
        separatingLens.addActionListener(e -> {
            // Adds or removes the lens from the box's new state instead of toggling it, so the
            // view follows the box.
            if(separatingLens.isSelected())
                window.getCategoryMainView().addSeparatingLens();
            else
                window.getCategoryMainView().removeSeparatingLens();
        });
    }

    /**
     * Fills the tabs and the playing panel from the window's items and associations. It runs
     * before the views are drawn, which read the playing panel's time.
     */
    public void init(CategoryWindow w, AllItems items, Associations a) throws Exception
    {
        window = w;
        associationPanel.init(w, items, a);
        playingPanel.init(w, a);
        // Reached only if both inits succeed; if either throws, the display options stay disabled.
        setDisplayEnabled(true);
    }

    private void setDisplayEnabled(boolean enabled)
    {
        // Only the display check boxes change; the tabs and the playing panel keep their own
        // enabled state.
        for(Component c : displayPanel.getComponents())
            c.setEnabled(enabled);
    }

    private void setBarDiagram()
    {
        try
        {
            // Exceptions from the view are shown to the user rather than escaping the Swing
            // listener.
            window.getCategoryMainView().setBarDiagram(barDiagramX.isSelected(), barDiagramY.isSelected());
        }
        catch(Exception ex)
        {
            ExceptionSending.display(ex);
        }
    }

    public void updatePlayingPanel() throws Exception
    {
        playingPanel.update();
    }

    public PlayingMenuPanel getPlayingMenuPanel()
    {
        return playingPanel;
    }

    public AssociationTabbbedPane getAssociationPanel()
    {
        return associationPanel;
    }
}
