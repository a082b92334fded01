/*
 * Contract that each device handler meets, so that WebServer can route decoded command text to it
 * by getId.
 */
package com.cytetia.deviceclient.procesors;

public interface IProcesadorComandos {

	public String procesar(String parametro);

	public String getId();
	
	public String getName();
	
	public String getDescription();
	
	public void config();
	
	public Boolean init();
}
