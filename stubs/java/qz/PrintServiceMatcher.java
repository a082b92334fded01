/*
 * Stand-in (stubs/) for the qz print library's PrintServiceMatcher, which Maven Central
 * does not serve. Only what ProcesadorComandera calls, written from that caller.
 */
package qz;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

public class PrintServiceMatcher {

	/** The print service of that name (ignoring case), or null when none has it. */
	public static PrintService findPrinter(String nombre) {
		for (PrintService servicio : PrintServiceLookup.lookupPrintServices(null, null)) {
			if (servicio.getName().equalsIgnoreCase(nombre)) {
				return servicio;
			}
		}
		return null;
	}
}
