/*
 * Starts the whole program once through Main.main and drives it over HTTPS on localhost port 8999.
 * It posts JSON commands whose parameters are Base64-encoded and checks the replies. Print tests
 * take a snapshot of the test printers' output folder before a command and compare it after, so
 * files from earlier runs do not count. Tests that rewrite config.properties keep its bytes and
 * write them back in finally. Window tests call config() on entries of Main.procesadores and look
 * for the window among the open AWT windows.
 */
package com.cytetia.deviceclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytetia.deviceclient.procesors.printer.ConfigWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.swing.JButton;
import javax.swing.JTextField;

import org.apache.commons.io.IOUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.BeforeClass;
import org.junit.Test;

import spark.Spark;

/** Arranca el programa como Main y le envia comandos por HTTPS, confiando en keyStore.p12. */
public class MainTest {

	/**
	 * Read when the class loads, so the stub.salida property must be set (new File(null) throws
	 * NullPointerException) and must name the folder the test print jobs write to.
	 */
	private static final File IMPRESIONES = new File(System.getProperty("stub.salida"));
	private static SSLSocketFactory ssl;

	@BeforeClass
	public static void iniciar() throws Exception {
		// Trusts only the certificates in keyStore.p12 of the working folder, so the local
		// server's certificate must be in that store.
		KeyStore almacen = KeyStore.getInstance("PKCS12");
		almacen.load(new FileInputStream("keyStore.p12"), "KEYSTORE_PASSWORD".toCharArray());
		TrustManagerFactory confianza = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		confianza.init(almacen);
		SSLContext contexto = SSLContext.getInstance("TLS");
		contexto.init(null, confianza.getTrustManagers(), null);
		ssl = contexto.getSocketFactory();
		// awaitInitialization blocks until Spark listens, so the first request does not race the
		// server's start.
		Main.main(new String[0]);
		Spark.awaitInitialization();
	}

	private static HttpsURLConnection conectar(String metodo) throws IOException {
		HttpsURLConnection conexion = (HttpsURLConnection) new URL("https://localhost:8999/command").openConnection();
		conexion.setSSLSocketFactory(ssl);
		conexion.setRequestMethod(metodo);
		return conexion;
	}

	private static String comando(String deviceId, String parametros) throws IOException {
		// HttpURLConnection throws IOException from getInputStream on status 400 and above, so
		// this helper only fits commands answered with a success status.
		return IOUtils.toString(enviar(deviceId, parametros, null).getInputStream(), "UTF-8");
	}

	private static HttpsURLConnection enviar(String deviceId, String parametros, String origen) throws IOException {
		HttpsURLConnection conexion = conectar("POST");
		if (origen != null) {
			conexion.setRequestProperty("Origin", origen);
		}
		conexion.setDoOutput(true);
		// Built by concatenation without escaping, so deviceId must hold no quote; parameters are
		// Base64 and need none, e.g. "{}" gives {"deviceId":"fiscal","parameters":"e30="}.
		String json = "{\"deviceId\":\"" + deviceId + "\",\"parameters\":\""
				+ Base64.getEncoder().encodeToString(parametros.getBytes("UTF-8")) + "\"}";
		conexion.getOutputStream().write(json.getBytes("UTF-8"));
		return conexion;
	}

	/** Los archivos nuevos de la impresora de prueba, los que no estaban en antes. */
	private static List<File> nuevos(String impresora, List<File> antes) {
		List<File> archivos = new ArrayList<File>();
		File[] todos = IMPRESIONES.listFiles();
		// listFiles gives null while the folder does not exist yet, which counts as no files.
		for (File archivo : todos == null ? new File[0] : todos) {
			// Matches the name-dash prefix that test jobs put on their files; with an empty antes
			// every current file of that printer is returned.
			if (archivo.getName().startsWith(impresora + "-") && !antes.contains(archivo)) {
				archivos.add(archivo);
			}
		}
		return archivos;
	}

