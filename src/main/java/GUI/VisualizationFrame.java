package GUI;

import Actions.ClearAction;
import Actions.ClearPreferences;
import Actions.DashesXaxisPositionAction;
import Actions.DashesYaxisPositionAction;
import Actions.FontSelectionAction;

import ObroZo.ErrorsManagement.ExceptionSending;

import DataBase.Save;

import DataBaseAccess.CategoriesPack.VisuCategory;

import GUI.ItemChooserPack.ItemChooser;
import GUI.TabbedPane.ui.component.MTabbedPane;
import GUI.VisuWindowPack.CategoryWindow;
import GUI.components.InfiniteTask;

import configClasses.UserPreferences;

import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JDialog;

import org.jdesktop.application.Action;

/**
 * This Frame is the main Frame of the DiViSa software. It contains main components like the ItemChooser, the Visualization Window and the Menu.
 * The {@link VisualizationFrameActions} class performs the actions linked to this Frame and uses it to obtain the information stored at a given time.
 */
public class VisualizationFrame extends javax.swing.JFrame {
	
	//------------------------------------------------
	//                          Attributes definition
	//------------------------------------------------
	
	/**
	 * The key for the tree stored in the user preferences related to the Recent Project feature.
	 */
	public static final String RECENT_PROJECTS = "RecentProjects";
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The Actions implementation class for this Frame.
	 */
	VisualizationFrameActions actions;
	
	/**
	 * The File where informations of the project displayed are stored. This object is null if the project is not saved.
	 */
	File savedFile;
	
	/**
	 * The temporary File used for the current project
	 */
	public File tmp_file;

	//------------------------------------------------
	
	/**
	 * Creates the main frame.
	 */
	public VisualizationFrame() {
		
		// Any failure during construction is shown to the user instead of being thrown, so the
		// frame can still be returned partly initialised.
		try{
			//We set our own ICO as the frame's icon
			javax.swing.ImageIcon image = new javax.swing.ImageIcon(getClass().getResource("/Images/icon.ico")); 
			this.setIconImage(image.getImage());
			
			//Initiate the components
			this.initComponents();
			// Named before it is tracked, so a frame built again finds the bounds stored under
			// its name.
			this.setName(this.getFreeName());
			// This must run after initComponents, because it fills jMenu4.
			this.getRecentProjects();
			
			//We set this frame as the default frame for file operations
			UserPreferences.setDefaultFrame(this);
			
			//We create the actions for this frame
			this.actions = new VisualizationFrameActions(); 
			
			//At construction, we have to set that no file are saved
			this.savedFile = null;
			
			//Set the accessible parent of the item chooser manually
			this.itemChooser1.getAccessibleContext().setAccessibleParent(this);
			
			//We set a listener to check when we want to leave this Frame
			this.addWindowListener(new java.awt.event.WindowAdapter() {
				// Any failure while closing is shown to the user, and the window stays open.
				public void windowClosing(java.awt.event.WindowEvent e) {
					try {
						actions.close(VisualizationFrame.this);
					} catch (Exception ex) {
						ExceptionSending.display(ex);
					}
				}
				
				// This runs only after the frame has been disposed. The project is recorded while
				// savedFile is still set, then the temporary file is deleted.
				public void windowClosed(java.awt.event.WindowEvent e){
					try{
						/*
						 * Window closed performs following actions : 
						 * 		- add the project to the recent projects
						 * 		- delete the temporary file
						 */
						addRecentProject();
						if(VisualizationFrame.this.hasTmpFile()){
							VisualizationFrame.this.tmp_file.delete();
						}
					} catch (java.util.prefs.BackingStoreException ex){
						ExceptionSending.display(ex);
					}
				}
				
				// Whichever frame was activated last becomes the default for file operations, so
				// dialogs attach to the window the user is working in.
				public void windowActivated(java.awt.event.WindowEvent e){
					UserPreferences.setDefaultFrame(VisualizationFrame.this);
				}
			});
		
		} catch (Exception e){
			ExceptionSending.display(e);
		}
		
	}
	
