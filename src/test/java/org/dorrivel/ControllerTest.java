package org.dorrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileWriter;
import java.io.StringWriter;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.jgraph.JGraph;
import org.jgraph.graph.GraphModel;
import org.junit.After;
import org.junit.Test;

/**
 * Drives the window as a user does; the lemma cache is shared by all tests, so each uses its own
 * names
 */
public class ControllerTest {
	static {
		// Loads MouseEvent before any window: loading it on the event thread can deadlock with X11's
		MouseEvent.getMouseModifiersText(0);
	}

	@After
	public void closeWindows() {
		for (Frame frame : Frame.getFrames())
			frame.dispose();
	}

	@Test
	public void startLogsAnUnreadableConfigurationAndShowsTheStartLemmaWithItsLinks() throws Exception {
		StringWriter log = new StringWriter();
		Logger.getLogger(Starter.class).addAppender(new WriterAppender(new SimpleLayout(), log));
		try {
			Starter.main(new String[] { "missing.properties", "conf/log4j.xml" });
		} catch (Exception e) {
			// without a configuration there is no start lemma to show
		}
		assertTrue(log.toString().contains("Could not load configuration"));

		WikiServer wiki = new WikiServer(0);
		File properties = File.createTempFile("wikimapper", ".properties");
		try (FileWriter writer = new FileWriter(properties)) {
			wiki.configuration("S").store(writer, null);
		}
		Starter.main(new String[] { properties.getPath(), "conf/log4j.xml" });
		assertEquals("S S/S-b S/S-a", shown());
		wiki.server.stop(0);
	}

	@Test
	public void clickOnALinkShowsThatLemmaAndClickElsewhereNothing() throws Exception {
		WikiServer wiki = new WikiServer(0);
		new Controller(wiki.configuration("N"));
		click("N-a");
		assertEquals("N > N-a N-a/N-a-b N-a/N-a-a", shown());
		click(null);
		assertEquals("N > N-a N-a/N-a-b N-a/N-a-a", shown());
		wiki.server.stop(0);
	}

	@Test
	public void seenLemmaIsNotFetchedAgainButAFailedOneIs() throws Exception {
		WikiServer wiki = new WikiServer(0);
		new Controller(wiki.configuration("C"));
		click("C-a");
		closeWindows();
		new Controller(wiki.configuration("C-a"));
		assertEquals("C-a C-a/C-a-b C-a/C-a-a", shown());
		assertEquals(1, (int) wiki.requests.get("C-a"));

		wiki.server.stop(0);
		new Controller(wiki.configuration("F"));
		click("C-a-b");
		assertEquals("C-a C-a/C-a-b C-a/C-a-a", shown());
		wiki = new WikiServer(wiki.server.getAddress().getPort());
		click("C-a-b");
		assertEquals("C-a > C-a-b C-a-b/C-a-b-b C-a-b/C-a-b-a", shown());
		wiki.server.stop(0);
	}

	/**
	 * The open window's trail label and, below it, the graph's scroll pane
	 */
	private static Container window() {
		for (Frame frame : Frame.getFrames())
			if (frame.isVisible())
				return ((JFrame) frame).getContentPane();
		return null;
	}

	private static JGraph graph() {
		return (JGraph) ((JScrollPane) window().getComponent(1)).getViewport().getView();
	}

	/**
	 * The trail and each edge as its ends' names
	 */
	private static String shown() {
		GraphModel model = graph().getModel();
		String shown = ((JLabel) window().getComponent(0)).getText();
		for (int i = 0; i < model.getRootCount(); i++) {
			Object cell = model.getRootAt(i);
			if (model.isEdge(cell))
				shown += " " + model.getParent(model.getSource(cell)) + "/" + model.getParent(model.getTarget(cell));
		}
		return shown;
	}

	/**
	 * Presses, releases and clicks the mouse on the vertex of that name, or on an empty spot
	 */
	private static void click(String name) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			JGraph graph = graph();
			Rectangle2D bounds = new Rectangle2D.Double(700, 20, 0, 0);
			for (Object cell : graph.getGraphLayoutCache().getCells(false, true, false, false))
				if (cell.toString().equals(name))
					bounds = graph.getCellBounds(cell);
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
				graph.dispatchEvent(new MouseEvent(graph, id, 0, 0, (int) bounds.getCenterX(), (int) bounds.getCenterY(), 1, false, MouseEvent.BUTTON1));
		});
	}
}
