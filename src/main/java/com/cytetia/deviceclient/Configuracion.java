package com.cytetia.deviceclient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Configuracion {

	public Boolean guardaParametros(HashMap<String, String> parametros) {

		Properties properties = new Properties();
		try {
			if (new File("config.properties").exists()) {
				properties.load(new FileInputStream("config.properties"));
			}
			for (Map.Entry<String, String> parametro : parametros.entrySet()) {
				properties.setProperty(parametro.getKey(), parametro.getValue());
			}

			properties.store(new FileOutputStream(
					"config.properties"),
					null);
		} catch (IOException e) {
			return false;
		}
		return true;
	}

	public String leeParametro(String parametro) {

		Properties properties = new Properties();
		String result = "";
		try {
			properties.load(new FileInputStream(
					"config.properties"));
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
