package converters.KMillsFilesReader.XML;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the main XML file of K. Mills files:
 * <pre>
 * &lt;experiment&gt;
 *   &lt;connections&gt;links.csv&lt;/connections&gt;
 *   &lt;topology&gt;topo.csv&lt;/topology&gt;
 *   &lt;types&gt;types.csv&lt;/types&gt;
 *   &lt;file name="Loss"&gt;&lt;column&gt;Dropped&lt;/column&gt;&lt;column&gt;Sent&lt;/column&gt;&lt;/file&gt;
 * &lt;/experiment&gt;
 * </pre>
 * Each file element names a variable (the start of its data files' names, before "Run") and the
 * columns that follow the time in those files; for node files the columns are the node IDs. The
 * three file names are relative to the XML's directory.
 */
public class XMLReader {

	private final Element root;

	public XMLReader(File xmlFile) throws Exception {
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlFile).getDocumentElement();
		} catch (Exception e) {
			// The path is added to the message and the parser's exception is kept as the cause.
			throw new Exception("Could not read the XML file " + xmlFile.getPath(), e);
		}
	}

	/**
	 * @return the file element of the data file's variable, or null.
	 */
	private Element getFileElement(File dataFile) {
		// The variable is the part of the name before the first "Run". For example,
		// "LossRun3TimeStamp9.csv" gives "Loss".
		final int run = dataFile.getName().indexOf("Run");
		if (run < 0) {
			return null;
		}
		final String varName = dataFile.getName().substring(0, run);
		final NodeList files = root.getElementsByTagName("file");
		for (int i = 0; i < files.getLength(); i++) {
			// The first file element with a matching name wins. Later duplicates are never read.
			if (varName.equals(((Element) files.item(i)).getAttribute("name"))) {
				return (Element) files.item(i);
			}
		}
		return null;
	}

	/**
	 * @return true when f is a data file whose variable the XML describes.
	 */
	public boolean isUsed(File f) {
		// Directories never count, even when their names contain "Run".
		return f.isFile() && getFileElement(f) != null;
	}

	public String[] getColumnsNames(File dataFile) throws Exception {
		final Element file = getFileElement(dataFile);
		if (file == null) {
			throw new Exception("The XML file describes no columns for " + dataFile.getName());
		}
		// getElementsByTagName searches all descendants, so columns come in document order, nested
		// ones included.
		final NodeList columns = file.getElementsByTagName("column");
		final String[] names = new String[columns.getLength()];
		for (int i = 0; i < names.length; i++) {
			// The text is trimmed so that spaces or line breaks around a name don't become part of
			// it.
			names[i] = columns.item(i).getTextContent().trim();
		}
		return names;
	}

	public String getConnectionsFileName() throws Exception {
		return getText("connections");
	}

	public String getTopologyFileName() throws Exception {
		return getText("topology");
	}

	public String getTypesFileName() throws Exception {
		return getText("types");
	}

	private String getText(String tag) throws Exception {
		final NodeList nodes = root.getElementsByTagName(tag);
		if (nodes.getLength() == 0) {
			throw new Exception("The XML file names no " + tag + " file.");
		}
		// Only the first element with that tag is read.
		return nodes.item(0).getTextContent().trim();
	}
}
