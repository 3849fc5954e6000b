package org.dorrivel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Leest een Wikipedia-pagina en toont de inhoud en de randlemma's
 */
public class Controller {
	private static Logger logger = Logger.getLogger(Controller.class);
	private LemmaFetcher fetcher;
	private LemmaVisualiser visualiser;
	private StringBuilder breadCrumbTrail = new StringBuilder();
	private List<Lemma> viewedLemmas = new ArrayList<Lemma>();
	/**
	 * Static, so every Controller shares this cache, keyed by the exact name string.
	 */
	private static Map<String, Lemma> fetchedLemmas = new HashMap<String, Lemma>();

	/**
	 * The fetcher and visualiser must exist before the start lemma named by "url" is fetched and
	 * shown.
	 */
	public Controller(Properties configuration) throws Exception {
		fetcher = new LemmaFetcher(configuration);
		visualiser = new LemmaVisualiser(this);
		Lemma lemma = fetchLemma(configuration.getProperty("url"));
		viewLemma(lemma);
	}

	/**
	 * Haalt het lemma op aan de hand van de opgegeven naam en plaats het in
	 * de viewer. 
	 * @param name
	 */
	public void viewLemma(String name) {
		Lemma lemma = fetchLemma(name);
		viewLemma(lemma);
	}

	/**
	 * Haalt een lemma op aan de hand van de opgegeven naam en schrijf het lemma
	 * weg in de cache. Als het lemma al in cache zit, dan wordt deze uit de cache
	 * gehaald.
	 * @param name
	 * @return
	 */
	private Lemma fetchLemma(String name) {
		// A failed fetch is not cached and gives null, so a later request for the same name tries
		// again.
		Lemma lemma = fetchedLemmas.get(name);
		if(lemma == null) {
			try {
				lemma = fetcher.fetch(name);
				fetchedLemmas.put(name, lemma);
			} catch (Exception e) {
				logger.error("Could not fetch lemma", e);
			}
		}
		return lemma;
	}

	private void viewLemma(Lemma lemma) {
		//Een mislukt ophalen (null) laat de trail en het getoonde lemma ongemoeid
		if (lemma == null) {
			return;
		}
		//Breadcrumb trail ophalen om aan te vullen
		if (breadCrumbTrail.length() > 0) {
			breadCrumbTrail.append(" > ");
		}
		breadCrumbTrail.append(lemma.getName());
		//Lemma toevoegen aan overzicht bezochte lemma's
		viewedLemmas.add(lemma);
		//Lemmaopnieuw tonen met nieuwe of van cache geladen lemma
		visualiser.display(lemma, breadCrumbTrail.toString());

	}

}
