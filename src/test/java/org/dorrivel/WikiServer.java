package org.dorrivel;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpServer;

/**
 * Serves on localhost a page for every lemma N, linking to N-b and N-a among links the fetcher
 * leaves out, and counts the requests for each lemma
 */
class WikiServer {
	static final String[] LINKS = { "Speciaal:Zoeken", "N", "N-b", "Categorie:C", "Portaal:P", "Wikipedia:W",
			"Overleg:O", "Hoofdpagina", "Help:H", "N-a", "N-b" };
	Map<String, Integer> requests = new ConcurrentHashMap<String, Integer>();
	HttpServer server;

	WikiServer(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/wiki/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring(6);
			requests.merge(name, 1, Integer::sum);
			String page = "";
			for (String link : LINKS)
				page += "<a href=\"/wiki/" + link.replace("N", name) + "\">\n";
			exchange.sendResponseHeaders(200, page.length());
			exchange.getResponseBody().write(page.getBytes());
			exchange.close();
		});
		server.start();
	}

	Properties configuration(String url) {
		Properties configuration = new Properties();
		configuration.setProperty("url", url);
		configuration.setProperty("url_prefix", "http://localhost:" + server.getAddress().getPort() + "/wiki/");
		return configuration;
	}
}
