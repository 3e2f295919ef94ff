/*
 * Shows and edits a variable or a category in a property sheet panel, and pushes each edit back
 * into the domain objects. A displayInfo overload wraps the selected object in a bean and resolves
 * its property descriptors, choosing custom editors by fixed descriptor index for link and created
 * items. It loads the sheet from the bean and attaches handlers from one name-keyed listener map.
 * Each handler writes the edited property into the bean, updates the variable or category, and
 * usually re-fires the change from this panel. Some handlers also fire VARIABLE_CHANGE_EVENT,
 * which subscribers registered through addVariableChangeListener receive.
 */
package GUI.ItemChooserPack.Components.PropertySheet;

import DataBaseAccess.CategoriesPack.VisuCategory;
import DataBaseAccess.CategoriesPack.subCategories.Category;
import DataBaseAccess.CategoriesPack.subCategories.CreatedVariablesCategory;
import DataBaseAccess.CategoriesPack.subCategories.DatabaseCategory;
import DataBaseAccess.ItemsPack.VariablePack.ComposedVariable;
import DataBaseAccess.ItemsPack.VariablePack.CreatedVariable;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;
import DataBaseAccess.ItemsPack.VariablePack.VariableDescr;

import GUI.ItemChooserPack.Components.Functions.FunctionInterface;
import GUI.ItemChooserPack.Components.PropertySheet.Category.CategoryBean;
import GUI.ItemChooserPack.Components.PropertySheet.Category.DefaultBeanInfoResolver;
import GUI.ItemChooserPack.Components.PropertySheet.Item.FunctionItemCreatedEditor;
import GUI.ItemChooserPack.Components.PropertySheet.Item.ItemBean;
import GUI.ItemChooserPack.Components.PropertySheet.Item.ItemCreatedEditor;
import GUI.ItemChooserPack.Components.PropertySheet.Item.ItemLinkEditor;

import com.l2fprod2.common.propertysheet.DefaultProperty;
import com.l2fprod2.common.propertysheet.KeyButton;
import com.l2fprod2.common.propertysheet.NumericButton;
import com.l2fprod2.common.propertysheet.Property;
import com.l2fprod2.common.propertysheet.PropertySheetPanel;
import com.l2fprod2.common.swing.LookAndFeelTweaks;

