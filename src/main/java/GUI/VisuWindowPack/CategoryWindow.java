package GUI.VisuWindowPack;

import Actions.DashesXaxisPositionAction;
import Actions.DashesYaxisPositionAction;
import Actions.FontSelectionAction;

import ObroZo.ErrorsManagement.ExceptionSending;
import ObroZo.Values.ItemsRawValues;
import ObroZo.Values.LinksRawValues;

import Computation.AllElementData;
import Computation.AllItems;

import DataBase.DataBase_2;

import DataBaseAccess.CategoriesPack.VisuCategory;
import DataBaseAccess.ItemsPack.ItemType.ItemDescr;

import GUI.MainTest;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryViewNode;
import GUI.VisuWindowPack.MainView.CategoryMainView;
import GUI.VisuWindowPack.MainView.LinkNode;
import GUI.VisuWindowPack.MainView.components.Legend2;
import GUI.VisuWindowPack.MainView.components.LegendComponent;
import GUI.VisuWindowPack.Menu.Menu;
import GUI.VisuWindowPack.TimeView.CategoryTimeDimensionView;
import GUI.VisuWindowPack.TimeView.Component.ComputedCurves;
import GUI.components.Associations;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/*** This class contains the components displaying a category.
 *
 * The class contains a Menu component at the left, and two views at the right : a CategoryMainView, and next to it
 * a CategoryTimeDimensionView.
 * 
 */
public class CategoryWindow extends javax.swing.JSplitPane {

    /** Positions and values of animated elements .
     */
    public AllElementData allEltData;
    
    /** Items of the category
     */
        public AllItems allItems;
    
    /** Associations between items and graphical scales
     */
    public Associations associations;
    
    /** Loading progress, fired as the "progress" property.
     */
    private int progress;

    /** Creates new form CategoryWindow */
    public CategoryWindow() {
        // Components must exist before reset, because reset passes this window to both views and
        // applies the preferences to their axes.
        initComponentsAndReset();
    }

    /**
     * This clears the loaded data and gives the window a fresh, empty Associations. Views and dash
     * preferences are linked again, and progress returns to 0 without firing a "progress" event.
     */
    public void reset() {
        allEltData = null;
        allItems = null;

        categoryMainView1.setCategoryWindow(this);
        categoryTimeDimensionView1.setCategoryWindow(this);

        associations = new Associations();

        progress = 0;
        loadPreferences();
    }

    public void initComponentsAndReset() {
        initComponents();
        reset();
    }

    /**
     * A "progress" event fires only when the value actually changes, since equal old and new
     * values are ignored by firePropertyChange.
     */
    public void setProgress(int progress) {
        int old = this.progress;
        this.progress = progress;
        firePropertyChange("progress", old, progress);
    }

    /** Applies the user defined dash text font, color, location and angle
     * to the axes of both views.
     * 
     */
    public void loadPreferences() {
        setDashTextFontColor(FontSelectionAction.getDashesFont(), FontSelectionAction.getDashesColor());
        setDashTextXAxis(DashesXaxisPositionAction.getDashesLocation(), 0,
                DashesXaxisPositionAction.getDashesAngleInRadian());
        setDashTextYAxis(DashesYaxisPositionAction.getDashesLocation(), 0,
                DashesYaxisPositionAction.getDashesAngleInRadian());
    }

