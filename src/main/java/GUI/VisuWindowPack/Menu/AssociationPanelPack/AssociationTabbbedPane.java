/*
 * Builds a side-tabbed bar of editors for how a visualization maps item data onto visual
 * attributes, and wires each editor to the window that shows the visualization. The constructor
 * creates every editor once through makeOutlookPanel. Each init call fills the editors from an
 * Associations object and an AllItems set, and may be repeated to point the same bar at another
 * window. During init, each editor's combo box and slider handlers are detached and only
 * re-attached at the end. The Stroke header carries its own check box, whose "enabled" property is
 * forwarded to the current window.
 */
package GUI.VisuWindowPack.Menu.AssociationPanelPack;

import ObroZo.ErrorsManagement.ExceptionSending;

import Computation.AllItems;

import GUI.VisuWindowPack.CategoryWindow;
import GUI.components.Associations;

import com.l2fprod.common.swing.custom.JOutlookBar;
import com.l2fprod.common.swing.plaf.custom.CustomSubOutlookBarUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

public class AssociationTabbbedPane extends JPanel
{
    /**
     * Replaced on every init, so it always names the window of the latest init; the listener
     * created there captures the init parameter itself, not this field.
     */
    public CategoryWindow parent;
    /**
     * Tab order follows the addTab calls in makeOutlookPanel: 0 X Axis, 1 Y Axis, 2 Size, 3 Color,
     * 4 Stroke, 5 Shape, 6 Time, 7 Links. init reaches the Stroke and Links headers by the fixed
     * indexes 4 and 7, so adding or reordering tabs must keep these in step.
     */
    JTabbedPane outlook;
    XAxisPanel xAxisPanel;
    YAxisPanel yAxisPanel;
    SizePanel sizePanel;
    ColorPanel colorPanel;
    StrokeSizePanel strokeSizePanel;
    StrokeColorPanel strokeColorPanel;
    ShapePanel shapePanel;
    TimePanel timePanel;
    LinksSizePanel linksSizePanel;
    LinksColorPanel linksColorPanel;
    /** Listener that the last init put on the Stroke header, taken off by the next one */
    PropertyChangeListener strokeListener;

    /**
     * The editors exist after this but hold no data; init must run before they reflect any
     * visualization.
     */
    public AssociationTabbbedPane()
    {
        setLayout(new BorderLayout());
        outlook = makeOutlookPanel(JTabbedPane.LEFT);
        add("Center", outlook);
    }

    /**
     * Each editor gets this pane, its own VisualAttribute from the associations and the element
     * item choices. Only the two link editors use the link item choices, and the time editor takes
     * no choice list. If any editor throws, the method stops before restablishListeners, so
     * handlers stay detached.
     */
    public void init(final CategoryWindow parent, AllItems items, Associations associations) throws Exception
    {
        // Filling the editors below changes combo selections and slider values. With handlers
        // attached, those changes would reach the window's update methods as if the user had made
        // them.
        removeListeners();
        
        this.parent = parent;
        xAxisPanel.init(this, associations.getXAxis(), items.getItemsChoice());
        yAxisPanel.init(this, associations.getYAxisMainPanel(), items.getItemsChoice());
        sizePanel.init(this, associations.getSize(), items.getItemsChoice());
        colorPanel.init(this, associations.getColor(), items.getItemsChoice());
        // Tab component 4 is the check box that makeOutlookPanel put on the Stroke header. The
        // previous init's listener comes off, then the header is set to the associations' state
        // (off for a new visualization, kept for a loaded one) before this window's listener is
        // attached, so this does not reach any window's setStroke.
        outlook.getTabComponentAt(4).removePropertyChangeListener("enabled", strokeListener);
        outlook.getTabComponentAt(4).setEnabled(associations.isStrokeEnabled());
        outlook.getTabComponentAt(4).addPropertyChangeListener("enabled",
            strokeListener = new PropertyChangeListener(){
                public void propertyChange(PropertyChangeEvent evt){
                    try
                    {
                        // The "enabled" property of a Swing component is reported with Boolean old
                        // and new values, so this cast holds. A failure in setStroke is shown
                        // through ExceptionSending instead of escaping into the event thread.
                        boolean stroke = (Boolean) evt.getNewValue();
                        parent.setStroke(stroke);
                    }
                    catch(Exception ex)
                    {
                        ExceptionSending.display(ex);
                    }
            }
            }
        );
        strokeSizePanel.init(this, associations.getStrokeSize(), items.getItemsChoice());
        strokeColorPanel.init(this, associations.getStrokeColor(), items.getItemsChoice());
        shapePanel.init(this, associations.getShape(), items.getItemsChoice());
        timePanel.init(this, associations.getTime());
        // The Links header is enabled only when the item set has linked items. Otherwise the link
        // editors are not re-initialised and keep whatever an earlier init gave them.
        if(items.hasLinkedItems())
        {
            outlook.getTabComponentAt(7).setEnabled(true);
           linksSizePanel.init(this, associations.getLinkSize(), items.getLinkItemsChoice());
           linksColorPanel.init(this, associations.getLinkColor(), items.getLinkItemsChoice());
        }
        else
        {
            outlook.getTabComponentAt(7).setEnabled(false);
        }
        // Runs last, so from here on only real user changes reach the window.
        restablishListeners();
    }

