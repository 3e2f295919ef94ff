/*
 * Copies one node data file into a temp file, line by line. Each line becomes its time value
 * followed by the values of columns 1 to nbNodes, all tab-separated and ended by Files.NEWLINE.
 * The reader and writer are closed in the finally block, even when a line fails.
 */
package converters.KMillsFilesReader.Nodes;

import ObroZo.FileAccess.FlowRead;
import ObroZo.FileAccess.FlowWrite;

import configClasses.Files;

import converters.KMillsFilesReader.Components.AbstractClasses.AllElementsFile;

import java.io.File;
import java.io.IOException;

/**
 * Temp file holding a time column, then one column per node, for one variable of one run.
 */
public class AllNodesFile extends AllElementsFile {

	private static final long serialVersionUID = 1L;

	public AllNodesFile(File nodesFile, String varName, int nbNodes) throws IOException, Exception {
		super("dvt_" + varName);
		this.varName = varName;
		FlowRead input = new FlowRead(nodesFile);
		FlowWrite output = new FlowWrite(this);
		try {
			while (input.getNextLine() != null) {
				String text = getTimeValue(input.getLine());
				// Columns run from 1 to nbNodes inclusive, so with nbNodes 3 each line gets three
				// values after its time.
				for (int col = 1; col <= nbNodes; col++) {
					text += "\t" + getValue(input.getLine(), col);
				}
				output.write(text + Files.NEWLINE);
			}
		} finally {
			input.close();
			output.close();
		}
	}
}
