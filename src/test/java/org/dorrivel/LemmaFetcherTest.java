/*
 * Checks that fetching lemma F from the local test wiki yields only F-b and F-a, once each and in
 * first-seen order, both directly and through a proxy.
 */
package org.dorrivel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

public class LemmaFetcherTest {

	@Test
	public void fetchGivesTheLinksInFirstSeenOrderDirectlyAndThroughAProxy() throws Exception {
		WikiServer wiki = new WikiServer(0);
		Properties configuration = wiki.configuration("F");
		assertEquals(asList("F-b", "F-a"), new LemmaFetcher(configuration).fetch("F").getLinks());

		// The .invalid host never resolves, so the page can only come through the proxy, which is
		// the test wiki itself.
		configuration.setProperty("url_prefix", "http://wiki.invalid/wiki/");
		configuration.setProperty("proxyhost", "localhost");
		configuration.setProperty("proxyport", "" + wiki.server.getAddress().getPort());
		Lemma lemma = new LemmaFetcher(configuration).fetch("F");
		assertEquals("F", lemma.getName());
		assertEquals(asList("F-b", "F-a"), lemma.getLinks());
		wiki.server.stop(0);
	}
}
