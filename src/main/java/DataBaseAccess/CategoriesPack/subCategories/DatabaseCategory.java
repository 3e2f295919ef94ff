package DataBaseAccess.CategoriesPack.subCategories;

import ObroZo.ErrorsManagement.ExceptionSending;

import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <code>DatabaseCategory</code> represents one of the category in the database. 
 */
public class DatabaseCategory implements Serializable, Category{
    private File file;
    private ArrayList<DataBaseVariable> variables;
    private DataBaseVariable keyVar;
    
    // Constructor
    /**
     * Create a DatabaseCategory using a File object.
     * @param file The File which is representing the category in the file system
     * @throws Exception In case of problem
     */
    public DatabaseCategory(File file) throws Exception {
        this.file = file;
        variables = new ArrayList<DataBaseVariable>();
        // The variable list is filled at construction, so a category always reflects the header
        // line of its file as read at that moment.
        AskItemsToDataBase();
    }
    
    /**
     * Get all items of the category in the file, create the corresponding 
     * DatabaseVariable objects and put them in a list.
     */
    public void AskItemsToDataBase() throws Exception{
        try(BufferedReader lecteurAvecBuffer = new BufferedReader(new FileReader(getAccessName()))){ // Create a reader for the file
            String ligne;
            // Only the first line is read, as a comma-separated list of variable names. An empty
            // file gives no variables.
            if((ligne = lecteurAvecBuffer.readLine()) != null){
                int i=0;
                int size=ligne.length();
                int begin=0;
                String name;
                while(i<size){
                    // The scan moves to the next comma or to the end of the line. The names are
                    // not trimmed or unescaped, so "a, b" yields "a" and " b".
                    while(i<size && ligne.charAt(i)!=','){
                        i++;
                    }
                    // Consecutive commas produce an empty name. A trailing comma adds no extra
                    // name because i passes size.
                    name=ligne.substring(begin, i);
                    variables.add(new DataBaseVariable(name, this));
                    i++;
                    begin=i;
                }
            }
        }catch ( FileNotFoundException exc ) {
            // When the file is missing, the error is reported and the category keeps an empty
            // variable list.
            ExceptionSending.send("Error while opening the file: " + file.getName() + " not found.", exc);
        }catch (IOException ex){
            Logger.getLogger("global").log(Level.SEVERE, null, ex);
        }
    }
    
    // Getters-Setters
    public File getFile() {
        return file;
    }
    
    public void setFile(File file) {
        this.file = file;
    }
    
    public String getName() {
        return file.getName();
    }
    
    public String getAccessName() {
        return file.getPath();
    }
    
    @Override
    public ArrayList<DataBaseVariable> getVariables() {
        return variables;
    }
    
    public void setVariables(ArrayList val) {
        variables=val;
    }
    
    public DataBaseVariable getVariable(int index) {
        return variables.get(index);
    }
    
    /**
     * Set the boolean value 'dynamic' of all variables in the category
     * @param val The value to set
     */
    public void setDynamic(boolean val){
        for(DataBaseVariable item: variables){
            item.dynamic=val;
        }
    }
    
    public DataBaseVariable getKeyVariable() {
        return keyVar;
    }
    
    public void setKeyVariable(DataBaseVariable keyVar) {
        this.keyVar=keyVar;
    }
    
    /**
     * Override of 'equals' method
     * @param obj The Object to test
     * @return Return true if the Categories have the same name
     */
    @Override
    public boolean equals(Object obj){
        try{
            DatabaseCategory c= (DatabaseCategory) obj;
            // The names are compared as they are. A non-category or null argument returns false.
            return c.getName().equals(getName());
        }catch(Exception e){
            return false;
        }
    }
    
    @Override
    public String toString(){
        return file.getName();
    }
}
