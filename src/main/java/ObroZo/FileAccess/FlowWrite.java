package ObroZo.FileAccess;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * <P> Classe pour l'écriture dans un fichier.
 */
public class FlowWrite extends BufferedWriter{

	/**
	 * Never assigned here; writes go through the inherited BufferedWriter.
	 */
	BufferedWriter writer;
	
	/**Ouverture d'un flux en écriture sur le fichier
	 * @param file fichier
	 */
	public FlowWrite(File file) throws IOException {
		// An existing file is truncated, not appended to.
		super(new FileWriter(file));
	}
	
}
