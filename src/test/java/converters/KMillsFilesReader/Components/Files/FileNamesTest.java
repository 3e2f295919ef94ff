/*
 * Checks how run directories and data files are recognised from their names, using real entries in
 * a temporary folder so that the checks can tell a directory from a file.
 */
package converters.KMillsFilesReader.Components.Files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Run and variable names read from the names of the K. Mills directories and files.
 */
class FileNamesTest {

	@Test
	void runDirectoriesAreNamedByTheirRun(@TempDir Path dir) throws Exception {
		File run = dir.resolve("Runner_Run12TimeStamp99").toFile();
		run.mkdir();
		assertTrue(new RunDir(run).isFileCorrect());
		// The label is the "Run<n>" just before "TimeStamp", not an earlier "Run".
		assertEquals("Run12", new RunDir(run).toString());
		// This path has a Run label but no "TimeStamp", and it is never created on disk.
		assertFalse(new RunDir(dir.resolve("sim_Run3").toFile()).isFileCorrect());
		File file = dir.resolve("a_Run1TimeStamp2.txt").toFile();
		file.createNewFile();
		assertFalse(new RunDir(file).isFileCorrect(), "a file is no run directory");
	}

	@Test
	void dataFilesAreParametersOrNodes(@TempDir Path dir) throws Exception {
		// The two data names share the same Run1TimeStamp10 suffix, so only the part before "Run"
		// tells them apart.
		File loss = dir.resolve("LossRun1TimeStamp10.txt").toFile();
		File queue = dir.resolve("BackboneQueueRun1TimeStamp10.txt").toFile();
		File other = dir.resolve("notes.txt").toFile();
		loss.createNewFile();
		queue.createNewFile();
		other.createNewFile();
		// For each name the variable is the text before "Run". Loss counts as a correctly named
		// parameter file, BackboneQueue only as a nodes file, and a name without that pattern
		// counts as neither.
		assertEquals("Loss", new ParameterFile(loss).toString());
		assertTrue(new ParameterFile(loss).isNameCorrect());
		assertFalse(new ParameterFile(loss).isNodesFile());
		assertEquals("BackboneQueue", new ParameterFile(queue).toString());
		assertFalse(new ParameterFile(queue).isNameCorrect());
		assertTrue(new ParameterFile(queue).isNodesFile());
		assertFalse(new ParameterFile(other).isNameCorrect() || new ParameterFile(other).isNodesFile());
	}
}