    /**
     * Shape has only a combo box and Time only a slider, so each gets one call; the other editors
     * get two. A JComboBox ignores removal of a listener it does not hold, so the first init,
     * before any add, does no harm there.
     */
    public void removeListeners()
    {
        xAxisPanel.removeJComboBoxActionListener();
        xAxisPanel.removeMThumbSliderStateChanged();
        yAxisPanel.removeJComboBoxActionListener();
        yAxisPanel.removeMThumbSliderStateChanged();
        sizePanel.removeJComboBoxActionListener();
        sizePanel.removeMThumbSliderStateChanged();
        colorPanel.removeJComboBoxActionListener();
        colorPanel.removeMThumbSliderStateChanged();
        strokeSizePanel.removeJComboBoxActionListener();
        strokeSizePanel.removeMThumbSliderStateChanged();
        strokeColorPanel.removeJComboBoxActionListener();
        strokeColorPanel.removeMThumbSliderStateChanged();
        shapePanel.removeJComboBoxActionListener();
        timePanel.removeMThumbSliderStateChanged();
        linksSizePanel.removeJComboBoxActionListener();
        linksSizePanel.removeMThumbSliderStateChanged();
        linksColorPanel.removeJComboBoxActionListener();
        linksColorPanel.removeMThumbSliderStateChanged();
    }

    /**
     * A Swing listener list does not drop duplicates. Calling this twice without removeListeners
     * in between would make each combo change be handled twice.
     */
    public void restablishListeners()
    {
        xAxisPanel.addJComboBoxActionListener();
        xAxisPanel.addMThumbSliderStateChanged();
        yAxisPanel.addJComboBoxActionListener();
        yAxisPanel.addMThumbSliderStateChanged();
        sizePanel.addJComboBoxActionListener();
        sizePanel.addMThumbSliderStateChanged();
        colorPanel.addJComboBoxActionListener();
        colorPanel.addMThumbSliderStateChanged();
        strokeSizePanel.addJComboBoxActionListener();
        strokeSizePanel.addMThumbSliderStateChanged();
        strokeColorPanel.addJComboBoxActionListener();
        strokeColorPanel.addMThumbSliderStateChanged();
        shapePanel.addJComboBoxActionListener();
        timePanel.addMThumbSliderStateChanged();
        linksSizePanel.addJComboBoxActionListener();
        linksSizePanel.addMThumbSliderStateChanged();
        linksColorPanel.addJComboBoxActionListener();
        linksColorPanel.addMThumbSliderStateChanged();
    }

