/*
 * Context menu for an element node with three actions. Hide asks the category window to hide the
 * node. The data action opens a table of the element's data for all steps. The curves action opens
 * a curves window. The target node comes from the inherited node field. Each window opened here
 * shares one listener with the main frame: closing the main frame disposes the window, and closing
 * either one detaches the listener from the frame.
 */
package GUI.VisuWindowPack.MainView.components;

import ObroZo.ErrorsManagement.ExceptionSending;

import Computation.AllElementData;
import Computation.AllItems;
import Computation.ElementData;

import GUI.VisuWindowPack.CommonComponents.componentsInterface.PopupInterface;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryView;
import GUI.VisuWindowPack.MainView.ElementNode;
import GUI.VisuWindowPack.TimeView.Component.ElementDataVisu;
import GUI.VisualizationFrame;
import GUI.curves.CurvesWindow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JMenuItem;

public class PopupMenuOptions extends PopupInterface {

    public PopupMenuOptions(final VisualizationFrame frame, final AllItems items, final AllElementData allEltData, final CategoryView view) {
        super(frame);
        //Hide item
        javax.swing.JMenuItem hideItem = new javax.swing.JMenuItem();
        hideItem.setText("Hide");
        add(hideItem);

        hideItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Errors while hiding are shown to the user, not thrown, because actionPerformed
                // declares no checked exceptions.
                try {
                    //Hide category elm
                    view.getCategoryWindow().setHideElement(true, node);

                } catch (Exception ex) {
                    ExceptionSending.display(ex);
                }

            }
        });

        //View all data
        //for each variables datas
        javax.swing.JMenuItem allDataItem = new javax.swing.JMenuItem();
        allDataItem.setText("Get All Data");
        add(allDataItem);

        allDataItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {

                // node is cast to ElementNode, so this action only works when the menu was opened
                // on an element node. Any other node causes a ClassCastException.
                ElementData element = ((ElementNode) node).element;
                //we get all objects of all time steps
                String[] columnNames = element.getAllData_ModelColumnNames(items.getItems());
                Object[][] data = element.getAllData_ModelData();

                // The window is titled by the node's ID and shows the column names and rows built
                // just above.
                final ElementDataVisu elementDataVisu = new ElementDataVisu(node.getId(), columnNames, data);
                elementDataVisu.setLocationRelativeTo(frame);
                elementDataVisu.setVisible(true);
                // Each opened data or curves window registers a listener on the main frame, so it
                // is disposed when the frame closes. The listener comes off the frame when either
                // window closes.
                WindowAdapter closer = new WindowAdapter() {

                    @Override
                    public void windowClosed(WindowEvent e) {
                        elementDataVisu.dispose();
                        frame.removeWindowListener(this);
                    }
                };
                frame.addWindowListener(closer);
                elementDataVisu.addWindowListener(closer);
            }
        });

        //View all curves
        //for each variables datas
        javax.swing.JMenuItem allCurvesItem = new javax.swing.JMenuItem();
        allCurvesItem.setText("Get All Curves");
        add(allCurvesItem);
        allCurvesItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // The curves window gets all items and the node's element. Like the data action,
                // it needs an ElementNode target.
                final CurvesWindow curvesWindow = new CurvesWindow(items, ((ElementNode) node).element);
                curvesWindow.setLocationRelativeTo(frame);
                curvesWindow.setVisible(true);
                // The same adapter instance goes on both windows. Whichever closes first disposes
                // the curves window, and the frame listener is removed so it does not build up
                // over repeated openings.
                WindowAdapter closer = new WindowAdapter() {

                    @Override
                    public void windowClosed(WindowEvent e) {
                        curvesWindow.dispose();
                        frame.removeWindowListener(this);
                    }
                };
                frame.addWindowListener(closer);
                curvesWindow.addWindowListener(closer);
            }
        });
        
    }
}
