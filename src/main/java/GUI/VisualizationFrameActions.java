/*
 * Carries out a visualization frame's file actions: closing with a save prompt, saving, saving
 * under a new file, loading a project or template, and running two converters that fill the frame
 * from outside data. Every action takes the frame as an argument and works on its state: the
 * temporary data file tmp_file, the saved file, and the category held by the item chooser. Saving
 * and loading run inside InfiniteTask subclasses whose doTask reports progress, with passed and
 * stopped hooks for the follow-up. The two converter dialogs are kept in fields and reused between
 * calls.
 */
package GUI;

import ObroZo.ErrorsManagement.ExceptionSending;
import ObroZo.FileType.MyFile;

import DataBase.Save;
import DataBase.SaveReader;
import DataBase.SaveWriter;

import GUI.components.InfiniteTask;
import GUI.components.SavingLoadingDialog.FileLoadChooser;
import GUI.components.SavingLoadingDialog.FileSaveChooser;
import GUI.components.TemplateLoadingDialog.TemplateLoadingDialog;

import configClasses.Files;
import configClasses.UserPreferences;

import converters.KMillsFilesReader.KMillsDialog;
import converters.ToDiagramConverter.ToDiagramDialog;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

public class VisualizationFrameActions {

    /**
     * Kept between calls, and rebuilt in the converter methods when null or when UserPreferences
     * has no node for the dialog's class.
     */
    KMillsDialog kMillsDialog = null;
    ToDiagramDialog toDiagramDialog = null;

    /**
     * Save and close this window
     * @throws IOException
     */
    public void close(final VisualizationFrame parent) throws IOException, Exception {
        // A frame that is saved or empty closes at once, with no question.
        if (parent.isSaved() || parent.isEmpty()) {
            parent.dispose();
        } else {
            // Keeps the frame above other windows while the question and the save chooser are up.
            // Every path that does not dispose the frame sets this back to false.
            parent.setAlwaysOnTop(true);
            int rep = JOptionPane.showConfirmDialog(parent, "You launched a new visualization." + Files.NEWLINE + "Do you want to save it?", "Warning", JOptionPane.YES_NO_CANCEL_OPTION);
            // Only YES starts a save and only NO closes without saving. CANCEL, or closing the
            // question, keeps the frame open.
            if (rep == JOptionPane.YES_OPTION) {
                final FileSaveChooser fc = new FileSaveChooser();
                fc.setVisible(true);
                if (fc.isApproveOption()) {
                    new InfiniteTask(parent) {

                        @Override
                        public boolean doTask() throws Exception {
                            // Data made by a converter sits in a temporary file. It is moved to
                            // the CSV file the chooser gives, and the first database category is
                            // pointed at that new place before the project is written.
                            if (parent.hasTmpFile()) {
                                try {
                                    File file = fc.getCSVFile();
                                    setProgress(10);
                                    //moves the data file to the other file
                                    MyFile.move(parent.getItemChooser().getItemsSelected().getCategory().getDataBaseCategory(0).getFile(), file);
                                    setProgress(50);
                                    parent.getItemChooser().getItemsSelected().getCategory().getDataBaseCategory(0).setFile(file);
                                    // The moved file is now the project's data, no longer a temporary one.
                                    parent.tmp_file = null;
                                } catch (Exception e) {
                                    // Any failure in the move or the re-pointing is reported with
                                    // this one message, and the cause is dropped.
                                    throw new Exception("An error occured while writing the data file.");
                                }
                            }
                            // setSavedFile comes first, so the frame passed to SaveWriter.save
                            // already carries the chosen DVT file.
                            parent.setSavedFile(fc.getDVTFile());
                            setProgress(75);
                            return SaveWriter.save(parent);
                        }

                        @Override
                        protected void passed() throws Exception {
                            // The title and the recent project list are updated first, and only
                            // then is the frame closed.
                            parent.updateTitle();
                            parent.addRecentProject();
                            JOptionPane.showMessageDialog(parent, "Save done.", "", JOptionPane.INFORMATION_MESSAGE);
                            parent.dispose();
                        }

                        @Override
                        protected void stopped() throws Exception {
                            // Drops the saved file set in doTask. The frame stays open, so it goes
                            // back to normal stacking.
                            parent.savedFile = null;
                            parent.setAlwaysOnTop(false);
                        }
                    }.execute();
                } else {
                    parent.setAlwaysOnTop(false);
                }

            } else if (rep == JOptionPane.NO_OPTION) {
                parent.dispose();
            } else {
                parent.setAlwaysOnTop(false);
            }
        }
    }

