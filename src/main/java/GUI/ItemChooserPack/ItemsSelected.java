/*
 * A Swing panel that lists the data files and created items picked for a visualization in a tree
 * table, and keeps a VisuCategory in step with that tree. The table's ItemsSystemModel is rooted
 * at top; each add method first registers a file in the category and then adds a node for the
 * category's last database category. The preconfigured loaders give visual attributes to fixed
 * column positions before that node is added. Selection changes are forwarded to the parent
 * ItemChooser's edition panel, and association changes recompute each item's selected flag and
 * whether the validate button is enabled.
 */
package GUI.ItemChooserPack;

import ObroZo.ErrorsManagement.ExceptionSending;
import ObroZo.FileAccess.GenericFileChooser;

import DataBaseAccess.CategoriesPack.VisuCategory;
import DataBaseAccess.CategoriesPack.subCategories.Category;
import DataBaseAccess.CategoriesPack.subCategories.CreatedVariablesCategory;
import DataBaseAccess.CategoriesPack.subCategories.DatabaseCategory;
import DataBaseAccess.ItemsPack.VariablePack.CreatedVariable;
import DataBaseAccess.ItemsPack.VariablePack.DataBaseVariable;
import DataBaseAccess.ItemsPack.VariablePack.VariableDescr;

import GUI.ItemChooserPack.Components.JTreeTable.ItemsSystemModel;
import GUI.ItemChooserPack.Components.JTreeTable.MyTreeTable;
import GUI.ItemChooserPack.Components.JTreeTable.nodes.CategoryNode;
import GUI.ItemChooserPack.Components.JTreeTable.nodes.ItemNode;
import GUI.ItemChooserPack.Components.JTreeTable.nodes.Node;
import GUI.ItemChooserPack.Components.JTreeTable.sun.JTreeTable.TreeTableModel;

