/*
 * Stand-in (stubs/) for real printers, which are devices and are not rebuilt here.
 * Registered through META-INF/services, it offers one ImpresoraDePrueba for each name
 * in the system property stub.printers (comma separated), none when it is unset;
 * the default printer is the first.
 */
package stub.impresora;

import java.util.ArrayList;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;

public class ImpresorasDePrueba extends PrintServiceLookup {

	private final List<PrintService> impresoras = new ArrayList<PrintService>();

	public ImpresorasDePrueba() {
		String nombres = System.getProperty("stub.printers", "");
		for (String nombre : nombres.split(",")) {
			if (!nombre.trim().isEmpty()) {
				impresoras.add(new ImpresoraDePrueba(nombre.trim()));
			}
		}
	}

	@Override
	public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
		List<PrintService> encontradas = new ArrayList<PrintService>();
		for (PrintService impresora : impresoras) {
			if (flavor == null || impresora.isDocFlavorSupported(flavor)) {
				encontradas.add(impresora);
			}
		}
		return encontradas.toArray(new PrintService[0]);
	}

	@Override
	public PrintService[] getPrintServices() {
		return impresoras.toArray(new PrintService[0]);
	}

	@Override
	public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
		return new MultiDocPrintService[0];
	}

	@Override
	public PrintService getDefaultPrintService() {
		return impresoras.isEmpty() ? null : impresoras.get(0);
	}
}
