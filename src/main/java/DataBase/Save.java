package DataBase;

import Computation.AllElementData;
import Computation.AllItems;

import DataBaseAccess.CategoriesPack.VisuCategory;

import GUI.VisualizationFrame;
import GUI.components.Associations;

import java.io.Serializable;

/**
 * <code>Save</code> represents a save of the application. 
 */
public class Save implements Serializable{
    
    static final long serialVersionUID = -6756364686697947626L;
    
    /**
     * Selected tab index at save time.
     */
    public int position;
    VisuCategory category;
    protected AllElementData<?,?> allEltData;
    protected AllItems allItems;
    protected Associations associations;
    
    // Constructor
    /**
     * Construct a save representing the data contained in the application.
     * @param frame The reference to the frame 
     * @throws java.lang.CloneNotSupportedException 
     */
    public Save(VisualizationFrame frame) throws CloneNotSupportedException{
        // The Save captures references to the frame's current data, so writing it serializes
        // whatever those objects hold at that moment.
        position=frame.getTabbedPane().getSelectedIndex();
        // The category comes from the item chooser's current selection, which is assumed to be
        // non-null.
        category=frame.getItemChooser().getItemsSelected().getCategory();
        allEltData=frame.getCategoryWindow().allEltData;
        allItems=frame.getCategoryWindow().allItems;
        associations=frame.getCategoryWindow().associations;
    }
    
    // Getters
    public VisuCategory getCategory() {
        return category;
    }

    public AllElementData<?,?> getAllEltData() {
        return allEltData;
    }

    public AllItems getAllItems() {
        return allItems;
    }

    public Associations getAssociations() {
        return associations;
    }
}
