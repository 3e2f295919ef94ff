/*
 * Lets the user pick a K. Mills result tree, either through its XML file or its main directory,
 * then choose algorithms, simulations and runs in three chained check lists, and have the panel of
 * the selected tab build one adapted file from them. Checking items in one list refills the next:
 * algorithms fill simulations, simulations fill runs and initialise the Runs panel, and runs
 * initialise the Algorithms and Nodes panels. The chosen source, the checked names of each list
 * and the selected tab are kept in the class's preference node, so the constructor can reopen the
 * last source and restore the checks, falling back to a file chooser when no usable source is
 * saved. Switching tabs changes which lists accept several checks and replays the chain from the
 * algorithm list. The outcome is exposed through getTransormedFile and hasStopped, and the node
 * files through three getters that need the Nodes tab and an XML source.
 */
package converters.KMillsFilesReader;

import ObroZo.ErrorsManagement.ExceptionSending;
import ObroZo.FileType.MyFile;

import GUI.components.InfiniteTask;

import configClasses.Files;
import configClasses.UserPreferences;

import converters.KMillsFilesReader.Algorithm.AlgorithmsPanel;
import converters.KMillsFilesReader.Components.AbstractClasses.SelectionPanel;
import converters.KMillsFilesReader.Components.FileSelection.FileChooser;
import converters.KMillsFilesReader.Components.Files.RunDir;
import converters.KMillsFilesReader.Components.JCheckBoxList;
import converters.KMillsFilesReader.Nodes.NodesPanel;
import converters.KMillsFilesReader.Runs.RunsPanel;
import converters.KMillsFilesReader.XML.XMLReader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;

/**
 * Dialog box used to adapt K. Mills files.
 * 
 */
public class KMillsDialog extends javax.swing.JDialog {

    /**
     * Name of the preference child node that holds the checked algorithm names, written by
     * saveCheckedElements and matched again by setCheckedElements.
     */
    public static final String ALGORITHMSDIR = "AlgorithmsDir";

    public static final String ALGORITHMSPARAM = "AlgorithmsParam";

    public static final String NODESPARAM = "NodesParam";

    /**
     * Child node key for the checked run names; the tab handler also saves under it before
     * replaying the chain.
     */
    public static final String RUNSDIR = "RunsDir";

    public static final String RUNSPARAM = "RunsParam";

    /**
     * Child node key for the checked simulation names.
     */
    public static final String SIMULATIONSDIR = "SimulationsDir";

    /**
     * Integer key in the root node for the selected tab, written on every tab change and read back
     * by the constructor.
     */
    public static final String TABINDEX = "tabIndex";

    /**
     * Tab indices; they follow the order in which initComponents adds the Algorithms, Runs and
     * Nodes panels, and both tab switches rely on that order.
     */
    static final int ALGORITHM = 0;

    static final int RUN = 1;

    static final int NODE = 2;

    /**
     * Contains the adapted file.
     */
    File output;

    /**
     * Set to 2 in the constructor, on Cancel and on each showing, and to 0 only when a load
     * completes; hasStopped returns it.
     */
    private int state;

    /**
     * Reader of the chosen XML file; openDirectory sets it to null, and so does a failed restore
     * in the constructor.
     */
    private XMLReader xmlReader = null;

    /**
     * Tab 0 panel, built with this dialog and initialised from the checked run directory.
     */
    private AlgorithmsPanel algorithmsPanel1;

    private javax.swing.JButton jButton1;

    private javax.swing.JButton jButton2;

    private javax.swing.JButton jButton3;

    /**
     * Algorithm directories found under the main directory; its check listener fills the
     * simulation list.
     */
    private JCheckBoxList jCheckBoxList1;

    /**
     * Simulation directories of the checked algorithm; its check listener fills the run list and
     * initialises the Runs panel.
     */
    private JCheckBoxList jCheckBoxList2;

    /**
     * Run directories of the checked simulation; its check listener initialises the Algorithms and
     * Nodes panels.
     */
    private JCheckBoxList jCheckBoxList3;