	@Test
	public void impresoraImprimeElPdfConSusCopias() throws Exception {
		File pdf = new File("target/prueba.pdf");
		PDDocument documento = new PDDocument();
		documento.addPage(new PDPage());
		documento.save(pdf);
		documento.close();
		List<File> antes = nuevos("Impresora B", new ArrayList<File>());
		String respuesta = comando("impresora",
				"{\"url\":\"" + pdf.toURI().toURL() + "\",\"idImpresora\":\"imp_b\",\"copias\":2}");
		assertEquals("imprimio pdf por Impresora B", respuesta);
		List<File> paginas = nuevos("Impresora B", antes);
		// One page times two copies: the test job writes a PNG for each page of each copy.
		assertEquals(2, paginas.size());
		assertTrue(paginas.get(0).getName().endsWith(".png"));
	}

	@Test
	public void impresoraSinPdfODescargaFallidaDaError() throws Exception {
		assertEquals("Error al descargar pdf",
				comando("impresora", "{\"url\":\"" + new File("target/no-existe.pdf").toURI().toURL() + "\"}"));
		assertEquals("Error al imprimir pdf",
				comando("impresora", "{\"url\":\"" + new File("pom.xml").toURI().toURL() + "\"}"));
	}

	@Test
	public void comanderaEnviaElTextoCrudo() throws Exception {
		List<File> antes = nuevos("Comandera", new ArrayList<File>());
		// The doubled escapes leave backslash-x1B and backslash-n as plain text in the decoded
		// JSON, and the expected bytes show the program turns them into ESC and a newline.
		assertEquals("OK", comando("comandera", "{\"content\":\"\\\\x1BHola\\\\nMundo\"}"));
		List<File> trabajos = nuevos("Comandera", antes);
		assertEquals(1, trabajos.size());
		int lineasFinal = Integer.parseInt(new Configuracion().leeParametro("lineasFinal"));
		// new char[n] holds n NUL chars, each turned into a newline: with lineasFinal 3 the text
		// ends in 4 newlines and then ESC i.
		String esperado = "\u001BHola\nMundo" + new String(new char[lineasFinal + 1]).replace('\0', '\n') + "\u001Bi";
		// ISO-8859-1 maps each byte to the char of the same value, the reverse of the stub
		// PrintRaw, which keeps one byte per char.
		assertEquals(esperado, new String(Files.readAllBytes(trabajos.get(0).toPath()), "ISO-8859-1"));
	}

	@Test
	public void comanderaSinImpresoraOSinTextoDaError() throws Exception {
		assertEquals("Error: no se encontro la comandera NoHay",
				comando("comandera", "{\"content\":\"Hola\",\"idImpresora\":\"NoHay\"}"));
		assertEquals("Error al imprimir en comandera", comando("comandera", "{}"));
	}

	@Test
	public void fiscalRespondeLoRecibido() throws Exception {
		assertEquals("Recibido: {\"comando\":\"*\"}", comando("fiscal", "{\"comando\":\"*\"}"));
	}

	@Test
	public void dispositivoDesconocidoDaError() throws Exception {
		// An unknown device still answers with a success status; otherwise comando would throw
		// before the body is read.
		assertEquals("Error", comando("balanza", "{}"));
	}