import java.awt.BorderLayout;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class PropertySheetPage extends JPanel{

    /**
     * Fired by the handlers that change an operand, a link endpoint or the link flag, so
     * subscribers can react to a changed variable definition.
     */
    public static final String VARIABLE_CHANGE_EVENT = "VariableChange";
    private VisuCategory category;
    /**
     * Beans wrapping the displayed item and category; handlers write edited properties into them.
     */
    ItemBean data;
    CategoryBean categoryData;
    PropertySheetPanel sheet;
    DefaultBeanInfoResolver resolver;
    BeanInfo beanInfo;
    /**
     * The object the handlers mutate; it must be set by a displayInfo call before any edit event
     * arrives.
     */
    VariableDescr item;
    Category currentCategory;
    /**
     * A single map holds both item and category handlers, since each is looked up by property name
     * alone.
     */
    HashMap<String, PropertyChangeListener> itemListeners, categoryListeners;

    public PropertySheetPage() {
        setLayout(LookAndFeelTweaks.createVerticalPercentLayout());
        sheet = new PropertySheetPanel();
        // Sorting stays off so properties keep descriptor order; handlers rely on that when they
        // reach the formula as getProperties()[8].
        sheet.table.getColumnModel().getColumn(0).setPreferredWidth(10);
        sheet.setMode(1);
        sheet.setDescriptionVisible(false);
        sheet.setSortingCategories(false);
        sheet.setSortingProperties(false);
        // With the "*" constraint the sheet fills the remaining height of the percent layout.
        add(sheet, "*");
        itemListeners = new HashMap<String, PropertyChangeListener>();
        // The map must exist before setListeners fills it.
        setListeners();
        
    }

    public void reset(){
        item = null;
        sheet.setCurrentVariable(item);
        
        // A fresh iterator is requested on every pass, so each removal works on the current
        // contents until the sheet is empty.
        while(sheet.propertyIterator().hasNext()){
            sheet.removeProperty(sheet.propertyIterator().next());
        }
        sheet.repaint();

    }

    public void displayInfo(DatabaseCategory category){
        currentCategory = category;
        categoryData = new CategoryBean(category);
        resolver = new DefaultBeanInfoResolver();
        beanInfo = resolver.getBeanInfo(categoryData);
        // Gives the table the category's variables before the properties are built.
        sheet.table.currentItems = category.getVariables();
        sheet.setProperties(beanInfo.getPropertyDescriptors());
        // Detaching handlers before readFromObject keeps the load of current values from running
        // the write-back handlers; they are attached again once the sheet is filled.
        removeListeners();
        sheet.readFromObject(categoryData);
        addListeners();
    }

    public void displayInfo(CreatedVariablesCategory category){
        try {
            currentCategory = category;
            categoryData = new CategoryBean(category);
            resolver = new DefaultBeanInfoResolver();
            beanInfo = resolver.getBeanInfo(categoryData);
            // Clearing the write method makes the third descriptor read-only for created-variable
            // categories; an IntrospectionException raised here is logged and the sheet keeps its
            // previous content.
            beanInfo.getPropertyDescriptors()[2].setWriteMethod(null);
            sheet.setProperties(beanInfo.getPropertyDescriptors());
            removeListeners();
            sheet.readFromObject(categoryData);
            addListeners();
        } catch (IntrospectionException ex) {
            Logger.getLogger(PropertySheetPage.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void displayInfo(VariableDescr item) {
        this.item = item;
        data = new ItemBean(item);
        resolver = new DefaultBeanInfoResolver();
        beanInfo = resolver.getBeanInfo(data);
        // Only database variables become the table's current item; other kinds leave the previous
        // value there.
        if(item instanceof DataBaseVariable){
            sheet.table.currentItem = (DataBaseVariable)item;
        }
        // A link item is cast to DataBaseVariable, so linkItem is only expected on that kind. The
        // static ItemLinkEditor.items is set before the properties are built, so both endpoint
        // editors offer the parent category's variables.
        if (item.linkItem == true) {
            ItemLinkEditor.items =   ((DataBaseVariable)item).categoryParent.getVariables();
            beanInfo.getPropertyDescriptors()[10].setPropertyEditorClass(ItemLinkEditor.class);
            beanInfo.getPropertyDescriptors()[11].setPropertyEditorClass(ItemLinkEditor.class);
        }else{
            // Without a link, these descriptors fall back to the default editor, clearing any
            // editor class set on them before.
            beanInfo.getPropertyDescriptors()[10].setPropertyEditorClass(null);
            beanInfo.getPropertyDescriptors()[11].setPropertyEditorClass(null);
        }
        if (item.createdItem == true) {
             // The VisuCategory stored by setCategory reaches the created-item editors through a
             // static field; if setCategory was never called, they receive null.
             ItemCreatedEditor.category = category;
            beanInfo.getPropertyDescriptors()[6].setPropertyEditorClass(ItemCreatedEditor.class);
            beanInfo.getPropertyDescriptors()[7].setPropertyEditorClass(ItemCreatedEditor.class);
            beanInfo.getPropertyDescriptors()[8].setPropertyEditorClass(FunctionItemCreatedEditor.class);
        }
        sheet.setCurrentVariable(item);
        sheet.setProperties(beanInfo.getPropertyDescriptors());
        removeListeners();
        sheet.readFromObject(data);
        sheet.repaint();
        addListeners();
    }


    private void addListeners(){
        for (Property p : sheet.getProperties()) {
            // A property with no entry in the map gets whatever get returns for a missing key,
            // which is null.
            p.addPropertyChangeListener(itemListeners.get(p.getName()));
        }
    }

    private void removeListeners(){
        for (Property p : sheet.getProperties()) {
            // This runs after setProperties, so it detaches handlers from the properties just
            // installed, not from those of the previous display.
            p.removePropertyChangeListener(itemListeners.get(p.getName()));
        }
    }

    private void setListeners(){
        /*
         * Item properties listeners
         */
        itemListeners.put("name", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                Property prop = (Property)evt.getSource();
                // Both the bean and the item are updated: the bean through writeToObject, the item
                // through its name field.
                prop.writeToObject(data);
                item.name = (String) prop.getValue();
                
                // After a rename, the formula of a created item in property 8 is refreshed.
                if (item instanceof CreatedVariable)
                    sheet.getProperties()[8].setValue(((CreatedVariable) item).getFormule());
                // A null old value makes the event fire even when the name did not change.
                firePropertyChange(prop.getName(), null, prop.getValue());
            }
        });

        itemListeners.put("numeric", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                Property prop = (Property)evt.getSource();
                prop.writeToObject(data);
                // The property value is a NumericButton, and its selection state is the numeric
                // flag.
                boolean numeric = ((NumericButton)prop.getValue()).isSelected();
                item.setNumeric(numeric);
                firePropertyChange(prop.getName(), null, prop.getValue());
            }
        });

        itemListeners.put("dynamic", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                Property prop = (Property)evt.getSource();
                prop.writeToObject(data);
                // Only the item is updated here; no event leaves the panel for this property.
                item.dynamic = (Boolean)prop.getValue();
            }
        });

        itemListeners.put("item1ForCreated", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                Property prop = (Property)evt.getSource();
                prop.writeToObject(data);
                // Operand selection assumes the item is a ComposedVariable; any other kind makes
                // the cast throw.
                DataBaseVariable var = (DataBaseVariable)prop.getValue();
                ((ComposedVariable)item).setItem1(var);
                firePropertyChange(prop.getName(), null, prop.getValue());
                firePropertyChange(VARIABLE_CHANGE_EVENT, null, prop.getValue());
            }
        });

        itemListeners.put("item2ForCreated", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                Property prop = (Property)evt.getSource();
                prop.writeToObject(data);
                DataBaseVariable var = (DataBaseVariable)prop.getValue();
                ((ComposedVariable)item).setItem2(var);
                firePropertyChange(prop.getName(), null, prop.getValue());
                firePropertyChange(VARIABLE_CHANGE_EVENT, null, prop.getValue());
            }
        });

        itemListeners.put("functionForCreated", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                Property prop = (Property)evt.getSource();
                // Property 8 also shows the formula: setting it to that text is not a new function.
                if (!(prop.getValue() instanceof FunctionInterface))
                    return;
                prop.writeToObject(data);
                ((CreatedVariable)item).functionName = (FunctionInterface)prop.getValue();
                sheet.getProperties()[8].setValue(((CreatedVariable) item).getFormule());
            }
        });

        itemListeners.put("link", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // Turning the link on or off resets the visual attribute, then displayInfo
                // rebuilds the sheet, so descriptors 10 and 11 gain or lose ItemLinkEditor for the
                // new state.
                if(item instanceof DataBaseVariable){
                    Property prop = (Property)evt.getSource();                    
                    prop.writeToObject(data);
                    ((DataBaseVariable)item).setLinkVariable((Boolean) prop.getValue());
                    item.setVisualAttribute("Not Selected");
                    displayInfo(item);
                    firePropertyChange(prop.getName(), null, prop.getValue());
                    firePropertyChange(VARIABLE_CHANGE_EVENT, null, prop.getValue());
                }else{
                    // For other variable kinds nothing is written back to the bean or the item, so
                    // redisplaying the item unchecks the option again. The event reports false so
                    // that listeners see the option as off.
                    JOptionPane.showMessageDialog(sheet, "This option is not available yet for Created Variables.");
                    displayInfo(item);
                    Property prop = (Property)evt.getSource();  
                    firePropertyChange(prop.getName(), null, (Boolean) false);
                }
                
            }
        });

        itemListeners.put("departureNodeForLink", new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                Property prop = (Property)evt.getSource();
                prop.writeToObject(data);
                ((ComposedVariable)item).setItem1((DataBaseVariable)prop.getValue());
                firePropertyChange(prop.getName(), null, prop.getValue());
                firePropertyChange(VARIABLE_CHANGE_EVENT, null, prop.getValue());
            }
        });

        itemListeners.put("arrivalNodeForLink", new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                Property prop = (Property)evt.getSource();
                prop.writeToObject(data);
                ((ComposedVariable)item).setItem2((DataBaseVariable)prop.getValue());
                firePropertyChange(prop.getName(), null, prop.getValue());
                 firePropertyChange(VARIABLE_CHANGE_EVENT, null, prop.getValue());
            }
        });

        /*
         * Category properties listeners
         */

        itemListeners.put("dynamicCategory", new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                Property prop = (Property)evt.getSource();
                prop.writeToObject(categoryData);
                // The KeyButton carries both the dynamic flag and the chosen key variable. The
                // handler assumes the current category is a DatabaseCategory, which only
                // displayInfo(DatabaseCategory) sets.
                KeyButton button = (KeyButton)prop.getValue();
                ((DatabaseCategory)currentCategory).setDynamic(button.isSelected());
                ((DatabaseCategory)currentCategory).setKeyVariable(button.getKeyItem());
                firePropertyChange(prop.getName(), null, prop.getValue());
            }
        });
    }

    public void addVariableChangeListener(PropertyChangeListener listener){
        // Registers only for VARIABLE_CHANGE_EVENT; per-property events go through the ordinary
        // property-change listeners of this panel.
        super.addPropertyChangeListener(VARIABLE_CHANGE_EVENT, listener);
    }

    public void setCategory(VisuCategory category) {
        // Call this before displaying a created item so its editors receive the category.
        this.category = category;
    }

    /**
     * A boolean property under a "General" group, whose group is itself a DefaultProperty with no
     * type.
     */
    public static class NumericProperty extends DefaultProperty {

        public NumericProperty() {
            DefaultProperty category = new DefaultProperty();
            category.setName("General");
            category.setDisplayName("General");
            category.setType(null);

            setName("numeric");
            setCategory(category);
            setDisplayName("Numeric");
            setShortDescription("color.desc");
            setType(boolean.class);
        }
    }

    /**
     * The group is a boolean "link" property starting at false, and the departure-node property
     * sits beneath it; the departureNodeForLink name ties it to the matching handler.
     */
    public static class LinkItemFromProperty extends DefaultProperty {

        public LinkItemFromProperty() {
            DefaultProperty category = new DefaultProperty();
            category.setName("link");
            category.setDisplayName("Link Item");
            category.setValue(false);
            category.setType(boolean.class);

            setName("departureNodeForLink");
            setCategory(category);
            setDisplayName("Departure Nodes");
            setShortDescription("color.desc");
            setType(boolean.class);
        }
    }

    /**
     * Same "link" group as above, holding the arrival-node property, which is handled under
     * arrivalNodeForLink.
     */
    public static class LinkItemToProperty extends DefaultProperty {

        public LinkItemToProperty() {
            DefaultProperty category = new DefaultProperty();
            category.setName("link");
            category.setDisplayName("Link Item");
            category.setValue(false);
            category.setType(boolean.class);

            setName("arrivalNodeForLink");
            setCategory(category);
            setDisplayName("Arrival Nodes");
            setShortDescription("color.desc");
            setType(boolean.class);
        }
    }

    public static class ColorComponentProperty extends DefaultProperty {

        /**
         * Display name and description are derived from the name: "red" gives "red.name" and
         * "red.desc".
         */
        public ColorComponentProperty(String name) {
            setName(name);
            setDisplayName(name + ".name");
            setShortDescription(name + ".desc");
            setType(int.class);
        }
    }

    /**
     * Opens the page standalone on a new CreatedVariable under the system look and feel, without
     * calling setCategory first.
     */
    public static void main(String[] args) throws Exception {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        LookAndFeelTweaks.tweak();
        PropertySheetPage sheet = new PropertySheetPage();
        VariableDescr item = new CreatedVariable("toto");
        sheet.displayInfo(item);
        JFrame frame = new JFrame("PropertySheet");
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add("Center", sheet);
        // Closing the window ends the program.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setLocation(100, 100);
        frame.setVisible(true);
    }

}