	/**
	 * The bounds of a frame are stored under its name: the first of "VisualizationFrame0",
	 * "VisualizationFrame1", ... that no other open frame holds.
	 */
	private String getFreeName(){
		for(int i = 0; ; i++){
			String name = "VisualizationFrame" + i;
			boolean used = false;
			for(java.awt.Frame frame : java.awt.Frame.getFrames())
				used |= frame != this && frame.isDisplayable() && name.equals(frame.getName());
			if(!used)
				return name;
		}
	}
	
	/**
	 * Centres the frame on its current screen. For example, a 1920 wide screen and a 1280 wide
	 * frame give x = 1920/2 - 640 = 320. A frame larger than the screen is aligned to the screen
	 * origin instead.
	 */
	public void setLocationCentered(){
		// Get the current screen rectangle.
		java.awt.Rectangle screenRect = getGraphicsConfiguration().getBounds();
		// Get the current screen insets.
		java.awt.Insets screenInsets =
				java.awt.Toolkit.getDefaultToolkit().getScreenInsets(getGraphicsConfiguration());
		// Calculate the horizontal location.
		int locationX = screenRect.width < getSize().width ? screenRect.x :
			screenRect.x + screenRect.width/2 - getSize().width/2;
		// Calculate the vertical location.
		int locationY = screenRect.height < getSize().height ? screenRect.y :
			screenRect.y + screenRect.height/2 - getSize().height/2;
		
		// The frame is kept below the top inset of its screen, such as a top task bar, so its title
		// bar stays reachable.
		if(locationY < screenRect.y + screenInsets.top){
			locationY = screenRect.y + screenInsets.top;
		}
		
		setLocation(locationX,locationY);
	}
	
	/**
	 * Only a saved project is recorded, because isEmpty always returns false. The new entry goes
	 * to the top of the stored list, the menu follows that list, and it is capped at five items.
	 */
	public void addRecentProject() throws java.util.prefs.BackingStoreException{
		if(this.isSaved() && !this.isEmpty()){
			UserPreferences.addRecentProject(VisualizationFrame.class, RECENT_PROJECTS, this.savedFile.getPath());
		
			// The menu is rebuilt from the stored list, most recent first, so it drops the
			// placeholder and the older entry of the same project.
			this.jMenu4.removeAll();
			this.getRecentProjects();
		
			// The menu holds at most five items.
			while(this.jMenu4.getMenuComponentCount() > 5)
				this.jMenu4.remove(5);
		
		}
	}
	
	/**
	 * This builds the Load Recent menu from the preferences at construction, so initComponents
	 * must already have created jMenu4.
	 */
	public void getRecentProjects() throws java.util.prefs.BackingStoreException{
		String[] recentProjects = UserPreferences.getRecentProjects(VisualizationFrame.class,RECENT_PROJECTS);
		// With an empty list, a single placeholder entry is shown instead.
		if(recentProjects.length != 0){
			for(final String filePath : recentProjects){
				final File file = new File(filePath);
				String fileName = file.getName();
				
				this.jMenu4.add(new AbstractAction(fileName) {
				
					public void actionPerformed(java.awt.event.ActionEvent e) {
						try {
							actions.loadFile(VisualizationFrame.this,file);
						} catch(Exception ex){
							ExceptionSending.display(ex);
						}
					}
				});
			}
		} else {
			this.jMenu4.add("No recent projects");
		}
	}
	
	/**
	 * Change the preferences for this Frame.
	 */
	public void loadPreferences(){
		this.categoryWindow1.loadPreferences();
	}
	
	/**
	 * Launch the visualization of a given category.
	 * @param category the category of the visualization to perform
	 */
	public void launchVisu(final VisuCategory category){
		
		// The visualization tab is shown before the task starts so progress appears on it.
		this.setVisualizationTab();
		
		new InfiniteTask(this,this.categoryWindow1) {
		
			public boolean doTask() throws Exception {	
				categoryWindow1.init(category);
				return true;
			}
		
			// If the task is stopped, the user is returned to the item chooser and the half-built
			// visualization is cleared.
			protected void stopped() throws Exception{
				VisualizationFrame.this.setItemChooserTab();
				categoryWindow1.reset();
			}
		}.execute();
	}
	
	/**
	 * Save the current project.
	 * @see VisualizationFrameActions#save(VisualizationFrame)
	 */
	@Action
	public void save() {
		try {
			this.actions.save(this);
		} catch (Exception ex) {
			ExceptionSending.display(ex);
		}
	}
	
