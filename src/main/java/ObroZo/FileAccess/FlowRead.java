package ObroZo.FileAccess;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reader that remembers the last line read, so it can be read again after the loop condition.
 */
public class FlowRead extends BufferedReader {
	
	private String line;
	
	/**Ouverture d'un flux en lecture sur le fichier
	 * @param file fichier
	 */
	public FlowRead(File file) throws Exception {
		super(new FileReader(file));
	}
	
	/**Retourne la prochaine ligne du fichier.
	 * @return retourne La prochaine ligne du fichier.
	 */
	public String getNextLine() throws IOException {
		// Null at end of file, and getLine then returns null too.
		line = readLine();
		return line;
	}
	
	/**Retourne la ligne courrante du fichier.
	 * @return retourne La ligne courrante du fichier.
	 */
	public String getLine() {
		return line;
	}
}
