/*
 * Builds a right-click menu with a single Hide entry that asks the category view's window to hide
 * the node this popup currently targets.
 */
package GUI.VisuWindowPack.TimeView.Component;

import ObroZo.ErrorsManagement.ExceptionSending;

import Computation.AllElementData;
import Computation.AllItems;

import GUI.VisuWindowPack.CommonComponents.componentsInterface.PopupInterface;
import GUI.VisuWindowPack.CommonComponents.interfaces.CategoryView;
import GUI.VisualizationFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class PopupMenuOptions extends PopupInterface {

	public PopupMenuOptions(VisualizationFrame window, AllItems items,AllElementData allEltData,CategoryView view) {
		super(window);
		JMenuItem hideItem = new JMenuItem();
		hideItem.setText("Hide");
		add(hideItem);
		hideItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				try {
					// node is not declared in this class, so it comes from the PopupInterface
					// base; any failure is shown through ExceptionSending instead of escaping the
					// Swing listener.
					view.getCategoryWindow().setHideElement(true, node);
				} catch (Exception ex) {
					ExceptionSending.display(ex);
				}
			}
		});
	}

}
