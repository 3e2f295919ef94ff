/*
 * Writes small XML files and reads them through the reader. The first test covers the column names
 * for each variable, which data files are used, and the names of the side files. The second test
 * covers a file that is not XML at all.
 */
package converters.KMillsFilesReader.XML;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The XML file names each data file's columns and the links, topology and node types files.
 */
class XMLReaderTest {

	@Test
	void namesColumnsByVariable(@TempDir Path dir) throws Exception {
		File xml = dir.resolve("exp.xml").toFile();
		// The spaces around links.csv check that the reader trims the element's text.
		Files.writeString(xml.toPath(), "<experiment><connections> links.csv </connections><topology>topo.csv</topology>"
				+ "<file name=\"Loss\"><column>Dropped</column><column>Sent</column></file></experiment>");
		File loss = dir.resolve("LossRun1TimeStamp10.txt").toFile();
		File delay = dir.resolve("DelayRun1TimeStamp10.txt").toFile();
		loss.createNewFile();
		delay.createNewFile();
		XMLReader reader = new XMLReader(xml);
		// A data file is matched through the variable before "Run" in its name, so
		// LossRun1TimeStamp10 finds the Loss element.
		assertArrayEquals(new String[] {"Dropped", "Sent"}, reader.getColumnsNames(loss));
		assertTrue(reader.isUsed(loss));
		assertFalse(reader.isUsed(delay));
		assertFalse(reader.isUsed(dir.toFile()), "a directory is never used");
		// A variable with no element throws instead of giving an empty array, and so does asking
		// for the types file when its element is missing.
		assertThrows(Exception.class, () -> reader.getColumnsNames(delay));
		assertEquals("links.csv", reader.getConnectionsFileName());
		assertEquals("topo.csv", reader.getTopologyFileName());
		assertThrows(Exception.class, reader::getTypesFileName);
	}

	@Test
	void refusesAFileThatIsNoXML(@TempDir Path dir) throws Exception {
		File xml = dir.resolve("exp.xml").toFile();
		Files.writeString(xml.toPath(), "Time,Loss");
		assertThrows(Exception.class, () -> new XMLReader(xml));
	}
}
