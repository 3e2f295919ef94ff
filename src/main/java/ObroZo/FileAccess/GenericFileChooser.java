package ObroZo.FileAccess;

import ObroZo.FileAccess.Filters.FileFilterCSV;
import ObroZo.FileAccess.Filters.FileFilterDIR;
import ObroZo.FileAccess.Filters.FileFilterDVT;
import ObroZo.FileAccess.Filters.FileFilterTXT;
import ObroZo.FileAccess.Filters.FileFilterXML;

import GUI.VisualizationFrame;

import configClasses.UserPreferences;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/** Gère les fenêtres permettant la sélection d'un fichier 
 * <p>Permet de vérifier que l'utilisateur ne sauve pas un fichier qui existe dans son repertoire
 * <BR>Permet de rajouter l'extension au nom de fichier
 */
public class GenericFileChooser extends JFileChooser {

	/**
	 * Extensions include the leading dot, matching getFileWithExtension.
	 */
	public static final String ExtensionDVT = ".dvt";
	public static final String ExtensionCSV = ".csv";
	public static final String ExtensionTXT = ".txt";
	public static final String ExtensionXML = ".xml";

	public GenericFileChooser(){super();}

/** Test des méthodes
 * @param args null
 */
public static void main(String[] args){
	GenericFileChooser fc = new GenericFileChooser();
	
	fc.showOpenDialog(null);
}

/** Crée le GenericFileChooser dans le répertoire courant de frame
 * @param frame fenêtre de visualisation
 */
public GenericFileChooser(VisualizationFrame frame){
	this();
	// frame must not be null.
	this.setCurrentDirectory(frame.getCurrentDirectory());
}

/** Rajoute l'extension au nom du fichier
 * @param file fichier
 * @param ext extension
 */
public File getFileWithExtension(File file, String ext){
	// Case-sensitive: "a.TXT" with ".txt" becomes "a.TXT.txt".
	if (!file.getName().endsWith(ext))
		file = new File(file.getAbsolutePath()+ext);
	return file;
}

/** Vérifie si le fichier existe déja
 * @param file
 * @return true si enregistrement possible
 */
public boolean recordFile(File file){
	return recordFile(UserPreferences.getDefaultFrame(), file);
}

/**
 * True when the file is missing or the user confirms replacing it; closing the confirm box counts
 * as refusal.
 */
public boolean recordFile(Component parent, File file){
	if (file.exists())
		if (JOptionPane.showConfirmDialog(parent, file +
			" already exist. Do you want to replace it?", "Warning", JOptionPane.YES_NO_OPTION)
			== JOptionPane.YES_OPTION)
			return true;
		else
			return false;
	return true;
}

/** Configure le fileChooser pour les fichiers DVT
 */
public void setFilterDVT(){
	// Clearing filters and the selection first stops a filter or file from an earlier use of a
	// shared chooser carrying over.
	this.resetChoosableFileFilters();
	this.setSelectedFile(null);
	this.addChoosableFileFilter(new FileFilterDVT());
	this.setFileSelectionMode(JFileChooser.FILES_ONLY);
}

public void setFilterCSV(){
	this.resetChoosableFileFilters();
	this.setSelectedFile(null);
	this.addChoosableFileFilter(new FileFilterCSV());
	this.setFileSelectionMode(JFileChooser.FILES_ONLY);
}

public void setFilterXML(){
	this.resetChoosableFileFilters();
	this.setSelectedFile(null);
	this.addChoosableFileFilter(new FileFilterXML());
	this.setFileSelectionMode(JFileChooser.FILES_ONLY);
}

public void setFilterDIR(){
	this.resetChoosableFileFilters();
	this.setSelectedFile(null);
	this.addChoosableFileFilter(new FileFilterDIR());
	// Only this filter lets directories be chosen; the others allow files only.
	this.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
}

public void setFilterTXT(){
	this.resetChoosableFileFilters();
	this.setSelectedFile(null);
	this.addChoosableFileFilter(new FileFilterTXT());
	this.setFileSelectionMode(JFileChooser.FILES_ONLY);
}

private void initComponents() {}

}
