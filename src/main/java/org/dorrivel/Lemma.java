package org.dorrivel;

import java.util.List;

/**
 * Een Wikipedia-pagina: de naam en de namen van de lemma's waarnaar ze linkt
 */
public class Lemma {
	private String name;
	private List<String> links;

	public Lemma(String name, List<String> links) {
		this.name = name;
		this.links = links;
	}

	public String getName() {
		return name;
	}

	public List<String> getLinks() {
		return links;
	}

}
