package converters.KMillsFilesReader.Nodes;

import converters.KMillsFilesReader.Components.AbstractClasses.AllElementsAndParametersFile;

import java.io.IOException;
import java.util.ArrayList;

public class AllNodesAndParametersFile extends AllElementsAndParametersFile {

	private static final long serialVersionUID = 1L;

	/**
	 * Merges the node files under the label "Node". The names array holds the node IDs.
	 */
	public AllNodesAndParametersFile(ArrayList<AllNodesFile> allNodesFiles, String[] nodesNames) throws IOException, Exception {
		// NodesPanel passes the XML column order, which is also the order of columns 1 to n in
		// every merged node file.
		super("Node", allNodesFiles, nodesNames);
	}
}