    /**
     * The Stroke and Links tabs each hold a nested outlook bar with a Size and a Color editor.
     * After all tabs are added, every tab content gets the same preferred height: the tallest
     * among them.
     */
    JTabbedPane makeOutlookPanel(int alignment)
    {
        JOutlookBar outlookBar = new JOutlookBar();
        xAxisPanel = new XAxisPanel();
        yAxisPanel = new YAxisPanel();
        sizePanel = new SizePanel();
        colorPanel = new ColorPanel();
        strokeSizePanel = new StrokeSizePanel();
        strokeColorPanel = new StrokeColorPanel();
        strokeSizePanel.setSize(strokeColorPanel.getSize());
        JTabbedPane strokePane = new JOutlookBar();
        // This is only a starting value; the height is overwritten below by the shared maximum.
        // The links bar likewise starts from the stroke color editor's preferred size.
        strokePane.setPreferredSize(strokeColorPanel.getPreferredSize());
        strokePane.setUI(new CustomSubOutlookBarUI());
        strokePane.add("Size", strokeSizePanel);
        strokePane.add("Color", strokeColorPanel);
        shapePanel = new ShapePanel();
        timePanel = new TimePanel();
        linksSizePanel = new LinksSizePanel();
        linksColorPanel = new LinksColorPanel();
        linksSizePanel.setSize(linksColorPanel.getSize());
        JTabbedPane linksPane = new JOutlookBar();
        linksPane.setPreferredSize(strokeColorPanel.getPreferredSize());
        linksPane.setUI(new CustomSubOutlookBarUI());
        linksPane.add("Size", linksSizePanel);
        linksPane.add("Color", linksColorPanel);
        
        outlookBar.setTabPlacement(JTabbedPane.LEFT);

        addTab(outlookBar, "X Axis", xAxisPanel);
        addTab(outlookBar, "Y Axis", yAxisPanel);
        addTab(outlookBar, "Size", sizePanel);
        addTab(outlookBar, "Color", colorPanel);
        addTab(outlookBar, "Stroke", strokePane);
        // The check box goes on the header of tab 4, which must already exist when it is added. It
        // starts disabled; init then sets it from the associations.
        outlookBar.addCheckBoxAt(4);
        outlookBar.getTabComponentAt(4).setEnabled(false);
        addTab(outlookBar, "Shape", shapePanel);
        addTab(outlookBar, "Time", timePanel);
        addTab(outlookBar, "Links", linksPane);

        // Example: if the contents prefer heights 144, 210 and 180, every one of the eight
        // contents gets a preferred size of 0 wide by 210 high, so switching tabs does not change
        // the bar's height.
        int maxHeight = 0;
        maxHeight = Math.max(maxHeight, xAxisPanel.getPreferredSize().height);
        maxHeight = Math.max(maxHeight, yAxisPanel.getPreferredSize().height);
        maxHeight = Math.max(maxHeight, sizePanel.getPreferredSize().height);
        maxHeight = Math.max(maxHeight, colorPanel.getPreferredSize().height);
        maxHeight = Math.max(maxHeight, strokePane.getPreferredSize().height);
        maxHeight = Math.max(maxHeight, shapePanel.getPreferredSize().height);
        maxHeight = Math.max(maxHeight, timePanel.getPreferredSize().height);
        maxHeight = Math.max(maxHeight, linksPane.getPreferredSize().height);
        Dimension d = new Dimension(0, maxHeight);
        xAxisPanel.setPreferredSize(d);
        yAxisPanel.setPreferredSize(d);
        sizePanel.setPreferredSize(d);
        colorPanel.setPreferredSize(d);
        strokePane.setPreferredSize(d);
        shapePanel.setPreferredSize(d);
        timePanel.setPreferredSize(d);
        linksPane.setPreferredSize(d);

        return outlookBar;
    }

    /**
     * The panel is wrapped in the bar's own scroll pane, added with an empty title, then looked up
     * by that scroll pane to set its title and tooltip. For "X Axis" the tooltip reads "X Axis
     * Tooltip".
     */
    void addTab(JOutlookBar tabs, String title, Component panel) {
        JScrollPane scroll = tabs.makeScrollPane(panel);
        tabs.addTab("", scroll);
        int index = tabs.indexOfComponent(scroll);
        tabs.setTitleAt(index, title);
        tabs.setToolTipTextAt(index, title + " Tooltip");
    }

    /**
     * @return the sizePanel
     */
    public SizePanel getSizePanel()
    {
        return sizePanel;
    }

    /**
     * @return the shapePanel
     */
    public ShapePanel getShapePanel() {
        return shapePanel;
    }


    /**
     * Shows the bar alone in a frame with the system look and feel. init is never called, so every
     * editor stays empty.
     */
    public static void main(String[] args) throws Exception
    {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        JFrame frame = new JFrame("JOutlookBar");
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add("Center", new AssociationTabbbedPane());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setLocation(100, 100);
        frame.setVisible(true);
    }

}
