package ObroZo.FileType;

import java.io.File;
import java.nio.file.StandardCopyOption;

/**
 * <code>MyFile</code> is a File shown by its name alone.
 */
public class MyFile extends File {
	private static final long serialVersionUID = 1L;

	public MyFile(File f) {
		super(f.getPath());
	}

	public MyFile(String path) {
		super(path);
	}

	/**
	 * Moves a file, replacing the target. When renaming fails (e.g. across file systems), the file
	 * is copied and the source deleted.
	 * @param from the file to move
	 * @param to its new place
	 * @throws Exception when the file could not be moved
	 */
	public static void move(File from, File to) throws Exception {
		// Two paths to one file, e.g. "a/../p.csv" and "p.csv", must stop here: the delete below
		// would remove the source itself.
		if (from.getCanonicalFile().equals(to.getCanonicalFile())) {
			return;
		}
		if (to.exists()) {
			to.delete();
		}
		if (!from.renameTo(to)) {
			try {
				java.nio.file.Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (Exception ex) {
				throw new Exception("The file " + from.getPath() + " could not be moved to " + to.getPath() + ".", ex);
			}
			// The source is only removed once the copy has succeeded.
			from.delete();
		}
	}

	@Override
	public String toString() {
		return getName();
	}
}
