/*
 * Stand-in (stubs/) for a real print job. It writes what it gets into the folder named by
 * the system property stub.salida ("impresiones" in the working folder by default): raw
 * bytes as they came, one file a job, and each page of a Pageable drawn into a PNG, once
 * for each copy. File names carry the printer's name; each file written is printed.
 */
package stub.impresora;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.print.Doc;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;

public class TrabajoDePrueba implements DocPrintJob {

	private static int trabajos = 0;

	private final PrintService impresora;

	public TrabajoDePrueba(PrintService impresora) {
		this.impresora = impresora;
	}

	@Override
	public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
		try {
			File carpeta = new File(System.getProperty("stub.salida", "impresiones"));
			carpeta.mkdirs();
			String base;
			synchronized (TrabajoDePrueba.class) {
				base = impresora.getName() + "-" + System.currentTimeMillis() + "-" + (++trabajos);
			}
			Object datos = doc.getPrintData();
			if (datos instanceof byte[]) {
				informar(Files.write(new File(carpeta, base + ".raw").toPath(), (byte[]) datos).toFile());
				return;
			}
			Pageable paginas = (Pageable) datos;
			// Copies is honoured by rendering every page again for each copy, one PNG each; other
			// request attributes are ignored.
			Copies copias = attributes == null ? null : (Copies) attributes.get(Copies.class);
			for (int copia = 1; copia <= (copias == null ? 1 : copias.getValue()); copia++) {
				for (int i = 0; i < paginas.getNumberOfPages(); i++) {
					PageFormat formato = paginas.getPageFormat(i);
					BufferedImage imagen = new BufferedImage((int) formato.getWidth(), (int) formato.getHeight(),
							BufferedImage.TYPE_INT_RGB);
					Graphics2D g = imagen.createGraphics();
					g.setColor(Color.WHITE);
					g.fillRect(0, 0, imagen.getWidth(), imagen.getHeight());
					// Pages are drawn on a white image the size of the page format, in its units,
					// with no printer resolution applied.
					paginas.getPrintable(i).print(g, formato, i);
					g.dispose();
					File archivo = new File(carpeta, base + "-p" + (i + 1) + "-c" + copia + ".png");
					ImageIO.write(imagen, "png", archivo);
					informar(archivo);
				}
			}
		} catch (IOException | PrinterException e) {
			throw new PrintException(e);
		}
	}

	private void informar(File archivo) {
		System.out.println("Impresora de prueba " + impresora.getName() + ": " + archivo.getPath());
	}

	@Override
	public PrintService getPrintService() {
		return impresora;
	}

	@Override
	public PrintJobAttributeSet getAttributes() {
		return new HashPrintJobAttributeSet();
	}

	/**
	 * Listeners are never called, while a real print job reports its progress to them.
	 */
	@Override
	public void addPrintJobListener(PrintJobListener listener) {
	}

	@Override
	public void removePrintJobListener(PrintJobListener listener) {
	}

	@Override
	public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
	}

	@Override
	public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
	}
}