    /** Initializes the category from a dataBase
     * 
     * @param category
     *      The category to display            
     * @throws java.lang.Exception
     */
    public void init(VisuCategory category) throws Exception {

        DataBase_2 dataBase = new DataBase_2();
        // Progress from the database and from the element data is passed on as this window's own
        // "progress" property. That lets one listener follow the whole loading.
        dataBase.addPropertyChangeListener("progress", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                setProgress((Integer) evt.getNewValue());
            }
        });

        allEltData = new AllElementData();
        allEltData.addPropertyChangeListener("progress", new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                setProgress((Integer) evt.getNewValue());
            }
        });

        allItems = new AllItems(category);

        // The order matters. Items get their range from the loaded database, associations are
        // built from those items, and element data needs both items and the database. Progress
        // moves 5, 40, 60, 90, with the two sub-loaders able to report values in between. The
        // window itself never reports 100.
        setProgress(5);
        dataBase.init(category, allItems);

        setProgress(40);
        allItems.setItemsRange(dataBase);

        associations.init(allItems);

        setProgress(60);
        allEltData.init(allItems, dataBase);

        setProgress(90);
        launch(allEltData);
    }

    /** Loads the category: changes the graphical scales by setting 
     * the values of <code>alleltData</code> 
     * and the associations of animated items to graphical scales.
     *  
     * @param allEltData
     *      The values to be assigned to the scales
     * @param allItems
     *      The items of the category          
     * @param associations
     *      The association of items and graphical scales
     * @throws java.lang.Exception
     */
    public void load(AllElementData allEltData, AllItems allItems, Associations associations) throws Exception {
        this.allEltData = allEltData;

        this.allItems = allItems;

        this.associations = associations;
        // The panel sizes are taken from the views before anything is drawn, so the scales match
        // the space the views have now.
        associations.setMainPanelSize(categoryMainView1.getElementsLayerSize());
        associations.setTimePanelSize(categoryTimeDimensionView1.getElementsLayerSize());

        // With null element data, only the fields and panel sizes are set; the divider is left
        // alone and nothing is displayed.
        if (allEltData != null) {
            // This puts the divider between the main and time views at half the width.
            jSplitPane1.setDividerLocation(0.5);
            launch(this.allEltData);
        }
    }

    /** Displays the category after Initialization
     * 
     * @param allEltData
     * @throws java.lang.Exception
     */
    public void launch(final AllElementData allEltData) throws Exception {
        // The views are set up on the Swing event thread, after what is queued there already.
        // Callers return before the display exists.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                try {
                    // Axis sizes are updated first, so the menu and views start from the current
                    // axis extent.
                    categoryMainView1.updateAxeSize();
                    categoryTimeDimensionView1.updateAxeSize();

                    // Launch of menu
                    menu1.init(CategoryWindow.this, allItems, associations);

                    // Display of categoryMainView

                    categoryMainView1.init(allEltData);

                    // Display Legend2
                    legend21.init(categoryMainView1, associations);
                    
                    // Display of categoryTimeDimensionView
                    categoryTimeDimensionView1.init(allEltData);

                    // Display of Curves
                    computedCurves1.setCategoryTimeDimensionView(categoryTimeDimensionView1);

                } catch (Exception ex) {
                    // Errors during display are shown to the user instead of thrown, because the
                    // caller has already returned.
                    ExceptionSending.display(ex, "Error");
                }
               
            }
        });
    }

    /**
     * The time view's playing line moves to time. Both views animate over transitionDuration.
     */
    public void updateViews(final double time, int transitionDuration) throws Exception {
        categoryMainView1.update(transitionDuration);
        categoryTimeDimensionView1.updatePlayingLine(time, transitionDuration);
    }

    /** Called when accuracy has been moved
     *
     * @throws java.lang.Exception
     */
    public void updateAccuracySliderChange() throws Exception {
        categoryTimeDimensionView1.updateInstant();
    }

    public void displayAllElements() throws Exception {
        categoryMainView1.displayAllElements();
        categoryTimeDimensionView1.displayAllElements();
    }

    public void updateXAxisMainPanelItemChange(ItemDescr item) throws Exception {
        associations.setXAxis(item);
        categoryMainView1.updateXAxisItemChange();
        legend21.fillXAxisItem();
    }

    public void updateYAxisMainPanelItemChange(ItemDescr item) throws Exception {
        associations.setYAxisMainPanel(item);
        categoryMainView1.updateYAxisItemChange();
        legend21.fillYAxisItem();
    }

    /** Called when the item of the y axis of the time panel changes
     *
     * @param item
     * @throws java.lang.Exception
     */
    public void updateYAxisTimePanelItemChange(ItemDescr item) throws Exception {
        associations.setYAxisTimePanel(item);
        categoryTimeDimensionView1.updateYAxisItemChange();
    }

    /**
     * One item sets both size dimensions. After the change the size legend is refilled.
     */
    public void updateSizeXItemChange(ItemDescr item) throws Exception {
        associations.setSizeX(item);
        associations.setSizeY(item);
        categoryMainView1.getAllElementsNode().updateAnimated();
        legend21.fillSizeItem();
    }

    public void updateColorItemChange(ItemDescr item) throws Exception {
        associations.setColor(item);
        categoryMainView1.getAllElementsNode().updateAnimated();
        legend21.fillColorItem();
    }
    

    public void setStroke(boolean stroke) throws Exception {
        associations.setStrokeEnabled(stroke);
        categoryMainView1.getAllElementsNode().updateAnimated();
        legend21.fillStrokeSizeItem();
        legend21.fillStrokeColorItem();
    }

    public void updateStrokeSizeItemChange(ItemDescr item) throws Exception {
        associations.setStrokeSize(item);
        categoryMainView1.getAllElementsNode().updateAnimated();
        legend21.fillStrokeSizeItem();
    }

    public void updateStrokeColorItemChange(ItemDescr item) throws Exception {
        associations.setStrokeColor(item);
        categoryMainView1.getAllElementsNode().updateAnimated();
        legend21.fillStrokeColorItem();
    }

    public void updateShapeItemChange(ItemDescr item) throws Exception {
        associations.setShape(item);
        categoryMainView1.getAllElementsNode().updateAnimated();
        legend21.fillShapeItem();
    }

    /** Called when the linkSize changes
     *
     * @param item
     * @throws java.lang.Exception
     */
    public void updateLinkSizeItemChange(ItemDescr item) throws Exception {
        associations.setLinkSize(item);
        categoryMainView1.getAllElementsLink().updateAnimated();
        legend21.fillLinkSizeItem();
    }

    /** Called when the linkColor changes
     *
     * @param item
     * @throws java.lang.Exception
     */
    public void updateLinkColorItemChange(ItemDescr item) throws Exception {
        associations.setLinkColor(item);
        categoryMainView1.getAllElementsLink().updateAnimated();
        legend21.fillLinkColorItem();
    }

    /** Called when the Elements availaible when using the time slider have 
     * changed.
     *
     * @throws java.lang.Exception
     */
    public void updateDisplayedRangeElements() throws Exception {
        categoryMainView1.getAllElementsNode().updateInstant();
        categoryTimeDimensionView1.updateInstant();
    }

    /** Called when the Links availaible when using the time slider have 
     * changed.
     *
     * @throws java.lang.Exception
     */
    public void updateDisplayedRangeLinks() throws Exception {
        categoryMainView1.getAllElementsLink().updateInstant();
    }

    /** Changes the elements displayed at a given time
     *
     * @throws java.lang.Exception
     */
    public void updateInstantElements() throws Exception {
        categoryMainView1.getAllElementsNode().updateInstant();
    }

    /** Changes the links displayed at a given time
     *
     * @throws java.lang.Exception
     */
    public void updateInstantLinks() throws Exception {
        categoryMainView1.getAllElementsLink().updateInstant();
    }

    public void updateTimeSliderChange() throws Exception {
        menu1.updatePlayingPanel();
        categoryMainView1.updateInstant();
        categoryTimeDimensionView1.updateInstant();
        // The playing line moves at once, with a transition of 0, to the time now set in the menu.
        categoryTimeDimensionView1.updatePlayingLine(menu1.getPlayingMenuPanel().getTime(), 0);
    }

    /** Called when the Shape slider is moved
     *
     * @param val
     * @throws java.lang.Exception
     */
    public void updateShapeSliderChange(double val) throws Exception {
        associations.setSeparateShapeValue(val);
        updateInstantElements();
    }

    /** Called when the size scale is used, and send back new values to the size 
     * graphical scale
     *
     * @param sizeXScale
     * @param sizeYScale
     * @throws java.lang.Exception
     */
    public void updateFromSizeScale(double sizeXScale, double sizeYScale) throws Exception {
        // Only the x factor reaches the scale, so sizeYScale has no effect.
        associations.getSize().getScale().setUserScaleFactor(sizeXScale);
        categoryMainView1.updateInstant();
    }

    /** Called when an Element is selected.
     *
     * @param node
     */
    public void selectElement(CategoryViewNode node) {
        // If the legend or main view fails, the error is dropped, and the time view still gets the
        // selection.
        try {
            getLegendComponent().setValues(categoryMainView1.getValuesOfElement(node));
            categoryMainView1.selectElement(node);
        } catch (Exception e) {
        }
        // This is outside the try, so it runs even when the main view fails.
        categoryTimeDimensionView1.selectElement(node);
    }

    /** Called when a link is selected.
     *
     * @param node
     * @throws java.lang.Exception
     */
    public void selectLink(LinkNode node) throws Exception {
        getLegendComponent().setValues(categoryMainView1.getValuesOfLink(node));
        // A link is selected through the same main view method as an element. Unlike
        // selectElement, errors here reach the caller and the time view is not told.
        categoryMainView1.selectElement(node);
    }

    /** Called when an Element is unselected.
     *
     * @param node
     */
    public void unselectElement(CategoryViewNode node) {
        // As in selectElement, failures in the legend and main view are ignored, and the time view
        // is always updated.
        try {
            // The cast picks the overload of setValues for item values.
            getLegendComponent().setValues((ItemsRawValues) null);
            categoryMainView1.unselectElement(node);
        } catch (Exception e) {
        }
        categoryTimeDimensionView1.unselectElement(node);
    }

    /** Called when a Link is unselected.
     *
     * @param node
     */
    public void unselectLink(LinkNode node) {
        // The cast picks the overload of setValues for link values.
        getLegendComponent().setValues((LinksRawValues) null);
        categoryMainView1.unselectElement(node);
    }

    public void setHideElement(boolean enableHide, CategoryViewNode node) {
        categoryMainView1.setHideElement(enableHide, node);
        categoryTimeDimensionView1.setHideElement(enableHide, node);
    }

    /** Sets the font and color of the dash texts of both views.
     *
     * @param font
     * @param color
     */
    public void setDashTextFontColor(Font font, Color color) {
        categoryMainView1.getAxes().setDashTextFont(font);
        categoryMainView1.getAxes().setDashTextColor(color);

        categoryTimeDimensionView1.getAxes().setDashTextFont(font);
        categoryTimeDimensionView1.getAxes().setDashTextColor(color);
    }

    /** Sets the location and rotation of the x axis dash texts of both views.
     *
     * @param location
     * @param oldAngleInRadians
     * @param newAngleInRadians
     */
    public void setDashTextXAxis(Point2D location, double oldAngleInRadians, double newAngleInRadians) {
        categoryMainView1.getAxes().getXAxis().setDashTextLocation(location);
        categoryMainView1.getAxes().getXAxis().setDashTextRotation(oldAngleInRadians, newAngleInRadians);

        categoryTimeDimensionView1.getAxes().getXAxis().setDashTextLocation(location);
        categoryTimeDimensionView1.getAxes().getXAxis().setDashTextRotation(oldAngleInRadians, newAngleInRadians);
    }

    /** Sets the location and rotation of the y axis dash texts of both views.
     *
     * @param location
     * @param oldAngleInRadians
     * @param newAngleInRadians
     */
    public void setDashTextYAxis(Point2D location, double oldAngleInRadians, double newAngleInRadians) {
        categoryMainView1.getAxes().getYAxis().setDashTextLocation(location);
        categoryMainView1.getAxes().getYAxis().setDashTextRotation(oldAngleInRadians, newAngleInRadians);

        categoryTimeDimensionView1.getAxes().getYAxis().setDashTextLocation(location);
        categoryTimeDimensionView1.getAxes().getYAxis().setDashTextRotation(oldAngleInRadians, newAngleInRadians);
    }

    public LegendComponent getLegendComponent() {
        return legend21.legendComponent;
    }

   
