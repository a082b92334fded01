/*
 * Stores and reads string settings in a config.properties file resolved against the working
 * directory. guardaParametros merges new values into what the file already holds and rewrites it.
 * leeParametro reloads the file on every call, so other classes see saved changes without caching
 * them.
 */
package com.cytetia.deviceclient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Configuracion {

	/**
	 * Returns false on any IO failure. Keys absent from parametros keep their stored values, and a
	 * key already in the file is overwritten.
	 */
	public Boolean guardaParametros(HashMap<String, String> parametros) {

		Properties properties = new Properties();
		try {
			if (new File("config.properties").exists()) {
				try (FileInputStream entrada = new FileInputStream("config.properties")) {
					properties.load(entrada);
				}
			}
			for (Map.Entry<String, String> parametro : parametros.entrySet()) {
				properties.setProperty(parametro.getKey(), parametro.getValue());
			}

			try (FileOutputStream salida = new FileOutputStream("config.properties")) {
				properties.store(salida, null);
			}
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	/**
	 * Returns "" when the file is missing or unreadable or lacks the key, so callers never receive
	 * null.
	 */
	public String leeParametro(String parametro) {

		Properties properties = new Properties();
		String result = "";
		try {
			try (FileInputStream entrada = new FileInputStream("config.properties")) {
				properties.load(entrada);
			}
			result = properties.getProperty(parametro);
			if (result == null) {
				result = "";
			}
		} catch (IOException e) {
			result = "";
		}
		return result;
	}
}
