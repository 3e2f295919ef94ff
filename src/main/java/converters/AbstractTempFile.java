/*
 * Base for converter outputs kept in temporary ".tmp" files, deleted at exit or when finalized.
 * Subclasses read several input flows line by line, split each tab-separated line, and write
 * combined lines. close then releases every input flow and the output.
 */
package converters;

import ObroZo.FileAccess.FlowRead;
import ObroZo.FileAccess.FlowWrite;
import ObroZo.FileType.MyFile;

import java.io.IOException;
import java.util.ArrayList;

public abstract class AbstractTempFile extends MyFile {

  public AbstractTempFile(String fileName) throws IOException {
    super(createTempFile(fileName, ".tmp"));
    deleteOnExit();
  }

  protected int getTabPosition(String line) {
    return line.indexOf('\t');
  }

  protected void readNextLineInFiles(ArrayList<FlowRead> inFlows) throws IOException {
    for (FlowRead fr : inFlows) {
      fr.getNextLine();
    }
  }

  protected FlowRead getFlow(ArrayList<FlowRead> inFlows, int k) {
    return inFlows.get(k);
  }

  /**
   * Returns the text before the first tab, so "0.5\t3" gives "0.5"; a line without a tab gives
   * null.
   */
  protected String getTimeValue(String line) {
    int length = line.length();
    for (int i = 0; i < length; i++) {
      if (line.charAt(i) == '\t') {
        return line.subSequence(0, i).toString();
      }
    }
    return null;
  }

  protected abstract String getValue(String line, int posColumn);

  protected void close(ArrayList<FlowRead> inFlows, FlowWrite output) throws IOException {
    for (FlowRead fr : inFlows) {
      fr.close();
    }
    output.close();
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
    delete();
  }
}
