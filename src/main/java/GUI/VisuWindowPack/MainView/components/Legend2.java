/*
 * Wraps a LegendComponent in a transparent panel under a check box that shows or hides it. The
 * check box starts selected, so the table is visible until the user clears it. Hiding only changes
 * visibility and leaves the table's content as it is. init and each fill method forward to the
 * method of the same name on the table, so the panel holds no legend state of its own.
 */
package GUI.VisuWindowPack.MainView.components;

import GUI.VisuWindowPack.MainView.CategoryMainView;
import GUI.components.Associations;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Legend laid over the main view: the LegendComponent table, which a check box shows or hides.
 */
public class Legend2 extends JPanel {

    private static final long serialVersionUID = 1L;

    public LegendComponent legendComponent;

    /**
     * Shows or hides the table.
     */
    protected JCheckBox showLegend;

    public Legend2() {
        super(new BorderLayout());
        // Not opaque, so the main view under the legend shows through around the table; the check
        // box is made transparent for the same reason.
        setOpaque(false);
        legendComponent = new LegendComponent();
        showLegend = new JCheckBox("Legend", true);
        showLegend.setOpaque(false);
        showLegend.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Reads the box's state after the click instead of toggling, so the table's
                // visibility always matches the box.
                legendComponent.setVisible(showLegend.isSelected());
            }
        });
        add(showLegend, BorderLayout.NORTH);
        add(legendComponent, BorderLayout.CENTER);
    }

    public void init(CategoryMainView view, Associations associations) {
        legendComponent.init(view, associations);
    }

    public void fillXAxisItem() {
        legendComponent.fillXAxisItem();
    }

    public void fillYAxisItem() {
        legendComponent.fillYAxisItem();
    }

    public void fillSizeItem() {
        legendComponent.fillSizeItem();
    }

    public void fillColorItem() {
        legendComponent.fillColorItem();
    }

    public void fillStrokeSizeItem() {
        legendComponent.fillStrokeSizeItem();
    }

    public void fillStrokeColorItem() {
        legendComponent.fillStrokeColorItem();
    }

    public void fillShapeItem() {
        legendComponent.fillShapeItem();
    }

    public void fillLinkSizeItem() {
        legendComponent.fillLinkSizeItem();
    }

    public void fillLinkColorItem() {
        legendComponent.fillLinkColorItem();
    }
}
