package converters.KMillsFilesReader.Algorithm;

import static GUI.FrameTestSupport.write;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Algorithms tab's file of one variable: one column per algorithm, read from that algorithm's
 * folder of the chosen run.
 */
class AllAlgosFileTest {

	@Test
	void eachAlgorithmTakesItsOwnRunNotOneWhoseNumberStartsAlike(@TempDir Path dir) throws Exception {
		// Several algorithms, their run folders named apart, so that the order in which the disk
		// lists Run1 and Run10 varies between them.
		File[] algos = new File[8];
		// Eight algorithms give the disk listing enough chances to put Run10 before Run1 in at
		// least one folder.
		for (int i = 0; i < algos.length; i++) {
			algos[i] = dir.resolve("ALG" + i).toFile();
			write(new File(algos[i], "sim1/a" + i + "_Run1TimeStamp" + i + "/ThroughputRun1TimeStamp" + i + ".txt"), "0.0\t1");
			write(new File(algos[i], "sim1/b" + i + "_Run10TimeStamp" + i + "/ThroughputRun10TimeStamp" + i + ".txt"), "0.0\t10");
		}
		// "Run1" is the chosen run. Matching on the start of the name alone would also accept each
		// Run10 folder.
		AllAlgosFile file = new AllAlgosFile("Throughput", "Throughput", algos, "sim1", "Run1", 1);
		// Time 0.0, then eight 1s, one column per algorithm in array order. Any 10 would mean a
		// Run10 file was read.
		assertEquals(List.of("0.0\t1\t1\t1\t1\t1\t1\t1\t1"), Files.readAllLines(file.toPath()));
	}
}