import configClasses.UserPreferences;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ItemsSelected extends javax.swing.JPanel {


    /**
     * Replaced by load, setCategory and removeAllNodes; load and removeAllNodes also rebuild or
     * clear the tree, while setCategory only swaps the object, so the tree may then show
     * categories that no longer belong to it.
     */
    private VisuCategory category; //A category contains several items (from various files)

    /**
     * Root shared by the model and this panel: nodes are added and removed through the model, but
     * removeAllNodes clears the root directly and then calls reload so the table sees the change.
     */
    private DefaultMutableTreeNode top = new DefaultMutableTreeNode(); // Top of the tree
    private ItemsSystemModel model = new ItemsSystemModel(top);

    // Variables declaration - do not modify
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton5;
    private javax.swing.JScrollPane jScrollPane1;
    private GUI.ItemChooserPack.Components.JTreeTable.MyTreeTable myTreeTable1;
    // End of variables declaration
    public static void main(String[] args) {
        JFrame frame = new JFrame("TableDialogEditDemo");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        //Create and set up the content pane.
        JComponent newContentPane = new ItemsSelected();
        newContentPane.setOpaque(true); //content panes must be opaque
        frame.setContentPane(newContentPane);
        //Display the window.
        frame.pack();
        frame.setVisible(true);
    }

    /**
     * initComponents must run first, since it creates myTreeTable1 around the model field, which
     * the field initializers have already built, and the listeners below attach to that table.
     */
    public ItemsSelected() {
        initComponents();
        setEnabled(false);
        category = new VisuCategory();

        myTreeTable1.getSelectionModel().addListSelectionListener(new ControleurTableResultat());

        // The event does not carry the changed node, so the currently selected row is taken to be
        // the one whose association was edited.
        myTreeTable1.addPropertyChangeListener("associationChanged",
                new PropertyChangeListener() {
                     public void propertyChange(PropertyChangeEvent evt) {
                         // If an association was changed in the MyTreeTable table
                        Node node = myTreeTable1.getSelectedNode();
                        if (node instanceof ItemNode) {
                            setAssociation((ItemNode) node);
                        }
                    }
                });
    }

        /*
     * Updates the association of the item held by the given node.
     */
    private void setAssociation(ItemNode node) {
        setAssociation(node.getItem());
    }

    /**
     * After the link fix-up, the item counts as selected exactly when it has a visual attribute,
     * and the validate button is re-enabled or disabled from the whole category, so every
     * association change keeps that button current.
     */
    private void setAssociation(VariableDescr item) {
        // Element, id and time items are never link variables, while link attributes always are;
        // only a DataBaseVariable can be a link, and one that already is keeps its two ends.
        if (item instanceof DataBaseVariable) {
        if (item.isElementAttribute() || item.isIdItem() || item.isTimeItem())
            ((DataBaseVariable)item).setLinkVariable(false);
        if (item.isLinkAttribute() && !item.linkItem)
            ((DataBaseVariable)item).setLinkVariable(true);
        }
        item.selected = item.isAssociatedWithVisualAttribute();
        getItemChooser().setEnabledButtonValid(isVisualizationLaunchable());
    }

    /**
     * Used by the preconfigured loaders so that attributes set from code go through the same link
     * rules and button update as edits made in the table.
     */
    private void setAssociation(VariableDescr item, String visualAttribute) {
       item.setVisualAttribute(visualAttribute);
       setAssociation(item);
    }

    public void updateUITableTree(){
        myTreeTable1.updateUI();
    }


    /**
     * Shows the details of the selected row in the item edition panel of the parent ItemChooser.
     */
    public class ControleurTableResultat implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent listSelectionEvent) {
            // Intermediate events during a drag are skipped, so displayInfo runs once per final
            // selection.
            if (listSelectionEvent.getValueIsAdjusting()) {
                return;
            }
            Node node = myTreeTable1.getSelectedNode();
            
            if (node instanceof ItemNode) {
                VariableDescr item = ((ItemNode) node).getItem();

                getItemChooser().getItemEdition().displayInfo(item);
            }
            if (node instanceof CategoryNode) {
                Category c = ((CategoryNode) node).getCategory();
                // Categories of any other type leave the edition panel unchanged.
                if (c instanceof DatabaseCategory)
                    getItemChooser().getItemEdition().displayInfo((DatabaseCategory)c);
                else if (c instanceof CreatedVariablesCategory)
                    getItemChooser().getItemEdition().displayInfo((CreatedVariablesCategory)c);
            }
        }
    }

    /**
     * Nodes are appended to whatever the tree already holds; the created-items node is added only
     * when it has variables, the same rule jButton5MouseClicked follows when it adds that node on
     * the first created item.
     */
    public void load(VisuCategory c) {
        this.category = c;
        for (DatabaseCategory dc : category.getDataBaseCategories()) {
            model.addFile(dc);
        }
        if ((category.getCreatedItemsCategory().getVariables().isEmpty() == false)) {
            model.addFile(category.getCreatedItemsCategory());
        }

        myTreeTable1.updateUI();
        // The root may be collapsed, e.g. after removeAllNodes, so the loaded nodes are shown.
        expandAll();
    }
    public boolean isVisualizationLaunchable(){
        return category.isVisualizationLaunchable();
    }

    /**
     * The parent is found through the accessibility context and cast, so calls that reach it throw
     * ClassCastException unless the panel sits inside an ItemChooser.
     */
    private ItemChooser getItemChooser() {
        return ((ItemChooser) getAccessibleContext().getAccessibleParent());
    }

    public VisuCategory getCategory() {
        return category;
    }

    public void setCategory(VisuCategory category) {
        this.category = category;
    }

    /**
     * A null file, such as from a cancelled chooser, is ignored. The category must add the file
     * before the model reads getLastDataBaseCategory, so the new node is bound to the new
     * category.
     */
    public void addFile(File file) throws Exception {
        if (file != null) {
            category.addDatabaseCategory(file);
            model.addFile(category.getLastDataBaseCategory());
            //Make sure the new node is expanded
            expand(top.getLastLeaf());
        }
    }

    public void expandAll(){
        // The tree-table renders its first column with a JTree, which is taken from the renderer
        // to expand paths.
        JTree tree= (JTree) myTreeTable1.getDefaultRenderer(TreeTableModel.class);
        expandAll(tree, new TreePath(top));
    }

    /**
     * Depth-first: every child path is expanded before its parent, following the bottom-up rule
     * noted below.
     */
    private void expandAll(JTree tree, TreePath parent) {
        // Traverse children
        TreeNode node = (TreeNode) parent.getLastPathComponent();
        if (node.getChildCount() >= 0) {
            for (Enumeration<TreeNode> e = (Enumeration<TreeNode>)node.children(); e.hasMoreElements();) {
                TreeNode n = e.nextElement();
                TreePath path = parent.pathByAddingChild(n);
                expandAll(tree, path);
            }
        }
        // Expansion or collapse must be done bottom-up
        tree.expandPath(parent);
    }

    /**
     * JTree.expandPath does nothing when the path ends at a leaf; for a leaf such as
     * top.getLastLeaf(), scrollPathToVisible is what opens its ancestors and brings it into view.
     */
    private void expand(DefaultMutableTreeNode node) {
        myTreeTable1.getTree().expandPath(new TreePath(node.getPath()));
        myTreeTable1.getTree().scrollPathToVisible(new TreePath(node.getPath()));
    }

    public void setChildrenToSelectedNode() {
        model.setChildrenToNode(myTreeTable1.getSelectedMutableTreeNode());
    }

    /**
     * Columns are read by position: 0 time, 1 non-numeric id, 2 X axis, 3 Y axis if present, and
     * every later one a size; for example six columns give time, id, X, Y, size, size. Fewer than
     * three columns make get throw IndexOutOfBoundsException after the file was already added to
     * the category.
     */
    public void addPreConfiguredFile(File file) throws Exception {
        if (file != null) {
            category.addDatabaseCategory(file);
            ArrayList<DataBaseVariable> var = category.getLastDataBaseCategory().getVariables();
            setAssociation(var.get(0), "Time Item");
            var.get(1).setNumeric(false);
            setAssociation(var.get(1), "Id Item");
            setAssociation(var.get(2), "X Axis");
            if (var.size() > 3) {
                setAssociation(var.get(3), "Y Axis");
            }
            if (var.size() > 4) {
                for (int i = 4; i < var.size(); i++) {
                    setAssociation(var.get(i), "Size");
                }
            }

            // Associations are set before the node is built, so the new rows already show them.
            model.addFile(category.getLastDataBaseCategory());
            //Make sure the new node is expanded
            expand(top.getLastLeaf());
        }
    }

        /**
         * Topology layout: column 0 is the non-numeric key, columns 1 and 2 the X and Y axes, and
         * the category is marked not dynamic; at least three columns are needed.
         */
        public void addPreConfiguredTopologyFile(File file) throws Exception {
        if (file != null) {
            category.addDatabaseCategory(file);
           ArrayList<DataBaseVariable> var = category.getLastDataBaseCategory().getVariables();
           setAssociation(var.get(1), "X Axis");
           setAssociation(var.get(2), "Y Axis");
           category.getLastDataBaseCategory().setDynamic(false);
           var.get(0).setNumeric(false);
           category.getLastDataBaseCategory().setKeyVariable(var.get(0));

            model.addFile(category.getLastDataBaseCategory());
            //Make sure the new node is expanded
            expand(top.getLastLeaf());
        }
    }

     /**
      * Link layout: column 2 carries the link size and its two ends are columns 0 and 1, both
      * non-numeric; column 0 is also the key of this non-dynamic category.
      */
     public void addPreConfiguredLinkFile(File file) throws Exception {
        if (file != null) {
            category.addDatabaseCategory(file);
           ArrayList<DataBaseVariable> var = category.getLastDataBaseCategory().getVariables();
           setAssociation(var.get(2), "Link Size");
           var.get(0).setNumeric(false);
           var.get(1).setNumeric(false);
           var.get(2).setItems(var.get(0), var.get(1));
           category.getLastDataBaseCategory().setDynamic(false);
           category.getLastDataBaseCategory().setKeyVariable(var.get(0));         

            model.addFile(category.getLastDataBaseCategory());
            //Make sure the new node is expanded
            expand(top.getLastLeaf());
        }
    }

     /**
      * Column 0 is the non-numeric key and column 1 a non-numeric size; unlike the other loaders,
      * the new node is not expanded afterwards.
      */
     public void addPreConfiguredNodeTypesFile(File file) throws Exception {
        if (file != null) {
            category.addDatabaseCategory(file);
           ArrayList<DataBaseVariable> var = category.getLastDataBaseCategory().getVariables();
           var.get(0).setNumeric(false);
           category.getLastDataBaseCategory().setDynamic(false);
           category.getLastDataBaseCategory().setKeyVariable(var.get(0));
           var.get(1).setNumeric(false);
           setAssociation(var.get(1), "Size");

            model.addFile(category.getLastDataBaseCategory());
        }
    }

    /**
     * Diagram layout: 0 time, 1 id, 2 X, all but time non-numeric. With exactly four columns,
     * column 3 is a Y axis kept as read; otherwise column 3 is a non-numeric Y and column 4 a
     * size, so five columns give time, id, X, Y, size and any columns after 4 keep no attribute.
     * Fewer than four columns throw from get(3).
     */
    public void addPreConfiguredDiagramFile(File file) throws Exception {
        if (file != null) {
            category.addDatabaseCategory(file);
            ArrayList<DataBaseVariable> var = category.getLastDataBaseCategory().getVariables();
            setAssociation(var.get(0), "Time Item");
            var.get(1).setNumeric(false);
            setAssociation(var.get(1), "Id Item");
            var.get(2).setNumeric(false);
            setAssociation(var.get(2), "X Axis");            
            if(var.size() == 4)
            {
                setAssociation(var.get(3), "Y Axis");
            }
            else{
                 var.get(3).setNumeric(false);
                 setAssociation(var.get(3), "Y Axis");
                 setAssociation(var.get(4), "Size");

            }
             model.addFile(category.getLastDataBaseCategory());
            //Make sure the new node is expanded
            expand(top.getLastLeaf());
        }
    }

    /**
     * The node's user object must be a CategoryNode. The category is dropped from the VisuCategory
     * before the tree node, then row 0 is selected so the edition panel shows a remaining row
     * through the selection listener, and the validate button is recomputed without the removed
     * file.
     */
    public void removeNode(DefaultMutableTreeNode node) {
            CategoryNode categoryNode = (CategoryNode) node.getUserObject();
            category.removeCategory(categoryNode.getCategory());
            model.removeNodeFromParent(node);
            myTreeTable1.getSelectionModel().setSelectionInterval(0, 0);    
            myTreeTable1.updateUI();
            getItemChooser().setEnabledButtonValid(isVisualizationLaunchable());
       
    }

    /**
     * A fresh VisuCategory replaces the old one instead of emptying it, so no earlier file or
     * created item survives.
     */
    public void removeAllNodes() {
        category = new VisuCategory();
        top.removeAllChildren();
        model.reload();
        myTreeTable1.updateUI();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        // The table is built around the model field, so model changes made anywhere in this class
        // show up in it.
        myTreeTable1 = new MyTreeTable(model);

        setBorder(javax.swing.BorderFactory.createTitledBorder("Items Selection"));

        jButton1.setFont(new java.awt.Font("Dialog", 0, 12));
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/menu icons/document_new.png"))); // NOI18N
        jButton1.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jButton1.setLabel("Add a file");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setFont(new java.awt.Font("Dialog", 0, 12));
        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/menu icons/document_delete.png"))); // NOI18N
        jButton2.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jButton2.setLabel("Remove file");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton5.setFont(new java.awt.Font("Dialog", 0, 12));
        jButton5.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jButton5.setLabel("Create an item");
        jButton5.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jButton5MouseClicked(evt);
            }
        });

        jScrollPane1.setViewportView(myTreeTable1);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jButton1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jButton2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jButton5)
                .addContainerGap(223, Short.MAX_VALUE))
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 501, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 208, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jButton1)
                    .add(jButton2)
                    .add(jButton5)))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only CSV files are offered, and any failure while reading the chosen file is shown in an
     * error dialog rather than passed on.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        GenericFileChooser fc = UserPreferences.getDefaultFileChooser();
        fc.setFilterCSV();
        int returnVal = fc.showOpenDialog(getItemChooser());
        if (returnVal == javax.swing.JFileChooser.APPROVE_OPTION) {
            try {
                addFile(fc.getSelectedFile());
            } catch (Exception ex) {
                ExceptionSending.display(ex, "Error");
            }
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Only file (category) rows can be removed. After removal the category window is reset, and
     * once the root has no children left, the visualization frame is told to drop all its files.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        Node node = myTreeTable1.getSelectedNode();
        if (node instanceof CategoryNode){
            removeNode(myTreeTable1.getSelectedMutableTreeNode());
            getItemChooser().getVisualizationFrame().getCategoryWindow().initComponentsAndReset();
            if (top.isLeaf()){
                getItemChooser().getVisualizationFrame().removeAllFiles();
            }
        }
        // if node is not a category node
        else{
            JOptionPane.showMessageDialog(this, "You have to select a file in order to remove it.", "No selection",JOptionPane.WARNING_MESSAGE);
        }
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Each click adds another item named NewItem to the created-items category; names are not made
     * unique here.
     */
    private void jButton5MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jButton5MouseClicked
        CreatedVariable createdItem = new CreatedVariable("NewItem");
        category.getCreatedItemsCategory().addVariable(createdItem);
        DefaultMutableTreeNode itemNode = null;
        // The first created item brings in the whole created-items node; top.getLastLeaf() is then
        // taken as that new item, which relies on model.addFile placing the node last.
        if (category.getCreatedItemsCategory().getVariables().size() == 1) {
            model.addFile(category.getCreatedItemsCategory());
            itemNode = top.getLastLeaf();
        } else {
            // Later items are added under the existing node of the created items.
            for (int i = 0; i < top.getChildCount(); i++) {
                DefaultMutableTreeNode file = (DefaultMutableTreeNode) top.getChildAt(i);
                // The node is found by identity with the current created-items category, so only
                // the node built from this very category object receives the item.
                if (((CategoryNode) file.getUserObject()).getCategory() == category.getCreatedItemsCategory()) {
                    itemNode = new DefaultMutableTreeNode(new ItemNode(createdItem));
                    model.insertNodeInto(itemNode, file, file.getChildCount());
                }
            }
        }
        // The new item is shown, as a new file is.
        expand(itemNode);
        this.myTreeTable1.updateUI();
        // The edition panel is handed the category again so that it sees the newly added item.
        getItemChooser().getItemEdition().setCategory(category);

    }//GEN-LAST:event_jButton5MouseClicked


}
