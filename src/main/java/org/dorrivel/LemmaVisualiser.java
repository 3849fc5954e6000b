package org.dorrivel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphLayoutCache;

/**
 * Het venster: toont een lemma in het midden, de randlemma's in een cirkel
 * eromheen en de breadcrumb trail erboven
 */
public class LemmaVisualiser {
	private static final double CENTRE = 300;
	private static final double RADIUS = 250;
	private JFrame frame = new JFrame("Wikipedia Mapper");
	private JGraph graph = new JGraph();
	private JLabel trail = new JLabel();

	public LemmaVisualiser(Controller controller) {
		graph.addMouseListener(new SelectionListener(graph, controller));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(trail, BorderLayout.NORTH);
		frame.add(new JScrollPane(graph), BorderLayout.CENTER);
		frame.setSize(800, 700);
	}

	/**
	 * Vervangt de inhoud van de graaf door het lemma en zijn randlemma's
	 * @param lemma
	 * @param breadCrumbTrail
	 */
	public void display(Lemma lemma, String breadCrumbTrail) {
		GraphLayoutCache cache = graph.getGraphLayoutCache();
		cache.remove(cache.getCells(true, true, true, true));
		List<String> links = lemma.getLinks();
		List<Object> cells = new ArrayList<Object>();
		DefaultGraphCell centre = vertex(lemma.getName(), 0, 0);
		cells.add(centre);
		for (int i = 0; i < links.size(); i++) {
			double angle = 2 * Math.PI * i / links.size();
			DefaultGraphCell link = vertex(links.get(i), RADIUS * Math.cos(angle), RADIUS * Math.sin(angle));
			DefaultEdge edge = new DefaultEdge();
			edge.setSource(centre.getChildAt(0));
			edge.setTarget(link.getChildAt(0));
			//Randen zijn niet selecteerbaar, een klik erop noemt geen lemma
			GraphConstants.setSelectable(edge.getAttributes(), false);
			cells.add(link);
			cells.add(edge);
		}
		cache.insert(cells.toArray());
		trail.setText(breadCrumbTrail);
		frame.setVisible(true);
	}

	/**
	 * Een lemma als knoop met een poort, x en y ten opzichte van het midden
	 */
	private DefaultGraphCell vertex(String name, double x, double y) {
		DefaultGraphCell cell = new DefaultGraphCell(name);
		GraphConstants.setBounds(cell.getAttributes(), new Rectangle2D.Double(CENTRE + x, CENTRE + y, 0, 0));
		GraphConstants.setAutoSize(cell.getAttributes(), true);
		GraphConstants.setBorderColor(cell.getAttributes(), Color.BLACK);
		cell.addPort();
		return cell;
	}

}