    /**
     * save under new file the current parent
     */
    public void saveas(final VisualizationFrame parent) throws Exception {
        // Unlike save, an empty frame here gets an error message.
        if (parent.isEmpty()) {
            JOptionPane.showMessageDialog(parent, "The visualization is empty and will not be saved.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        final FileSaveChooser fc = new FileSaveChooser();
        fc.setVisible(true);
        if (fc.isApproveOption()) {
            // The same steps as the YES branch of close, but the frame stays open after saving.
            new InfiniteTask(parent) {

                @Override
                public boolean doTask() throws Exception {
                    if (parent.hasTmpFile()) {
                        try {
                            File file = fc.getCSVFile();
                            setProgress(10);
                            //moves the data file to the other file
                            MyFile.move(parent.getItemChooser().getItemsSelected().getCategory().getDataBaseCategory(0).getFile(), file);
                            setProgress(50);
                            parent.getItemChooser().getItemsSelected().getCategory().getDataBaseCategory(0).setFile(file);
                            // The moved file is now the project's data, no longer a temporary one.
                            parent.tmp_file = null;
                        } catch (Exception e) {
                            throw new Exception("An error occured while writing the data file.");
                        }
                    }
                    parent.setSavedFile(fc.getDVTFile());
                    setProgress(75);
                    return SaveWriter.save(parent);
                }

                @Override
                protected void passed() throws Exception {
                    parent.updateTitle();
                    parent.addRecentProject();
                    JOptionPane.showMessageDialog(parent, "Save done.", "", JOptionPane.INFORMATION_MESSAGE);
                }

                @Override
                protected void stopped() throws Exception {
                    // Drops the saved file set in doTask.
                    parent.savedFile = null;
                }
            }.execute();
        }
    }

    public void save(final VisualizationFrame parent) throws Exception {
        // An empty frame returns quietly here; only saveas tells the user.
        if (parent.isEmpty()) {
            return;
        }
        // A project with no save yet goes through saveas so the user picks its files. Otherwise
        // SaveWriter.save runs again on the frame with no chooser.
        if (!parent.isSaved()) {
            JOptionPane.showMessageDialog(parent, "It is the first time you save this configuration. You have to save it under a new file.", "Warning", JOptionPane.WARNING_MESSAGE);
            saveas(parent);
        } else {

            new InfiniteTask(parent) {

                @Override
                public boolean doTask() throws Exception {
                    setProgress(50);
                    return SaveWriter.save(parent);
                }

                @Override
                protected void passed() throws Exception {
                    JOptionPane.showMessageDialog(parent, "Save done.", "", JOptionPane.INFORMATION_MESSAGE);
                }
            }.execute();
        }
    }

    /**
     * Shows all visualizations data
     * @throws Exception
     */
    public void displayAllElements(VisualizationFrame parent) throws Exception {
        parent.getCategoryWindow().displayAllElements();
    }

    public void load(final VisualizationFrame parent) throws Exception {
        FileLoadChooser fc = new FileLoadChooser();
        fc.setVisible(true);
        if (fc.isApproveOption()) {
            // A plain project is loaded in the background together with its file. A template is
            // read here, confirmed in a dialog listing its database categories, and loaded with
            // null in place of the file.
            if (!fc.isTemplateSelected()) {
                loadFile(parent, fc.getSelectedFile());
            } else {
                Save save = SaveReader.load(fc.getSelectedFile());
                TemplateLoadingDialog dialog = new TemplateLoadingDialog(save.getCategory().getDataBaseCategories());
                dialog.setVisible(true);
                if (dialog.isOKOption()) {
                    parent.load(save, null);
                }
            }
        }
    }

    /**
     * Sets the visualization items to the ones defined in the loaded file.
     */
    public void loadFile(final VisualizationFrame parent, final File file) throws Exception {
        // SaveReader.load and the frame load both run inside the task, and a thrown exception ends
        // doTask before it returns true.
        new InfiniteTask(parent) {

            @Override
            public boolean doTask() throws Exception {
                Save save = SaveReader.load(file);
                setProgress(10);
                parent.load(save, file);
                setProgress(90);
                return true;
            }
        }.execute();
    }

    public void KMillsConverter(VisualizationFrame parent) throws Exception {
        // Reuses the dialog, making a new one when none exists yet or UserPreferences has no node
        // for its class.
        if (kMillsDialog == null || !UserPreferences.nodeExists(KMillsDialog.class)) {
            kMillsDialog = new KMillsDialog();
        }
        kMillsDialog.setVisible(true);
        // Only a result of 0 fills the frame; any other value leaves it untouched.
        if (kMillsDialog.hasStopped() == 0) {
            // The frame is reset before the converted files are added, and it is reset again in
            // the catch if adding fails.
            parent.resetBeforeLoading(0);
            parent.setItemChooserTab();
            try {
                // The converted data goes into tmp_file, which makes a later save move it to the
                // chosen CSV file.
                parent.tmp_file = kMillsDialog.getTransormedFile();
                parent.addPreConfiguredFiles(parent.tmp_file,
                        kMillsDialog.getConnectionFile(),
                        kMillsDialog.getTopologyFile(),
                        kMillsDialog.getNodesTypesFile());
                parent.updateTitle();

            } catch (Exception e) {
                parent.resetBeforeLoading(0);
                ExceptionSending.display(e);
            }
        }
    }

    public void toDiagramConverter(VisualizationFrame parent) throws Exception {
        if (toDiagramDialog == null || !UserPreferences.nodeExists(ToDiagramDialog.class)) {
            toDiagramDialog = new ToDiagramDialog(parent);
        }
        // Unlike KMillsConverter, the try also covers showing the dialog, so failures there are
        // shown to the user under the title Error rather than thrown.
        try {
            toDiagramDialog.setVisible(true);
            if (toDiagramDialog.hasStopped() == 0) {
                parent.resetBeforeLoading(0);
                parent.setItemChooserTab();
                // The same tmp_file handling as KMillsConverter, but with a single diagram file.
                parent.tmp_file = toDiagramDialog.getTransormedFile();
                parent.addPreConfiguredFiles(parent.tmp_file);
                parent.updateTitle();
            }
        } catch (Exception ex) {
            ExceptionSending.display(ex, "Error");
        }
    }
}