	@Test
	public void soloElOrigenConfiguradoPuedeEnviarComandos() throws Exception {
		byte[] original = Files.readAllBytes(Paths.get("config.properties"));
		try {
			HashMap<String, String> origen = new HashMap<String, String>();
			origen.put("origenPermitido", "https://caja.example");
			// Written after the server started, so the checks below only pass if the allowed
			// origin is read from config.properties again at request time.
			new Configuracion().guardaParametros(origen);
			HttpsURLConnection conexion = conectar("OPTIONS");
			conexion.setRequestProperty("Origin", "https://caja.example");
			conexion.setRequestProperty("Access-Control-Request-Headers", "content-type");
			conexion.setRequestProperty("Access-Control-Request-Method", "POST");
			assertEquals(200, conexion.getResponseCode());
			assertEquals("content-type", conexion.getHeaderField("Access-Control-Allow-Headers"));
			assertEquals("POST", conexion.getHeaderField("Access-Control-Allow-Methods"));
			assertEquals("https://caja.example", conexion.getHeaderField("Access-Control-Allow-Origin"));
			assertEquals(200, enviar("fiscal", "{}", "https://caja.example").getResponseCode());
			// Reads the status instead of using comando, whose getInputStream would throw on the
			// 403.
			assertEquals(403, enviar("fiscal", "{}", "https://otro.example").getResponseCode());
		} finally {
			Files.write(Paths.get("config.properties"), original);
		}
	}

	private static <T extends Window> T ventanaAbierta(Class<T> clase) throws InterruptedException {
		// Polls for about ten seconds, 100 tries 100 ms apart; isShowing skips windows from
		// earlier tests that getWindows still lists after they were disposed.
		for (int intento = 0; intento < 100; intento++) {
			for (Window ventana : Window.getWindows()) {
				if (clase.isInstance(ventana) && ventana.isShowing()) {
					return clase.cast(ventana);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("No se abrio " + clase.getName());
	}

	private static List<Component> componentes(Container contenedor) {
		List<Component> todos = new ArrayList<Component>(Arrays.asList(contenedor.getComponents()));
		for (Component componente : contenedor.getComponents()) {
			if (componente instanceof Container) {
				todos.addAll(componentes((Container) componente));
			}
		}
		return todos;
	}

	@Test
	public void ventanaDeImpresoraGuardaLaImpresoraAYConservaLoDemas() throws Exception {
		byte[] original = Files.readAllBytes(Paths.get("config.properties"));
		final ConfigWindow ventana;
		try {
			Main.procesadores.get("impresora").config();
			ventana = ventanaAbierta(ConfigWindow.class);
			// Swing state is changed on the event thread, and invokeAndWait keeps the asserts
			// below from running before the click and the close are done.
			EventQueue.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					for (Component componente : componentes(ventana.getContentPane())) {
						if (componente instanceof JTextField) {
							((JTextField) componente).setText("Impresora B");
						}
					}
					for (Component componente : componentes(ventana.getContentPane())) {
						if (componente instanceof JButton && ((JButton) componente).getText().equals("Aceptar")) {
							((JButton) componente).doClick();
						}
					}
					// A closing event rather than dispose(), so the check below tests that the
					// window's own close handling disposes it.
					ventana.dispatchEvent(new WindowEvent(ventana, WindowEvent.WINDOW_CLOSING));
				}
			});
			assertEquals(false, ventana.isDisplayable());
			Configuracion config = new Configuracion();
			assertEquals("Impresora B", config.leeParametro("impresora.IMPRESORA_FC_A"));
			// Both keys take the one name typed into every field, and the two other settings must
			// survive the save.
			assertEquals("Impresora B", config.leeParametro("impresora.IMPRESORA_FC_B"));
			assertEquals("Comandera", config.leeParametro("NombreComandera"));
			assertEquals(false, config.leeParametro("lineasFinal").isEmpty());
		} finally {
			Files.write(Paths.get("config.properties"), original);
		}
	}

	@Test
	public void configuracionFiscalAbreSuVentana() throws Exception {
		Main.procesadores.get("fiscal").config();
		// Fully qualified because it shares the simple name ConfigWindow with the printer window
		// imported above.
		Window ventana = ventanaAbierta(com.cytetia.deviceclient.procesors.fiscal.ConfigWindow.class);
		ventana.dispatchEvent(new WindowEvent(ventana, WindowEvent.WINDOW_CLOSING));
		assertEquals(false, ventana.isDisplayable());
	}
}