	/**
	 * Save the current data with the method showing a file dialog and performing the save action after. 
	 * @see VisualizationFrameActions#saveas(VisualizationFrame)
	 */
	@Action
	public void saveas() {
		try {
			this.actions.saveas(this);
		} catch (Exception ex) {
			ExceptionSending.display(ex);
		}
	}
	
	/**
	 * Execute "load" action executing {@link VisualizationFrameActions#load(VisualizationFrame)} method
	 */
	@Action
	public void load() {
		try{
			actions.load(this);
		} catch (Exception ex){
			ExceptionSending.display(ex);
		}
	}
	
	/**
	 * @see VisualizationFrameActions#KMillsConverter(VisualizationFrame)
	 */
	@Action
	public void KMillsConverter() {
		try{
			actions.KMillsConverter(this);
		} catch(Exception ex){
			// This failure is reported with an explicit "Error" title.
			ExceptionSending.display(ex,"Error");
		}
	}
	
	/**
	 * @see VisualizationFrameActions#toDiagramConverter(VisualizationFrame)
	 */
	@Action
	public void toDiagramConverter() {
		try{
			actions.toDiagramConverter(this);
		} catch(Exception ex){
			ExceptionSending.display(ex);
		}
	}
	

	/**
	 * Display all the elements of the current project.
	 * @see VisualizationFrameActions#displayAllElements(VisualizationFrame)
	 */
	@Action
	public void displayAllElements() {
		try{
			actions.displayAllElements(this);
		} catch(Exception ex){
			ExceptionSending.display(ex);
		}
	}
	
	/**
	 * Show the about box.
	 */
	@Action 
	public void showAboutBox() {
		JDialog aboutBox = new AboutBox(this);
		aboutBox.setLocationRelativeTo(this);
		aboutBox.setVisible(true);
	}
	
	/**
	 * Launch a new visualization. The previous one will remain open until you exit manually this window.
	 */
	@Action
	public VisualizationFrame launchNewVisualization(){
		// Each new window is independent. It has its own actions, temporary file and saved file.
		VisualizationFrame newVisu = new VisualizationFrame();
		newVisu.setVisible(true);
		
		return newVisu;
	}
	
	/**
	 * Launch a new visualization with a file dialog opening directly after. 
	 */
	@Action
	public VisualizationFrame loadInNewWindow(){
		// The new frame is made visible before its load dialog opens, so the dialog has a parent
		// on screen.
		VisualizationFrame newVisu = this.launchNewVisualization();
		newVisu.load();
		
		return newVisu;
	}
	
	/**
	 * The Exit menu item uses the same close path as the window close button.
	 */
	class ExitAction extends AbstractAction {
		
		public void actionPerformed(java.awt.event.ActionEvent e) {
			try {
				actions.close(VisualizationFrame.this);
			} catch (Exception ex) {
				ExceptionSending.display(ex);
			}
		}
	}
	
	/**
	 * Add files to the treeView used to select file.
	 * @param timeData
	 * @param links
	 * @param topology
	 * @param nodesTypes
	 */
	public void addPreConfiguredFiles(java.io.File timeData, java.io.File links, java.io.File topology,java.io.File nodesTypes) throws Exception{
		this.itemChooser1.addPreConfiguredFiles(timeData, links, topology, nodesTypes);
	}

	public void addPreConfiguredFiles(java.io.File file1) throws Exception{
		this.itemChooser1.addPreConfiguredFiles(file1);
	}
	
	/**
	 * remove all the loaded files from this frame.
	 */
	public void removeAllFiles(){
		// The temporary file is deleted before the reference is dropped, otherwise it would be
		// left on disk.
		if(this.hasTmpFile()){
			this.tmp_file.delete();
		}
		this.tmp_file = null;
		this.savedFile = null;
		
		this.itemChooser1.removeAllFiles();
	}
	
	/**
	 * Tab 0 rebuilds the visualization components completely, while any other tab only resets
	 * them.
	 */
	public void resetBeforeLoading(int tabPosition){
		this.removeAllFiles();
		
		if(tabPosition == 0)
			this.categoryWindow1.initComponentsAndReset();
		else
			this.categoryWindow1.reset();
		
	}
	
