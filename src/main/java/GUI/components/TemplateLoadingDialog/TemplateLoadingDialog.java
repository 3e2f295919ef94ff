/*
 * Modal dialog that stacks one SelectionFilePanel per database category under a short instruction
 * text and records whether it was closed with OK or cancel. The caller builds it with the
 * categories and calls setVisible(true), which blocks because the dialog is modal. When it
 * returns, the caller reads isOKOption and the panels held in selectionFilePanels. The window's
 * close button and the cancel button leave the same CANCEL result. The no-argument constructor
 * only lays out the widgets: it gives no owner, leaves the dialog modeless and creates no panels.
 */
package GUI.components.TemplateLoadingDialog;

import DataBaseAccess.CategoriesPack.subCategories.DatabaseCategory;

import configClasses.Divisa;
import configClasses.Files;
import configClasses.UserPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.LayoutStyle.ComponentPlacement;

public class TemplateLoadingDialog extends javax.swing.JDialog {

    private static final long serialVersionUID = 1L;

    /** Creates new form TemplateLoadingDialog */
    public TemplateLoadingDialog() {
        // Builds only the fixed widgets, so selectionFilePanels stays null and jPanel1 stays
        // empty.
        initComponents();

    }

    /**
     * Filled only by the category constructor, with the panels in the order of the categories. The
     * no-argument constructor leaves it null.
     */
    ArrayList<SelectionFilePanel> selectionFilePanels;

    /**
     * An empty list is accepted and gives a dialog with the text and buttons only.
     */
    public TemplateLoadingDialog(ArrayList<DatabaseCategory> dataBaseCategories) {
        // Modal with the default frame as owner, so setVisible(true) does not return to the caller
        // until a button or the window's close button disposes the dialog.
        super(UserPreferences.getDefaultFrame(), true);
        initComponents();

        // Repeats the close operation already set in initComponents.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);



        // Panels are added to the list and to jPanel1 in the same loop, so index i in the list
        // matches the i-th category and the i-th panel shown.
        selectionFilePanels = new ArrayList<SelectionFilePanel>();
        SelectionFilePanel selectionPanel;
        for (DatabaseCategory dataBaseCategory : dataBaseCategories) {

            selectionPanel = new SelectionFilePanel(dataBaseCategory);
            selectionFilePanels.add(selectionPanel);
            // jPanel1 uses a vertical BoxLayout, so each new panel goes below the previous one.
            jPanel1.add(selectionPanel);
        }
        // pack must run after the panels are added so the window grows to fit all of them. The
        // window is placed after packing because its position depends on its final size.
        this.pack();
        UserPreferences.setLocationRelativeToDefaultFrame(this);

    }
    /**
     * Starts at CANCEL, so a dialog closed by the window's close button, which sets no value,
     * reads as cancelled.
     */
    private int returnValue = Divisa.CANCEL;

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        //----- GUI creation -----
        try {
            // Stand-alone launcher that opens the dialog with one category built from a single CSV
            // file.
            ArrayList<DatabaseCategory> dataBaseCategories = new ArrayList<DatabaseCategory>();

            dataBaseCategories.add(new DatabaseCategory(new File("/home/user/workspace-netbean/DiVisa/01.csv")));

            TemplateLoadingDialog dialog = new TemplateLoadingDialog(dataBaseCategories);
            dialog.setVisible(true);
        } catch (Exception ex) {
            // Any exception raised while building the category or the dialog is logged and the
            // launcher ends without a window.
            Logger.getLogger(TemplateLoadingDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        //------------------------

    }

    /**
     * Only meaningful after the dialog has been closed, once one of the button handlers has run.
     */
    public boolean isOKOption() {
        if (returnValue == Divisa.OK) {
            return true;
        }
        return false;
    }

    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Template Loading");

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.Y_AXIS));

        jButton1.setText("OK");
        jButton1.setName("jButton1"); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("cancel");
        jButton2.setName("jButton2"); // NOI18N
        jButton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jScrollPane1.setBorder(null);
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTextArea1.setColumns(20);
        jTextArea1.setEditable(false);
        jTextArea1.setRows(2);
        // Files.NEWLINE splits the text over the two rows set above.
        jTextArea1.setText("Select the files that will replace the files in your template." + Files.NEWLINE + 
                "Be sure they have the same structure.");
        jTextArea1.setName("jTextArea1"); // NOI18N
        jTextArea1.setOpaque(false);
        jScrollPane1.setViewportView(jTextArea1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // jPanel1 spans the full width and can stretch from a preferred 558. The text area is
        // fixed at 342 with a stretchable gap beside it, and OK then cancel sit at the trailing
        // edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jPanel1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 558, Short.MAX_VALUE)
                    .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 342, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED, 144, Short.MAX_VALUE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jButton1)
                                .addPreferredGap(ComponentPlacement.RELATED)))
                        .addComponent(jButton2)))
                .addContainerGap())
        );
        // From top to bottom: text, an 18-pixel gap, then jPanel1, which takes any extra height,
        // then both buttons on one baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 18, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jButton2)
                    .addComponent(jButton1))
                .addContainerGap())
        );
    }

    /**
     * The result is stored before dispose, so when the blocked setVisible call returns the caller
     * already sees CANCEL.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        returnValue = Divisa.CANCEL;
        dispose();
    }

    /**
     * Stored before dispose, so isOKOption returns true as soon as setVisible returns.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        returnValue = Divisa.OK;
        dispose();
    }

    // Variables declaration - do not modify 
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextArea1;
    // End of variables declaration
}
