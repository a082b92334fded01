/*
 * Exposes the processors over HTTPS on port 8999 using Spark. Preflight OPTIONS requests get back
 * the headers and methods they asked for. A before-filter runs on every request: it rejects with
 * 403 any request whose Origin differs from the configured origenPermitido, and otherwise echoes
 * that origin for CORS. A POST to command carries JSON whose parameters field is Base64;
 * procesaComando decodes it and hands the text to the processor registered under deviceId,
 * returning that processor's string reply.
 */
package com.cytetia.deviceclient;

import com.google.gson.Gson;
import com.cytetia.deviceclient.procesors.IProcesadorComandos;

import java.util.Base64;
import java.util.HashMap;

import spark.Filter;
import spark.Request;
import spark.Response;
import spark.Route;
import spark.Spark;

public class WebServer {

	/**
	 * Static so that the anonymous route handlers reach the map passed in by Main.
	 */
	static HashMap<String, IProcesadorComandos> procesadores;
	
	public WebServer(HashMap<String, IProcesadorComandos> procesadoresMain) {
		procesadores = procesadoresMain;
		Spark.port(8999);
		Spark.secure("./keyStore.p12", "KEYSTORE_PASSWORD", null, null);

		Spark.options("/*", new Route() {

			@Override
			public Object handle(Request request, Response response) throws Exception {
				String accessControlRequestHeaders = request.headers("Access-Control-Request-Headers");
				if (accessControlRequestHeaders != null) {
					response.header("Access-Control-Allow-Headers", accessControlRequestHeaders);
				}

				String accessControlRequestMethod = request.headers("Access-Control-Request-Method");
				if (accessControlRequestMethod != null) {
					response.header("Access-Control-Allow-Methods", accessControlRequestMethod);
				}

				return "OK";
			}
		});

		Spark.before(new Filter() {
			@Override
			public void handle(Request request, Response response) throws Exception {    
				// Read from the config file on every request, so a changed origin applies without
				// a restart.
				String origenPermitido = new Configuracion().leeParametro("origenPermitido");
				String origen = request.headers("Origin");
				// Requests that carry no Origin header pass this check.
				if (origen != null && !origen.equals(origenPermitido)) {
					Spark.halt(403, "Origen no permitido");
				}
				response.header("Access-Control-Allow-Origin", origenPermitido);
			}
		});

		Spark.post("command", new Route(){

			@Override
			public Object handle(Request request, Response response) throws Exception {
				return procesaComando(request.body());
			}

		});
	}

	Object procesaComando(String parComandoJSON)
	{
		System.out.println("Recibido:" + parComandoJSON);
		Gson gson = new Gson();
		DeviceCommandDTO comandoRecibido = gson.fromJson(parComandoJSON, DeviceCommandDTO.class);

		System.out.println("Comando: " + comandoRecibido.getDeviceId());
		System.out.println("Parametros: " + comandoRecibido.getParameters());
		
		String cmdId = comandoRecibido.getDeviceId();
		String parameters = comandoRecibido.getParameters();
		// Example: parameters "eyJhIjoxfQ==" decodes to {"a":1}, which the chosen processor then
		// parses itself.
		byte[] parBase64 = Base64.getDecoder().decode(parameters);
		String parametrosDecoded = new String(parBase64);
		
		System.out.println("Llama a procesador " + cmdId);
		IProcesadorComandos procesador = procesadores.get(cmdId);
		// An unknown deviceId yields the plain text "Error" rather than an HTTP error status.
		if (procesador == null)
		{
			System.out.println("No encontro procesador " + cmdId);
			return "Error";
		}
		return procesador.procesar(parametrosDecoded);
	}

}
