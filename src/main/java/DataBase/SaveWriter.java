package DataBase;

import GUI.VisualizationFrame;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * <code>SaveWriter</code> is used to save the data of the application to a file.
 */
public class SaveWriter{
    
    /**
     * Write the data to the save file of the frame.
     * @param frame The reference to the frame
     * @return A boolean stating if the operation has been realised
     * @throws java.lang.Exception In case of problem
     */
    public static boolean save(VisualizationFrame frame) throws Exception {
        FileOutputStream f = null;
        ObjectOutputStream o = null;
	try {
            Save save=new Save(frame); 
            // The target path is the frame's saved file, and any existing content is overwritten.
            f = new FileOutputStream(frame.getSavedFile());
            o = new ObjectOutputStream(f);
            o.writeObject(save);
            o.flush();
	} catch (IOException ex) {
            // Only IOException is wrapped. CloneNotSupportedException from Save and serialization
            // errors of other kinds pass through unchanged.
            throw new Exception("A problem occured while trying to write the file.", ex);
        } finally {
            // Runs whether or not the write succeeded. The method returns true only when no
            // exception occurred.
            close(f,o);
	}
	return true;
    }
   
    /**
     * Close the FileOutputStream and the ObjectOutputStream used to write to the file.
     * @param f The FileOutputStream
     * @param o The ObjectOutputStream
     * @throws java.io.IOException In case of problem
     */
    public static void close(FileOutputStream f, ObjectOutputStream o) throws IOException{
        // The object stream is closed before the file stream it wraps.
        if (o != null) {
            o.close();
        }
        if (f != null) {
            f.close();
        }
    }
}
