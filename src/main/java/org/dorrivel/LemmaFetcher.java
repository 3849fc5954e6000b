/*
 * Downloads a Wikipedia page and turns it into a Lemma that holds the names of the pages it links
 * to. The constructor takes the URL prefix and an optional proxy from the configuration, and fetch
 * then builds the page URL, reads the whole response body into one string and hands it to
 * parseLemma. Read and request failures are logged and rethrown to the caller.
 */
package org.dorrivel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.log4j.Logger;

/**
 * Haalt een lemma op van Wikipedia en parsed het naar de links
 * die we willen volgen
 */
public class LemmaFetcher {
	private static Logger logger = Logger.getLogger(LemmaFetcher.class);
	private HttpClient httpClient = new HttpClient();

	private String urlPrefix = "http://nl.wikipedia.org/wiki/";
	public LemmaFetcher(Properties configuration) {
		// The built-in Dutch Wikipedia prefix stays when url_prefix is absent.
		urlPrefix = configuration.getProperty("url_prefix", urlPrefix);
		// When proxyhost is set, proxyport must also be set to a number, or parseInt throws.
		if (configuration.getProperty("proxyhost") != null)
			httpClient.getHostConfiguration().setProxy(configuration.getProperty("proxyhost"), Integer.parseInt(configuration.getProperty("proxyport")));
	}

	/**
	 * Haalt Wikipedia-inhoud op voor Lemma Name
	 * @param name
	 * @return
	 */
	public Lemma fetch(String name) throws Exception {
		// The name is appended as is, so "Amsterdam" becomes the prefix followed by "Amsterdam".
		String url = urlPrefix + name;

		GetMethod getMethod = new GetMethod(url);
		try {
			System.out.println("Fetching URL " + url + "...");
			httpClient.executeMethod(getMethod);
		} catch (IOException e) {
			logger.error("Could not execute GET " + url, e);
			throw e;
		}

		BufferedReader responseReader = null;
		StringBuilder content = new StringBuilder();
		try {
			responseReader = new BufferedReader(
					new InputStreamReader(getMethod.getResponseBodyAsStream()));
			String currentLine = null;
			while ((currentLine = responseReader.readLine()) != null) {
				// readLine drops line endings, so the lines are joined with no separator.
				content.append(currentLine);
			}
		} catch (IOException e) {
			logger.error("Could not read response body of  " + url, e);
			throw e;
		} finally {
			if (responseReader != null) {
				responseReader.close();
			}
		}

		
		return new Lemma(name, parseLemma(content.toString(), name));
	}

	private List<String> parseLemma(String lemma, String name) {
		List<String> lemmaLinks = new ArrayList<String>();
		int currentIndex = 0;
		while (lemma.indexOf("\"/wiki", currentIndex) != -1) {
			// Adding 7 skips the six characters of the quoted "/wiki" plus the slash after it, so
			// "/wiki/Amsterdam" yields "Amsterdam".
			int start = lemma.indexOf("\"/wiki", currentIndex) + 7;
			int end = lemma.indexOf("\"", start);
			String lemmaLink = lemma.substring(start, end);
			// Resuming at the closing quote moves the search forward on every pass.
			currentIndex = end;
			// Links that match a filtered namespace or marker, the page itself or an earlier link
			// are dropped, so the list keeps first-seen order without duplicates.
			if (lemmaLink.contains("Speciaal")
					|| lemmaLink.contains("Categorie")
					|| lemmaLink.contains("Portaal")
					|| lemmaLink.contains("Wikipedia")
					|| lemmaLink.contains("Overleg")
					|| lemmaLink.contains("$1")
					|| lemmaLink.contains("Hoofdpagina")
					|| lemmaLink.contains("In_het_nieuws")
					|| lemmaLink.contains("Afbeelding")
					|| lemmaLink.contains("Help:") || lemmaLink.equals(name)
					|| lemmaLinks.contains(lemmaLink)) {
			} else {
				lemmaLinks.add(lemmaLink);
			}
		}
		return lemmaLinks;
	}

}
