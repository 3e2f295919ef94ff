package DataBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * <code>SaveReader</code> reads a save of the application written by {@link SaveWriter}.
 */
public class SaveReader{

    /**
     * Read the save stored in the given file.
     * @param file The project file
     * @return The save it holds
     * @throws java.lang.Exception In case of problem
     */
    public static Save load(File file) throws Exception {
        FileInputStream f = null;
        ObjectInputStream o = null;
        try {
            f = new FileInputStream(file);
            // If the stream header cannot be read, o stays null and only f is closed.
            o = new ObjectInputStream(f);
            // A file holding another type throws ClassCastException, which is not wrapped.
            return (Save) o.readObject();
        } catch (IOException | ClassNotFoundException ex) {
            // The cause is kept with the exception.
            throw new Exception("A problem occured while trying to read the file.", ex);
        } finally {
            // Closing o also closes f; the second close then has no effect.
            if (o != null) {
                o.close();
            }
            if (f != null) {
                f.close();
            }
        }
    }
}
