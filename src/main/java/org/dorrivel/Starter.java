package org.dorrivel;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Hoofdprogramma inclusief main-methode dat verantwoordelijk is voor het
 * starten van Wikipedia Mapper.
 */
public class Starter {

	private static Logger logger = Logger.getLogger(Starter.class);

	public static void main(String[] args) throws Exception {
		//Logconfiguratie inlezen
		DOMConfigurator.configureAndWatch(args[1]);
		Properties configuration = null;
		try {
			//Configuratie inladen
			configuration = new Properties();
			try (FileInputStream in = new FileInputStream(args[0])) {
				configuration.load(in);
			}
		} catch (IOException e) {
			logger.error("Could not load configuration", e);
			throw e;
		}
		//Start Controller op basis van de inladen configuratie. 
		try {
			new Controller(configuration);
		} 
		//Fout bij Controller
		catch (Exception e) {
			throw e;
		}
	}

}
