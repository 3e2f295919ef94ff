/*
 * A scrollable panel where the user picks the data of one visualization: a tree table of chosen
 * items beside a property sheet, a Start Visualization button, a logo and an InfoPanel for hints.
 * Callers clear it with removeAllFiles, then fill it through load, addFile or
 * addPreConfiguredFiles, which all pass straight to the tree table. Changes in the property sheet
 * flow back into the tree table and decide again whether the Start button is enabled. Hovering
 * over the tree table, the property sheet or the button types out a matching hint, and the button
 * hands the tree table's category to the enclosing frame.
 */
package GUI.ItemChooserPack;

import DataBaseAccess.CategoriesPack.VisuCategory;

import GUI.ItemChooserPack.Components.PropertySheet.PropertySheetPage;
import GUI.VisualizationFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class ItemChooser extends JScrollPane implements MouseListener{
    
    /**
     * Holds the hint texts that mouseEntered and jButton1MouseEntered look up by key. As a field
     * initializer it is read before the constructor body runs.
     */
    ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(ItemChooser.class);
    
    public ItemChooser() {
        initComponents();
        // The button starts disabled and stays so until a load or a property change finds the
        // visualization launchable.
        jButton1.setEnabled(false);
        // All three children report hover to this chooser, which picks the hint from the event
        // source.
        itemsSelected1.addMouseListener(this);
        propertySheetPage1.addMouseListener(this);
        jButton1.addMouseListener(this);
        // Every property change refreshes the tree table and the Start button, since a change such
        // as Numeric can make the project launchable or not. Only "VariableChange" events also push
        // the edited values to the children of the selected node.
        propertySheetPage1.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // matches takes a regular expression, but this name has no special characters, so
                // it acts as an exact name check.
                if (evt.getPropertyName().matches("VariableChange")) {
                    itemsSelected1.setChildrenToSelectedNode();
                }
                itemsSelected1.updateUITableTree();
                setEnabledButtonValid(itemsSelected1.isVisualizationLaunchable());
            }
        });
    }

    /**
     * Loads the visualization category and its data into this visualization
     * @param c
     */
    public void load(VisuCategory c) {
        // The tree table is loaded before the property sheet gets the same category, and the
        // launchable check below reads the freshly loaded tree table.
        itemsSelected1.load(c);
        propertySheetPage1.setCategory(c);
        // The button is only enabled here, never disabled: removeAllFiles, which callers run
        // before a load, disables it.
        if (getItemsSelected().isVisualizationLaunchable()) {
            jButton1.setEnabled(true);
        }
    }

    /**
     * Adds a configured file to the list of data to visualize.
     */
    public void addFile(File file) throws Exception {
        itemsSelected1.addFile(file);
    }

    /**
     *  Adds the 4 pre adjusted files to the parent
     */
    public void addPreConfiguredFiles(File timeData, File links, File topology, File nodesTypes) throws Exception {
        // Each of the four files goes to the tree table in a fixed role: time data, links,
        // topology and node types, in that order.
        itemsSelected1.addPreConfiguredFile(timeData);
        itemsSelected1.addPreConfiguredLinkFile(links);
        itemsSelected1.addPreConfiguredTopologyFile(topology);
        itemsSelected1.addPreConfiguredNodeTypesFile(nodesTypes);
    }

    /**
     * Adds the pre adjusted files to the parent
     * @param file
     */
    public void addPreConfiguredFiles(File file) throws Exception {
        // The single-file form takes one diagram file instead of the four-file set.
        itemsSelected1.addPreConfiguredDiagramFile(file);
    }
    
    /**
     * Removes all the files
     */
    public void removeAllFiles() {
        // Clears both panels and turns the button off, so a following load starts from a disabled
        // button.
        itemsSelected1.removeAllNodes();
        propertySheetPage1.reset();
        jButton1.setEnabled(false);
    }
    
    public ItemsSelected getItemsSelected() {
        return itemsSelected1;
    }

    public void setEnabledButtonValid(boolean val) {
        jButton1.setEnabled(val);
    }

    public PropertySheetPage getItemEdition() {
        return propertySheetPage1;
    }
    
    public VisualizationFrame getVisualizationFrame() {
        // Works only when the accessible parent is a VisualizationFrame. Any other non-null parent
        // makes the cast throw ClassCastException.
        return (VisualizationFrame) getAccessibleContext().getAccessibleParent();
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        
    }

    @Override
    public void mousePressed(MouseEvent e) {
        
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        String text;
        Component source = (Component) e.getSource();
        // Any source other than the tree table and the property sheet gets the Start hint. Of the
        // sources registered in the constructor, only jButton1 is left.
        if (source.equals(itemsSelected1)) {
            text = resourceMap.getString("ItemsSelection_label");
        } else if (source.equals(propertySheetPage1)) {
            text = resourceMap.getString("Properties_label");
        } else {
            text = resourceMap.getString("StartVisualization_label");
        }
        // The text is compared as plain text. This check skips restarting the typing effect when
        // the same hint is already loaded.
        if (!infoPanel1.getFullText().equals(text)) {
            infoPanel1.LoadText(text);
        }
    }

    @Override
    public void mouseExited(MouseEvent e) {
        
    }

    /**
     * Shows the chooser on its own in a frame at 100,100. Closing that frame ends the program.
     */
    public static void main(String args[]) throws Exception {
        JFrame frame = new JFrame("ItemChooser");
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add("Center", new ItemChooser());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setLocation(100,100);
        frame.setVisible(true);
    }

     // Variables declaration - do not modify
    private InfoPanel infoPanel1;
    /**
     * The tree table that every load, add and launch goes through. It holds the category handed to
     * the frame.
     */
    private ItemsSelected itemsSelected1;
    private JButton jButton1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private PropertySheetPage propertySheetPage1;
    // End of variables declaration

    private void initComponents() {

        jPanel1 = new JPanel();
        infoPanel1 = new InfoPanel();
        jButton1 = new JButton();
        propertySheetPage1 = new PropertySheetPage();
        itemsSelected1 = new ItemsSelected();
        jLabel1 = new JLabel();

        jPanel1.setName("jPanel1"); // NOI18N

        infoPanel1.setName("infoPanel1"); // NOI18N

        jButton1.setText("Start Visualization");
        jButton1.setName("jButton1"); // NOI18N
        // This handler runs alongside mouseEntered, which the constructor also registers on the
        // button.
        jButton1.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                jButton1MouseEntered(evt);
            }
        });
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        propertySheetPage1.setBorder(BorderFactory.createTitledBorder("Properties"));
        propertySheetPage1.setName("propertySheetPage1"); // NOI18N

        itemsSelected1.setName("itemsSelected1"); // NOI18N

        jLabel1.setIcon(new ImageIcon(getClass().getResource("/Images/logo.png")));
        jLabel1.setName("jLabel1");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Across, the tree table is 463 wide with the button aligned to its right edge, then the
        // property sheet is 281 wide. The logo and the info panel span the full width, and the
        // info panel grows from a preferred width of 750.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(infoPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 750, Short.MAX_VALUE)
                    .addComponent(jLabel1, GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jButton1)
                            .addComponent(itemsSelected1, GroupLayout.PREFERRED_SIZE, 463, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(propertySheetPage1, GroupLayout.PREFERRED_SIZE, 281, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Down, the logo comes first, then an 18-pixel gap, then the tree table and property sheet
        // side by side at one height. The button follows, then the info panel with a preferred
        // height of 162 that takes any extra space.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(propertySheetPage1, 0, 0, Short.MAX_VALUE)
                    .addComponent(itemsSelected1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(infoPanel1, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Gives the tree table this chooser as its accessible parent, so code that follows that
        // chain from the tree table reaches here.
        itemsSelected1.getAccessibleContext().setAccessibleParent(this);
        setViewportView(jPanel1);
    }                        

    private void jButton1ActionPerformed(ActionEvent evt) {
        String error = null;
        // Hands the tree table's category to the enclosing frame to start the visualization.
        if (error == null) {
            getVisualizationFrame().launchVisu(itemsSelected1.getCategory());
        } else {
            JOptionPane.showMessageDialog(this, error, "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The button also has this class as a listener, so both handlers run on enter. Both compare
     * with the full text, so a hint still being typed is not restarted.
     */
    private void jButton1MouseEntered(MouseEvent evt) {
        String text = resourceMap.getString("StartVisualization_label");
        if (!infoPanel1.getFullText().equals(text)) {
            infoPanel1.LoadText(text);
        }
    }
}
