/*
 * Builds a temporary tab-separated file that puts one column of one variable side by side across
 * several algorithms. For each selected algorithm directory, the constructor finds the run file
 * for the given simulation and run by directory and file name. It opens that file as a flow and
 * moves past the header. Each row then holds the time from the first flow followed by each flow's
 * value. Writing stops when the first flow runs out.
 */
package converters.KMillsFilesReader.Algorithm;

import ObroZo.FileAccess.FlowRead;
import ObroZo.FileAccess.FlowWrite;
import ObroZo.FileType.MyFile;

import configClasses.Files;

import converters.KMillsFilesReader.Components.AbstractClasses.AllElementsFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AllAlgosFile extends AllElementsFile {

  int column;
  
  public AllAlgosFile(String varName, String colName, File[] algosSelected,
          String simu, String run, int column)
          throws IOException, Exception {
    super("dvt_"+varName+"_"+colName);
    // String.matches treats colName as a regex over the whole name: varName "speed" with colName
    // "speed" stays "speed", while colName "x" gives "speed_x".
    this.varName = (varName.matches(colName)) ? varName : varName+"_"+colName;
    this.column = column;
    ArrayList<FlowRead> inFlows = new ArrayList<FlowRead>();
    FlowWrite output = new FlowWrite(this);
    try {
      for (File algoFile : algosSelected) {
        inFlows.add(new FlowRead(getFileForARun(varName, algoFile, simu, run)));
      }
      //passe a la premiere ligne du fichier pour le contenu (sans le header)
      readNextLineInFiles(inFlows);
      // Only the first flow decides when the loop stops.
      while (inFlows.get(0).getLine() != null) {
        writeAllRunsLine(inFlows, output);
        readNextLineInFiles(inFlows);
      }
    } finally {      
      close(inFlows, output);
    }
  }

  protected File getGenDirFromRunDir(File runDir) {
    return runDir.getParentFile().getParentFile().getParentFile();
  }

  protected MyFile getFileForARun(String varName, File algoFile,
          String simu, String run) {
    File simuDir = new File(algoFile.getPath()+File.separator+simu);
    File runDir = getRunFile(simuDir, run);
    for (File file : runDir.listFiles()) {
      // The first file in the run directory whose name starts with varName + "Run" is used; null
      // if there is none.
      if (file.getName().startsWith(varName+"Run")) {
        return new MyFile(file);
      }
    }
    return null;
  }

  protected File getRunFile(File simuDir, String run) {
    for (File runDir : simuDir.listFiles()) {
      if (runDir.isDirectory()) {
        // Takes the first subdirectory whose name holds run followed by "TimeStamp", so the
        // whole run label matches: "Run1" does not take "x_Run10TimeStamp5".
        if (runDir.getName().contains(run + "TimeStamp")) {
          return runDir;
        }
      }
    }
    return null;
  }

  public void writeAllRunsLine(ArrayList<FlowRead> inFlows, FlowWrite output) throws IOException {
    // For example, time "0.0" with values 3 and 5 from two algorithms gives "0.0\t3\t5" followed
    // by the newline.
    String text = getTimeValue(getFlow(inFlows, 0).getLine()); //time variable
    for (FlowRead fr : inFlows) {      
      text += "\t" + getValue(fr.getLine(), column);
    }
    text += Files.NEWLINE;
    output.write(text);
  }

}
