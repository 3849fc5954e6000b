/*
 * On a single click, finds the graph cell under the mouse and passes its text as a lemma name to
 * Controller.viewLemma, which fetches or reuses the lemma and shows it.
 */
package org.dorrivel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import org.apache.log4j.Logger;
import org.jgraph.JGraph;
import org.jgraph.graph.DefaultGraphCell;

/**
 * Vangt de click event en route deze door naar de viewLemma in de 
 * controller
 */
public class SelectionListener extends MouseAdapter {
	private static Logger logger = Logger.getLogger(SelectionListener.class);
	private JGraph graph;
	private Controller controller;

	public SelectionListener(JGraph graph, Controller controller) {
		this.graph = graph;
		this.controller = controller;
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		//Enkele klik
		if (event.getClickCount() == 1) {
			//Selecteer object
			DefaultGraphCell cell = (DefaultGraphCell) graph.getSelectionCellAt(new Point2D.Double(event.getX(), event.getY()));
			// A click on empty space gives no cell and does nothing.
			if (cell != null) {
				System.out.println(cell.toString());
				try {
					controller.viewLemma(cell.toString());
				} catch (Exception e) {
					// Errors are logged and swallowed so later clicks still work.
					logger.error("", e);
				}
			}
		}

	}

}