	/**
	 * Order matters here. Old files are cleared first, the category is loaded before the window
	 * data, and savedFile is set before updateTitle and addRecentProject because both read it.
	 */
	public void load(Save save,File savedFile) throws Exception{
			
		this.resetBeforeLoading(save.position);
		
		this.getItemChooser().load(save.getCategory());
		this.getCategoryWindow().load(save.getAllEltData(),save.getAllItems(),save.getAssociations());
		
		this.setSavedFile(savedFile);
		this.setTab(save.position);
		this.updateTitle();
		
		this.addRecentProject();
	}
	
	/**
	 * Update the title of the frame using the name of the current project's file.
	 */
	public void updateTitle(){
		// An unsaved project keeps the application name as its title.
		String title = "DiVisa";
		if(this.isSaved())
			title = this.savedFile.getName();
		
		this.setTitle(title);
	}
	
	/**
	 * @return true if this VisualizationFrame has been saved on the hard disk
	 */
	public boolean isSaved(){
		if(this.savedFile != null){
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * @return always false
	 */
	public boolean isEmpty(){
		
		return false;
	}
	
	/**
	 * @return the working directory
	 */
	public File getCurrentDirectory(){
		// This is the process working directory, not the last folder used.
		return new File(".");
	}
	
	public void setCurrentDirectory(java.io.File file){
		
	}
	
	public void addFile(File file) throws Exception{
		this.getItemChooser().addFile(file);
	}
	
	/**
	 * Tab 0 is the item chooser and tab 1 is the visualization, following the addTab order in
	 * initComponents.
	 */
	public void setTab(int tab){
		this.mTabbedPane1.setSelectedIndex(tab);
	}
	
	public void setItemChooserTab(){
		this.mTabbedPane1.setSelectedComponent(this.itemChooser1);
	}
	
	public void setVisualizationTab(){
		this.mTabbedPane1.setSelectedComponent(this.categoryWindow1);
	}
	
	public ItemChooser getItemChooser(){
		return this.itemChooser1;
	}
	
	public CategoryWindow getCategoryWindow(){
		return this.categoryWindow1;
	}
	
	public MTabbedPane getTabbedPane(){
		return this.mTabbedPane1;
	}
	
	public File getSavedFile() {
		return savedFile;
	}
	
	public void setSavedFile(File savedFile) {
		this.savedFile = savedFile;
	}
	
	public boolean hasTmpFile(){
		if(this.tmp_file != null)
			return true;
		else
			return false;
	}
	
	/**
	 * The temporary file is deleted on every dispose as well as in windowClosed, so deleting it
	 * twice must be harmless.
	 */
	public void dispose(){
		if(this.hasTmpFile()){
			this.tmp_file.delete();
		}
		super.dispose();
	}
	
	
	/** Start the DiViSa app. */
	public static void main(String[] args) {
		//Create and show the Frame
		new VisualizationFrame().setVisible(true);
	}
	
	//------------------------------------------------
	//                       Swing generated variables
	//------------------------------------------------
	
	private ItemChooser itemChooser1;
	private javax.swing.JMenu jMenu1;
	private javax.swing.JMenu jMenu2;
	private javax.swing.JMenu jMenu3;
	private javax.swing.JMenu jMenu4;
	private javax.swing.JMenu jMenu5;
	private javax.swing.JMenu jMenu6;
	private javax.swing.JMenuBar jMenuBar1;
	private javax.swing.JMenuItem jMenuItem1;
	private javax.swing.JMenuItem jMenuItem10;
	private javax.swing.JMenuItem jMenuItem11;
	private javax.swing.JMenuItem jMenuItem17;
	private javax.swing.JMenuItem jMenuItem18;
	private javax.swing.JMenuItem jMenuItem2;
	private javax.swing.JMenuItem jMenuItem3;
	private javax.swing.JMenuItem jMenuItem4;
	private javax.swing.JMenuItem jMenuItem5;
	private javax.swing.JMenuItem jMenuItem6;
	private javax.swing.JMenuItem jMenuItem7;
	private javax.swing.JMenuItem jMenuItem8;
	private javax.swing.JMenuItem jMenuItem9;
	private javax.swing.JSeparator jSeparator1;
	private javax.swing.JSeparator jSeparator2;
	private MTabbedPane mTabbedPane1;
	private javax.swing.JMenu options;
	private GUI.VisuWindowPack.CategoryWindow categoryWindow1;

	//------------------------------------------------

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		mTabbedPane1 = new MTabbedPane();
		itemChooser1 = new ItemChooser();
		categoryWindow1 = new GUI.VisuWindowPack.CategoryWindow();
		jMenuBar1 = new javax.swing.JMenuBar();
		javax.swing.JMenu fileMenu = new javax.swing.JMenu();
		jMenuItem1 = new javax.swing.JMenuItem();
		jMenu4 = new javax.swing.JMenu();
		jMenu6 = new javax.swing.JMenu();
		jMenuItem3 = new javax.swing.JMenuItem();
		jMenuItem6 = new javax.swing.JMenuItem();
		jMenuItem11 = new javax.swing.JMenuItem();
		jSeparator2 = new javax.swing.JSeparator();
		jMenuItem4 = new javax.swing.JMenuItem();
		jMenuItem5 = new javax.swing.JMenuItem();
		jSeparator1 = new javax.swing.JSeparator();
		javax.swing.JMenuItem exitMenuItem = new javax.swing.JMenuItem();
		jMenu2 = new javax.swing.JMenu();
		jMenuItem10 = new javax.swing.JMenuItem();
		jMenuItem18 = new javax.swing.JMenuItem();
		jMenu5 = new javax.swing.JMenu();
		jMenuItem17 = new javax.swing.JMenuItem();
		options = new javax.swing.JMenu();
		jMenu1 = new javax.swing.JMenu();
		jMenu3 = new javax.swing.JMenu();
		jMenuItem7 = new javax.swing.JMenuItem();
		jMenuItem8 = new javax.swing.JMenuItem();
		jMenuItem2 = new javax.swing.JMenuItem();
		jMenuItem9 = new javax.swing.JMenuItem();
		javax.swing.JMenu helpMenu = new javax.swing.JMenu();
		javax.swing.JMenuItem aboutMenuItem = new javax.swing.JMenuItem();

		// Closing is routed through windowClosing and actions.close, so the frame closes only if
		// that call disposes it; Swing itself never hides or disposes it here.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("DiVisa");
		setBounds(new java.awt.Rectangle(0, 0, 1280, 950));

		// A zero preferred size lets the tabbed pane and the layout decide the chooser's size.
		itemChooser1.setPreferredSize(new java.awt.Dimension(0, 0));
		mTabbedPane1.addTab("DataBase Items", itemChooser1);
		mTabbedPane1.addTab("Visualization", categoryWindow1);

		fileMenu.setMnemonic('F');
		fileMenu.setText("File");

		jMenuItem1.setAction(new AbstractAction() {public void actionPerformed(java.awt.event.ActionEvent e) {load();}});
		jMenuItem1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/menu icons/load.png"))); // NOI18N
		jMenuItem1.setMnemonic('L');
		jMenuItem1.setText("Load...");
		fileMenu.add(jMenuItem1);

		jMenu4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/menu icons/loadrecent.png"))); // NOI18N
		jMenu4.setMnemonic('R');
		jMenu4.setText("Load Recent"); 
		fileMenu.add(jMenu4);

		jMenu6.setMnemonic('N');
		jMenu6.setText("New Window"); 

		jMenuItem3.setAction(new AbstractAction() {
			public void actionPerformed(java.awt.event.ActionEvent e){
				launchNewVisualization();
			}
		});
		jMenuItem3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/menu icons/note_new.png"))); // NOI18N
		jMenuItem3.setMnemonic('N');
		jMenuItem3.setText("New Project");
		jMenu6.add(jMenuItem3);

		jMenuItem6.setAction(new AbstractAction() {
			public void actionPerformed(java.awt.event.ActionEvent e){
				loadInNewWindow();
			}
		});
		jMenuItem6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/menu icons/load.png"))); // NOI18N
		jMenuItem6.setMnemonic('L');
		jMenuItem6.setText("Load Project");
		jMenu6.add(jMenuItem6);

		fileMenu.add(jMenu6);

		jMenuItem11.setAction(new ClearAction());
		jMenuItem11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/menu icons/clear.png"))); // NOI18N
		jMenuItem11.setMnemonic('C');
		jMenuItem11.setText("Clear Current Project");
		fileMenu.add(jMenuItem11);

		fileMenu.add(jSeparator2);

		jMenuItem4.setAction(new AbstractAction() {public void actionPerformed(java.awt.event.ActionEvent e) {save();}});
		jMenuItem4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/menu icons/save.png"))); 
		jMenuItem4.setMnemonic('S');
		jMenuItem4.setText("Save"); 
		fileMenu.add(jMenuItem4);

		jMenuItem5.setAction(new AbstractAction() {public void actionPerformed(java.awt.event.ActionEvent e) {saveas();}});
		jMenuItem5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/menu icons/saveas.png"))); 
		jMenuItem5.setMnemonic('a');
		jMenuItem5.setText("Save As..."); 
		fileMenu.add(jMenuItem5);

		fileMenu.add(jSeparator1);

		exitMenuItem.setAction(new ExitAction());
		exitMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/menu icons/exit.png"))); 
		exitMenuItem.setMnemonic('E');
		exitMenuItem.setText("Exit"); 
		fileMenu.add(exitMenuItem);

		jMenuBar1.add(fileMenu);

		jMenu2.setMnemonic('A');
		jMenu2.setText("Converters");

		
		jMenuItem10.setAction(new AbstractAction() {public void actionPerformed(java.awt.event.ActionEvent e) {KMillsConverter();}});
		jMenuItem10.setMnemonic('K');
		jMenuItem10.setText("A. Example Files..."); 
		jMenu2.add(jMenuItem10);
		
		jMenuItem18.setAction(new AbstractAction() {public void actionPerformed(java.awt.event.ActionEvent e) {toDiagramConverter();}});
		jMenuItem18.setMnemonic('D');
		jMenuItem18.setText("Diagram Converter..."); 
		jMenu2.add(jMenuItem18);

		jMenuBar1.add(jMenu2);

		jMenu5.setMnemonic('E');
		jMenu5.setText("Elements"); 

		jMenuItem17.setAction(new AbstractAction() {public void actionPerformed(java.awt.event.ActionEvent e) {displayAllElements();}});
		jMenuItem17.setMnemonic('D');
		jMenuItem17.setText("Display all"); 
		jMenu5.add(jMenuItem17);

		jMenuBar1.add(jMenu5);
		
		options.setMnemonic('P');
		options.setText("Preferences"); 

		jMenu1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/menu icons/customize.png"))); // NOI18N
		jMenu1.setMnemonic('D');
		jMenu1.setText("Dashes"); 

		jMenu3.setText("Position"); 

		jMenuItem7.setAction(new DashesXaxisPositionAction());
		jMenuItem7.setText("X Axis"); 
		jMenu3.add(jMenuItem7);

		jMenuItem8.setAction(new DashesYaxisPositionAction());
		jMenuItem8.setText("Y Axis"); 
		jMenu3.add(jMenuItem8);

		jMenu1.add(jMenu3);

		jMenuItem2.setAction(new FontSelectionAction());
		jMenuItem2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/menu icons/font.png"))); 
		jMenuItem2.setMnemonic('F');
		jMenuItem2.setText("Font"); 
		jMenu1.add(jMenuItem2);

		options.add(jMenu1);

		jMenuItem9.setAction(new ClearPreferences());
		jMenuItem9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/menu icons/delete.png"))); // NOI18N
		jMenuItem9.setMnemonic('C');
		jMenuItem9.setText("Clear..."); 
		options.add(jMenuItem9);

		jMenuBar1.add(options);

		helpMenu.setMnemonic('H');
		helpMenu.setText("Help");

		aboutMenuItem.setAction(new AbstractAction() {
			public void actionPerformed(java.awt.event.ActionEvent e){
				showAboutBox();
			}
		});
		aboutMenuItem.setMnemonic('A');
		aboutMenuItem.setText("About");
		helpMenu.add(aboutMenuItem);

		jMenuBar1.add(helpMenu);

		setJMenuBar(jMenuBar1);

		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(mTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1285, Short.MAX_VALUE)
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(mTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 832, Short.MAX_VALUE)
				);

		// pack replaces the bounds set above with the preferred size from the layout, about 1285
		// by 832 plus the menu bar.
		pack();
	}// </editor-fold>//GEN-END:initComponents
	
}