// Getters.

    public CategoryMainView getCategoryMainView() {
        return categoryMainView1;
    }

    public CategoryTimeDimensionView getCategoryTimeDimensionView() {
        return categoryTimeDimensionView1;
    }

    public Menu getMenu() {
        return menu1;
    }

    public Associations getAssociations() {
        return associations;
    }

    /**
     * This runs the window alone, with no category loaded.
     */
    public static void main(String[] args) {
        try {
            CategoryWindow c = new CategoryWindow();
            MainTest.run(c);



        } catch (Exception ex) {
            Logger.getLogger(CategoryWindow.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    //GEN-BEGIN:initComponents
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        menu1 = new Menu();
        jSplitPane1 = new JSplitPane();
        categoryMainView1 = new CategoryMainView();
        legend21 = new Legend2();
        categoryTimeDimensionView1 = new CategoryTimeDimensionView();
        computedCurves1 = new ComputedCurves();

        setDividerSize(8);
        setDoubleBuffered(true);
        setOneTouchExpandable(true);
        setPreferredSize(new java.awt.Dimension(1280, 800));

        menu1.setMinimumSize(new java.awt.Dimension(200, 13));
        menu1.setName("menu1"); // NOI18N
        menu1.setPreferredSize(new java.awt.Dimension(200, 756));
        // The menu sits on the left of this split pane. On the right, a nested split pane holds
        // the main view and the time view.
        setLeftComponent(menu1);

        jSplitPane1.setDividerSize(8);
        // With a weight of 0.5, extra width is shared equally between the two views.
        jSplitPane1.setResizeWeight(0.5);
        jSplitPane1.setDoubleBuffered(true);
        jSplitPane1.setName("jSplitPane1"); // NOI18N
        jSplitPane1.setOneTouchExpandable(true);

        categoryMainView1.setDoubleBuffered(true);
        categoryMainView1.setName("categoryMainView1"); // NOI18N
        categoryMainView1.setPreferredSize(new java.awt.Dimension(500, 100));

        legend21.setMinimumSize(new java.awt.Dimension(245, 216));
        legend21.setName("legend21"); // NOI18N
        legend21.setPreferredSize(new java.awt.Dimension(245, 216));

        GroupLayout categoryMainView1Layout = new GroupLayout(categoryMainView1);
        categoryMainView1.setLayout(categoryMainView1Layout);
        categoryMainView1Layout.setHorizontalGroup(
            categoryMainView1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(legend21, GroupLayout.DEFAULT_SIZE, 396, Short.MAX_VALUE)
        );
        categoryMainView1Layout.setVerticalGroup(
            categoryMainView1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(categoryMainView1Layout.createSequentialGroup()
                .addComponent(legend21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(283, Short.MAX_VALUE))
        );

        jSplitPane1.setLeftComponent(categoryMainView1);

        categoryTimeDimensionView1.setDoubleBuffered(true);
        categoryTimeDimensionView1.setName("categoryTimeDimensionView1"); // NOI18N
        categoryTimeDimensionView1.setPreferredSize(new java.awt.Dimension(500, 100));

        computedCurves1.setName("computedCurves1"); // NOI18N

        GroupLayout categoryTimeDimensionView1Layout = new GroupLayout(categoryTimeDimensionView1);
        categoryTimeDimensionView1.setLayout(categoryTimeDimensionView1Layout);
        categoryTimeDimensionView1Layout.setHorizontalGroup(
            categoryTimeDimensionView1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(computedCurves1, GroupLayout.DEFAULT_SIZE, 396, Short.MAX_VALUE)
        );
        categoryTimeDimensionView1Layout.setVerticalGroup(
            categoryTimeDimensionView1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(categoryTimeDimensionView1Layout.createSequentialGroup()
                .addComponent(computedCurves1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(377, Short.MAX_VALUE))
        );

        jSplitPane1.setRightComponent(categoryTimeDimensionView1);

        setRightComponent(jSplitPane1);
    }// </editor-fold>                        
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private CategoryMainView categoryMainView1;
    private CategoryTimeDimensionView categoryTimeDimensionView1;
    private ComputedCurves computedCurves1;
    private JSplitPane jSplitPane1;
    private Legend2 legend21;
    private Menu menu1;
    // End of variables declaration//GEN-END:variables
}
