/*
 * Stand-in (stubs/) for the qz print library's PrintRaw, which Maven Central does not
 * serve. Only what ProcesadorComandera calls: it sends the appended text to the printer
 * as raw bytes, one byte a char.
 */
package qz;

import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;

public class PrintRaw {

	private PrintService printService;
	private final StringBuilder texto = new StringBuilder();

	public void setPrintService(PrintService printService) {
		this.printService = printService;
	}

	public void append(String s) {
		texto.append(s);
	}

	public boolean print() throws PrintException {
		byte[] bytes = new byte[texto.length()];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) texto.charAt(i);
		}
		printService.createPrintJob().print(new SimpleDoc(bytes, DocFlavor.BYTE_ARRAY.AUTOSENSE, null), null);
		return true;
	}
}