    private javax.swing.JLabel jLabel2;

    private javax.swing.JScrollPane jScrollPane1;

    private javax.swing.JScrollPane jScrollPane2;

    private javax.swing.JScrollPane jScrollPane3;

    private javax.swing.JSeparator jSeparator1;

    private javax.swing.JTabbedPane jTabbedPane1;

    /**
     * Shows the main directory path; getMainDirectoryPath reads it back to resolve node file
     * names, so text edited here changes those paths.
     */
    private javax.swing.JTextField jTextField1;

    private NodesPanel nodesPanel1;

    private RunsPanel runsPanel1;

    /**
     * Create a dedicated dialog {@link KMillsDialog}.
     */
    public KMillsDialog() throws Exception {
        // Modal on the default frame, so a call to setVisible(true) blocks until the dialog is
        // disposed.
        super(UserPreferences.getDefaultFrame(), true);

        // The lists, tabs and panels must exist before the listeners below and the restore step
        // use them.
        initComponents();

        UserPreferences.setLocationRelativeToDefaultFrame(this);

        state = 2;

        // Only one simulation can be checked at a time; the tab handler never changes this mode.
        jCheckBoxList2
                .setModelCheckedMode(ListSelectionModel.SINGLE_SELECTION);
        // The listener is attached before the saved tab is selected below, so restoring a non-zero
        // tab already runs the handler.
        jTabbedPane1.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(final ChangeEvent evt) {
                try {
                    jTabbedPane1StateChanged();
                } catch (final BackingStoreException ex) {
                    ExceptionSending.display(ex);
                }
            }
        });
        try {

            // Last opened XML file or directory, or null when none is saved.
            final File file = UserPreferences.getFile(getPreferences(), null);

            // A saved path that still exists is reopened the way it was chosen: a regular file as
            // XML, anything else as a directory.
            if ((file != null) && file.exists()) {
                if (file.isFile()) {
                    openXML(file);
                } else {
                    openDirectory(file);
                }

                jTabbedPane1.setSelectedIndex(getPreferences().getInt(TABINDEX, 0));
                // A freshly built tabbed pane already sits on tab 0, and setSelectedIndex fires
                // only when the index changes, so for tab 0 the handler is called directly to
                // cascade the restored checks.
                if (jTabbedPane1.getSelectedIndex() == 0) {
                    jTabbedPane1StateChanged();
                }
            } else {
                // With no usable saved source, the root keys and every saved list selection are
                // dropped, so names from another tree are not checked later.
                getPreferences().clear();
                for (final String key : getPreferences().childrenNames()) {
                    getPreferences().node(key).removeNode();
                }
                // If the chooser is cancelled the lists stay empty and the constructor returns
                // normally.
                openFileChooser();
            }
        } catch (final Exception ex) {
            // A failed restore forgets the reader and clears the root node's keys, where setFile
            // and TABINDEX write, before rethrowing; child nodes with checked names are kept.
            xmlReader = null;
            getPreferences().clear();
            throw ex;
        }
    }

    /**
     * Open a file chooser that asks the user to select either the main XML file
     * or the main directory where the files are stored. Once selected, the
     * method {@link #setMainDirectory(File)} is invoked.
     */
    public void openFileChooser() throws Exception {

        final FileChooser fc = new FileChooser();

        UserPreferences.setLocationRelativeToDefaultFrame(fc);

        fc.setVisible(true);

        // A cancelled chooser leaves the current source, lists and preferences unchanged.
        if (fc.isApproveOption()) {
            final File selectedFile = fc.getSelectedFile();

            if (fc.isXMLSelected()) {
                openXML(selectedFile);
            } else {
                openDirectory(selectedFile);
            }

            // After a new source the view moves to the Algorithms tab (firing the tab handler only
            // if another tab was showing), then all algorithms and the first simulation and run
            // are checked, after any checks restored while filling.
            jTabbedPane1.setSelectedIndex(ALGORITHM);
            jCheckBoxList1.setCheckedAll();
            jCheckBoxList2.setCheckedIndex(0);
            jCheckBoxList3.setCheckedIndex(0);
        }
    }

    /**
     * The reader is built first, so an unreadable XML throws before the path is saved or the lists
     * change; the main directory is the XML file's parent, e.g. /data/km/config.xml gives
     * /data/km.
     */
    public void openXML(final File xmlFile) throws Exception {
        xmlReader = new XMLReader(xmlFile);

        UserPreferences.setFile(getPreferences(), xmlFile);

        setMainDirectory(xmlFile.getParentFile());
    }

    /**
     * Saves the directory as the source to reopen, then fills the lists from it.
     */
    public void openDirectory(final File dir) throws Exception {
        // Without an XML file, getConnectionFile, getTopologyFile and getNodesTypesFile have no
        // file names to resolve, and return null.
        xmlReader = null;

        UserPreferences.setFile(getPreferences(), dir);

        setMainDirectory(dir);
    }

    /**
     * Shows the path, rewires the three check listeners and fills the algorithm list, which starts
     * the chain as soon as saved checks are restored.
     */
    public void setMainDirectory(final File dir) throws Exception {
        jTextField1.setText(dir.getPath());

        // A source chosen again replaces the listeners added for the previous one, instead of
        // adding to them.
        for (final JCheckBoxList list : new JCheckBoxList[] { jCheckBoxList1, jCheckBoxList2, jCheckBoxList3 }) {
            // Listeners are looked up by their type, so only the check listeners are removed, not
            // other listeners on the list.
            for (final JCheckBoxList.ListCheckedListener listener : list.getListeners(JCheckBoxList.ListCheckedListener.class)) {
                list.removeListCheckedListener(listener);
            }
        }

        // On a change the simulation list is rebuilt from the single value getCheckedValue
        // returns, and the current checks are saved.
        jCheckBoxList1.addListCheckedListener(new JCheckBoxList.ListCheckedListener() {

            @Override
            public void valueChanged(final ListSelectionEvent e) {
                final JCheckBoxList source = (JCheckBoxList) e.getSource();
                try {
                    if (!(source.isCheckedEmpty())) {
                        fillSimulationList((File) source.getCheckedValue());
                        saveCheckedElements(source, ALGORITHMSDIR);
                    } else {
                        // An empty selection is refused: the saved names are checked again, and
                        // setCheckedElements fires the list's change again only if one of them
                        // matched.
                        JOptionPane.showMessageDialog(KMillsDialog.this, "Your selection of algorithms is empty." + Files.NEWLINE + "Please select algorithm(s).",
                                "Selection empty", JOptionPane.WARNING_MESSAGE);
                        setCheckedElements(source, ALGORITHMSDIR);
                    }
                } catch (final Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });

        // The simulation directory feeds both the run list and the Runs panel before its name is
        // saved.
        jCheckBoxList2.addListCheckedListener(new JCheckBoxList.ListCheckedListener() {

            @Override
            public void valueChanged(final ListSelectionEvent e) {
                final JCheckBoxList source = (JCheckBoxList) e.getSource();
                try {
                    if (!(source.isCheckedEmpty())) {
                        final File curFile = (File) source.getCheckedValue();
                        fillRunList(curFile);
                        runsPanel1.init(curFile);
                        saveCheckedElements(source, SIMULATIONSDIR);
                    } else {
                        JOptionPane.showMessageDialog(KMillsDialog.this, "Your selection of simulations is empty." + Files.NEWLINE
                                + "Please select simulation(s).", "Selection empty", JOptionPane.WARNING_MESSAGE);
                        setCheckedElements(source, SIMULATIONSDIR);
                    }
                } catch (final Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });

        // The Algorithms and Nodes panels are both initialised from the same checked run
        // directory.
        jCheckBoxList3.addListCheckedListener(new JCheckBoxList.ListCheckedListener() {

            @Override
            public void valueChanged(final ListSelectionEvent e) {
                final JCheckBoxList source = (JCheckBoxList) e.getSource();
                try {
                    if (!(source.isCheckedEmpty())) {
                        final File curFile = (File) source.getCheckedValue();
                        algorithmsPanel1.init(curFile);
                        nodesPanel1.init(curFile);
                        saveCheckedElements(source, RUNSDIR);
                    } else {
                        JOptionPane.showMessageDialog(KMillsDialog.this, "Your selection of runs is empty." + Files.NEWLINE + "Please select run(s).",
                                "Selection empty", JOptionPane.WARNING_MESSAGE);
                        setCheckedElements(source, RUNSDIR);
                    }
                } catch (final Exception ex) {
                    ExceptionSending.display(ex);
                }
            }
        });

        fillAlgorithmList(dir);
    }

    public String getMainDirectoryPath() {
        return jTextField1.getText();
    }

    /**
     * Only subdirectories become entries, so plain files such as the configuration files are
     * skipped.
     */
    private void fillAlgorithmList(final File dir) throws Exception {
        final ArrayList<MyFile> list = new ArrayList<>();
        try {
            // listFiles returns null for a path that is not a readable directory, so the loop
            // throws and the catch reports the directory as empty, keeping the cause.
            for (final File file : dir.listFiles()) {
                if (file.isDirectory()) {
                    list.add(new MyFile(file));
                }
            }
        } catch (final Exception e) {
            throw new Exception(dir.getPath() + " is empty." + Files.NEWLINE + Files.NEWLINE + "To match the K. Mills structure:" + Files.NEWLINE
                    + "- The main directory should contain all algorithms directories and the configuration files", e);
        }
        // A directory holding only files yields an empty list, which is refused before the check
        // list is touched.
        if (list.isEmpty()) {
            throw new Exception(dir.getPath() + " does not contains algorithm directories." + Files.NEWLINE + Files.NEWLINE + "To match the K. Mills structure:"
                    + Files.NEWLINE
                    + "- The main directory should contain all algorithms directories and the configuration files.");
        }

        fillListWithPreferences(jCheckBoxList1, list, ALGORITHMSDIR);
    }

    /**
     * Same rules as fillAlgorithmList, one level down, inside the checked algorithm directory.
     */
    private void fillSimulationList(final File curFile) throws Exception {
        final ArrayList<MyFile> list = new ArrayList<>();
        try {
            for (final File file : curFile.listFiles()) {
                if (file.isDirectory()) {
                    list.add(new MyFile(file));
                }
            }
        } catch (final Exception e) {
            throw new Exception(curFile.getPath() + " is empty." + Files.NEWLINE + Files.NEWLINE + "To match the K. Mills structure:" + Files.NEWLINE
                    + "- Each algorithm directory should contain simulation directories.", e);
        }
        if (list.isEmpty()) {
            throw new Exception(curFile.getPath() + " does not contains simulation directories." + Files.NEWLINE + Files.NEWLINE + "To match the K. Mills structure:"
                    + Files.NEWLINE + "- Each algorithm directory should contain simulation directories.");
        }

        fillListWithPreferences(jCheckBoxList2, list, SIMULATIONSDIR);
        // The border names the algorithm the list was read from, using the checked value's string
        // form.
        jCheckBoxList2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Simulations (read in " + jCheckBoxList1.getCheckedValue() + " )",
                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
    }

    /**
     * Unlike the other levels, every entry, file or directory, is wrapped in a RunDir and kept
     * only when isFileCorrect accepts it.
     */
    private void fillRunList(final File curFile) throws Exception {
        final ArrayList<RunDir> list = new ArrayList<>();
        try {
            for (final File file : curFile.listFiles()) {

                final RunDir runDir = new RunDir(file);

                if (runDir.isFileCorrect()) {
                    list.add(runDir);
                }

            }
        } catch (final Exception e) {
            throw new Exception(curFile.getPath() + " is empty." + Files.NEWLINE + Files.NEWLINE + "To match the K. Mills structure:" + Files.NEWLINE
                    + "- Each simulation contains the runs directories;" + Files.NEWLINE + "- Each run directory contains all its specifics files.", e);
        }
        // A simulation directory with no accepted run entries is refused, with the expected name
        // pattern in the message.
        if (list.isEmpty()) {
            throw new Exception(curFile.getPath() + " is empty or does not contains runs directories." + Files.NEWLINE
                    + "They should be as : <anything> + 'Run' + <run number> + 'TimeStamp' + <anything>");
        }

        fillListWithPreferences(jCheckBoxList3, list, RUNSDIR);
        jCheckBoxList3.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Runs (read in " + jCheckBoxList2.getCheckedValue() + " )",
                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
    }

    /**
     * Shared by the three levels: the model is replaced by the entries in sorted order, then the
     * names saved under key are checked again.
     */
    public static <T extends File> void fillListWithPreferences(final JCheckBoxList jList, final ArrayList<T> list, final String key)
            throws BackingStoreException, Exception {
        addAlphabeticOrderList(jList, list);
        setCheckedElements(jList, key);
    }

    /**
     * Collections.sort uses File's natural order, which compares whole pathnames,
     * case-insensitively on Windows and case-sensitively elsewhere; as every entry shares one
     * parent this orders by name, e.g. Run10 before Run2 since '1' precedes '2'. The caller's list
     * is sorted in place and a fresh model replaces the old one.
     */
    private static <T extends File> void addAlphabeticOrderList(final JCheckBoxList jList, final ArrayList<T> list) throws Exception {

        // add the values to the List in an alphabetic way.
        Collections.sort(list);
        final DefaultListModel newModel = new DefaultListModel();
        for (final T el : list) {
            newModel.addElement(el);
        }
        jList.setModel(newModel);
    }

    private static void setCheckedElements(final JCheckBoxList list, final String key) throws BackingStoreException {
        if (getPreferences().nodeExists(key)) {
            // get the saved selection
            String[] selection = UserPreferences.getArrayString(getPreferences().node(key));
            // Every model element is compared with every saved name by string form, e.g. 20 runs
            // and 3 saved names give 60 comparisons; saved names no longer present on disk simply
            // match nothing.
            for (int k = 0; k < list.getModel().getSize(); k++) {
                for (int i = 0; i < selection.length; i++) {
                    if (list.getModel().getElementAt(k).toString().equals(selection[i])) {
                        // Indices go straight into the checked cache without firing listeners; the
                        // repaint below makes them visible.
                        list.getCheckedCache().add(k);
                    }
                }
            }
            list.repaint();
            // Notifying listeners after restoring lets the next level of the chain refill from the
            // restored choice. When no saved name is there, nothing is restored and nobody is told,
            // as when nothing was ever saved.
            if (!list.isCheckedEmpty()) {
                list.fireCheckedValueChanged(false);
            }
        } // end if contains the key
    }

    /**
     * Writes the string forms of the checked values to the child node named by key, the same form
     * setCheckedElements compares against; no checks writes an empty array.
     */
    public static void saveCheckedElements(final JCheckBoxList list, final String key) throws BackingStoreException {
        final int length = list.getCheckedValues().length;
        String[] checkedElements = new String[length];
        for (int i = 0; i < length; i++) {
            checkedElements[i] = list.getCheckedValues()[i].toString();
        }
        UserPreferences.setArrayString(getPreferences().node(key), checkedElements);
    }

    /**
     * The panel returns the adapted file. The checked lists are used to know
     * from which files to read.
     * 
     * @param panel the panel of the selected tab
     */
    public void getAdaptedFile(final SelectionPanel panel) throws InterruptedException, ExecutionException {

        new InfiniteTask(this, panel) {

            @Override
            protected boolean doTask() throws Exception {
                output = panel
                        .getAdaptedFile(getCheckedFiles(jCheckBoxList1), getCheckedFiles(jCheckBoxList2), getCheckedFiles(jCheckBoxList3));
                // The adapted file is scheduled for deletion when the JVM exits, so it lasts only
                // as long as the application.
                output.deleteOnExit();
                return true;
            }

            @Override
            protected void passed() throws Exception {
                // state becomes 0 before dispose, so hasStopped reports a completed load once the
                // dialog is gone.
                state = 0;
                KMillsDialog.this.dispose();
            }
        }.execute();

    }

    /**
     * Lists filled through fillListWithPreferences hold only File subtypes, so the cast holds for
     * them; a list with no checks gives an empty array.
     */
    private File[] getCheckedFiles(final JCheckBoxList list) {
        final Object[] values = list.getCheckedValues();
        final int size = values.length;
        final File[] files = new File[size];
        for (int i = 0; i < size; i++) {
            files[i] = (File) values[i];
        }
        return files;
    }

    /**
     * Static so the static list helpers share the same node as the dialog; UserPreferences is
     * asked again on every call.
     */
    public static Preferences getPreferences() {
        return UserPreferences.node(KMillsDialog.class);
    }

    /**
     * Builds the widgets, tabs and layout; the three panels receive this dialog in their
     * constructors.
     */
    private void initComponents() {

        jTabbedPane1 = new javax.swing.JTabbedPane();
        algorithmsPanel1 = new AlgorithmsPanel(this);
        runsPanel1 = new RunsPanel(this);
        nodesPanel1 = new NodesPanel(this);
        jButton1 = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jButton2 = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        jButton3 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jCheckBoxList1 = new JCheckBoxList();
        jScrollPane2 = new javax.swing.JScrollPane();
        jCheckBoxList2 = new JCheckBoxList();
        jScrollPane3 = new javax.swing.JScrollPane();
        jCheckBoxList3 = new JCheckBoxList();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("K. Mills Files Adaptor");

        final org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext()
                .getResourceMap(KMillsDialog.class);
        jTabbedPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(resourceMap.getString("tabText")));
        jTabbedPane1.setName("jTabbedPane1");

        algorithmsPanel1.setName("algorithmsPanel1");
        // Tabs are added in Algorithms, Runs, Nodes order, which is what ALGORITHM, RUN and NODE
        // index.
        jTabbedPane1.addTab(resourceMap.getString("algorithms"), algorithmsPanel1);

        runsPanel1.setName("runsPanel1");
        jTabbedPane1.addTab("Runs", runsPanel1);

        nodesPanel1.setName("nodesPanel1");
        jTabbedPane1.addTab("Nodes", nodesPanel1);

        // Load Files asks the panel of the selected tab for the adapted file.
        jButton1.setText("Load Files");
        jButton1.setName("jButton1");
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel2.setText("Directory of the Algorithms:");
        jLabel2.setName("jLabel2");

        jTextField1.setName("jTextField1");

        // Select reopens the file chooser to change the source.
        jButton2.setText("Select");
        jButton2.setMargin(new java.awt.Insets(0, 5, 0, 5));
        jButton2.setName("jButton2");
        jButton2.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jSeparator1.setName("jSeparator1");

        // Cancel closes the dialog without a result.
        jButton3.setText("Cancel");
        jButton3.setName("jButton3");
        jButton3.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(final java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jScrollPane1.setName("jScrollPane1");
        jScrollPane1.setPreferredSize(new java.awt.Dimension(259, 119));

        jCheckBoxList1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, resourceMap.getString("algorithms"),
                javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
        jCheckBoxList1.setName("jCheckBoxList1");
        jCheckBoxList1.setVisibleRowCount(4);
        jScrollPane1.setViewportView(jCheckBoxList1);

        jScrollPane2.setName("jScrollPane2");
        jScrollPane2.setPreferredSize(new java.awt.Dimension(259, 119));

        jCheckBoxList2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Simulations", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
        jCheckBoxList2.setName("jCheckBoxList2");
        jCheckBoxList2.setVisibleRowCount(4);
        jScrollPane2.setViewportView(jCheckBoxList2);

        jScrollPane3.setName("jScrollPane3");
        jScrollPane3.setPreferredSize(new java.awt.Dimension(259, 119));

        jCheckBoxList3.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Runs", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
        jCheckBoxList3.setName("jCheckBoxList3");
        jCheckBoxList3.setVisibleRowCount(4);
        jScrollPane3.setViewportView(jCheckBoxList3);

        final org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Left column stacks the label, path row, separator and the algorithm, simulation and run
        // lists; the tabs take the remaining width on the right, and Cancel and Load Files sit at
        // the bottom right.
        layout.setHorizontalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout
                        .createSequentialGroup()
                        .addContainerGap()
                        .add(layout
                                .createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(layout
                                        .createSequentialGroup()
                                        .add(layout
                                                .createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                                .add(layout
                                                        .createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                                        .add(jLabel2)
                                                        .add(layout.createSequentialGroup().add(jTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 150, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jButton2))
                                                        .add(jSeparator1))
                                                .add(jScrollPane3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 208, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 208,
                                                        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 208, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 679, Short.MAX_VALUE))
                                .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup().add(jButton3).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(jButton1)))
                        .addContainerGap()));
        layout.setVerticalGroup(layout
                .createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(layout
                        .createSequentialGroup()
                        .addContainerGap()
                        .add(layout
                                .createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(layout
                                        .createSequentialGroup()
                                        .add(jLabel2)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jButton2))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
                                                org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(jScrollPane3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 435, Short.MAX_VALUE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jButton1).add(jButton3)).addContainerGap()));
        pack();
    }

    private void jButton1ActionPerformed(final java.awt.event.ActionEvent evt) {
        // Selection Panel
        SelectionPanel panel = null;
        // Any index other than the three tabs, such as -1 when no tab is selected, falls back to
        // the Algorithms panel.
        switch (jTabbedPane1.getSelectedIndex()) {
        case ALGORITHM:
            panel = algorithmsPanel1;
            break;
        case RUN:
            panel = runsPanel1;
            break;
        case NODE:
            panel = nodesPanel1;
            break;
        default:
            panel = algorithmsPanel1;
        }
        // The panel's own parameter checks must not be empty; otherwise only a warning is shown
        // and the dialog stays open.
        if (panel.isCheckedEmpty()) {
            JOptionPane.showMessageDialog(this, "Your selection is empty." + Files.NEWLINE + "Please select parameter(s).",
                    "Selection empty", JOptionPane.WARNING_MESSAGE);
        } else {
            try {
                // Failures of the task are shown to the user and the dialog stays open.
                getAdaptedFile(panel);
            } catch (final InterruptedException ex) {
                ExceptionSending.display(ex, "A file you selected is not adapted to be displayed.");
            } catch (final ExecutionException ex) {
                ExceptionSending.display(ex, "A file you selected is not adapted to be displayed.");
            }
        }
    }

    /**
     * A failure while opening the new source is shown and leaves the dialog open.
     */
    private void jButton2ActionPerformed(final java.awt.event.ActionEvent evt) {

        try {
            // Open a new Dialog
            openFileChooser();
        } catch (final Exception ex) {
            ExceptionSending.display(ex);
        }
    }

    private void jTabbedPane1StateChanged() throws BackingStoreException {
        // get the selected tab
        final int tabIndex = jTabbedPane1.getSelectedIndex();
        // Sets which lists take several checks: Algorithms takes all algorithms and one run, Runs
        // takes one algorithm and all runs, Nodes takes one of each; the simulation list stays
        // single throughout.
        switch (tabIndex) {
        case ALGORITHM:
            jCheckBoxList1.setModelCheckedMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            jCheckBoxList1.setModelCheckedAll();
            jCheckBoxList3.setModelCheckedMode(ListSelectionModel.SINGLE_SELECTION);
            // Narrowing a list to one check keeps its currently checked index.
            jCheckBoxList3.setModelCheckedIndex(jCheckBoxList3.getCheckedIndex());
            break;
        case RUN:
            jCheckBoxList1.setModelCheckedMode(ListSelectionModel.SINGLE_SELECTION);
            jCheckBoxList1.setModelCheckedIndex(jCheckBoxList1.getCheckedIndex());
            jCheckBoxList3.setModelCheckedMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            jCheckBoxList3.setModelCheckedAll();
            break;
        case NODE:
            jCheckBoxList1.setModelCheckedMode(ListSelectionModel.SINGLE_SELECTION);
            jCheckBoxList1.setModelCheckedIndex(jCheckBoxList1.getCheckedIndex());
            jCheckBoxList3.setModelCheckedMode(ListSelectionModel.SINGLE_SELECTION);
            jCheckBoxList3.setModelCheckedIndex(jCheckBoxList3.getCheckedIndex());
            break;
        default:
            break;
        }
        // The run list is rebuilt and rechecked from RUNSDIR during the replay below, so the run
        // checks just set are saved first or they would be lost.
        saveCheckedElements(jCheckBoxList3, RUNSDIR);
        jCheckBoxList1.repaint();
        // Firing the algorithm list replays the chain under the new modes: simulations, then runs,
        // then the panels are refilled.
        jCheckBoxList1.fireCheckedValueChanged(false);

        // The constructor reads the tab back under the same key.
        getPreferences().putInt(TABINDEX, tabIndex);
        // flush writes the node to the backing store at once instead of waiting.
        getPreferences().flush();
    }

    private void jButton3ActionPerformed(final java.awt.event.ActionEvent evt) {

        // Marks the dialog as closed without a result before disposing.
        state = 2;
        dispose();
    }

    /**
     * Each showing starts without a result, so closing with the window's button loads nothing.
     */
    @Override
    public void setVisible(final boolean b) {
        if (b) {
            state = 2;
        }
        super.setVisible(b);
    }

    /**
     * @return the transformed file.
     */
    public File getTransormedFile() {
        // Null until a load completes; a later Cancel does not reset it, so it may still hold the
        // previous adapted file.
        return output;
    }

    public File getConnectionFile() throws Exception {
        // The node files exist only for the Nodes tab with an XML file; every other case gets null.
        // The names come from the XML file and are resolved against the main directory shown in the
        // text field.
        if (jTabbedPane1.getSelectedIndex() == NODE && xmlReader != null) {
            final String filePath = getMainDirectoryPath() + File.separator + xmlReader.getConnectionsFileName();
            try {
                return new File(filePath);
            } catch (final Exception e) {
                ExceptionSending.send("Could not find the file " + filePath);
                return null;
            }
        }
        return null;
    }

    /**
     * Same rule as getConnectionFile: Nodes tab with an XML file only, resolved against the main
     * directory.
     */
    public File getTopologyFile() throws Exception {
        if (jTabbedPane1.getSelectedIndex() == NODE && xmlReader != null) {
            // Resolves the topology file name from the XML against the shown main directory.
            final String filePath = getMainDirectoryPath() + File.separator + xmlReader.getTopologyFileName();
            try {
                return new File(filePath);
            } catch (final Exception e) {
                ExceptionSending.send("Could not find the file " + filePath);
                return null;
            }
        }
        return null;
    }

    /**
     * Same rule as getConnectionFile: Nodes tab with an XML file only, resolved against the main
     * directory.
     */
    public File getNodesTypesFile() throws Exception {
        if (jTabbedPane1.getSelectedIndex() == NODE && xmlReader != null) {
            // Resolves the node types file name from the XML against the shown main directory.
            final String filePath = getMainDirectoryPath() + File.separator + xmlReader.getTypesFileName();
            try {
                return new File(filePath);
            } catch (final Exception e) {
                ExceptionSending.send("Could not find the file " + filePath);
                return null;
            }
        }
        return null;
    }

    /**
     * Null while the source is a directory.
     */
    public XMLReader getXmlReader() {
        return xmlReader;
    }

    /**
     * 0 after a completed load; 2 after Cancel, before any load, and again after each fresh
     * showing.
     */
    public int hasStopped() {
        return state;
    }

}
