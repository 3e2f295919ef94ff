/*
 * Builds a list holding one node file, made from a queue file with a column for each of nodes A
 * and B, and merges it into one CSV row per time and node. It checks that node B, whose value ends
 * each line with no tab after it, still gets its value, and that the space in " 7" does not reach
 * the output.
 */
package converters.KMillsFilesReader.Components.AbstractClasses;

import static org.junit.jupiter.api.Assertions.assertEquals;

import converters.KMillsFilesReader.Nodes.AllNodesAndParametersFile;
import converters.KMillsFilesReader.Nodes.AllNodesFile;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The merge reads the last field of a line, which no tab follows.
 */
class AllElementsAndParametersFileTest {

	@Test
	void lastElementGetsItsValues(@TempDir Path dir) throws Exception {
		File queue = dir.resolve("BackboneQueueRun1TimeStamp10.txt").toFile();
		Files.writeString(queue.toPath(), "0.0\t5\t 7\n1.0\t6\t8\n");
		ArrayList<AllNodesFile> files = new ArrayList<AllNodesFile>();
		files.add(new AllNodesFile(queue, "BackboneQueue", 2));
		File merged = new AllNodesAndParametersFile(files, new String[] {"A", "B"});
		assertEquals(List.of("Time,Node,BackboneQueue", "0.0,A,5", "0.0,B,7", "1.0,A,6", "1.0,B,8"), Files.readAllLines(merged.toPath()));
		// Asking for field 2 of a line that has only fields 0 and 1 gives null instead of failing.
		assertEquals(null, ((AllElementsAndParametersFile) merged).getValue("1.0\t6", 2), "past the last field");
		files.get(0).delete();
		merged.delete();
	}
}
