/*
 * Stand-in (stubs/) for a real printer: a PrintService that takes pages (Pageable,
 * Printable) and raw bytes, and whose jobs (TrabajoDePrueba) write into a folder.
 */
package stub.impresora;

import java.util.Arrays;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintServiceAttributeListener;

public class ImpresoraDePrueba implements PrintService {

	private static final DocFlavor[] FORMATOS = { DocFlavor.SERVICE_FORMATTED.PAGEABLE,
			DocFlavor.SERVICE_FORMATTED.PRINTABLE, DocFlavor.BYTE_ARRAY.AUTOSENSE };

	private final String nombre;

	public ImpresoraDePrueba(String nombre) {
		this.nombre = nombre;
	}

	@Override
	public String getName() {
		return nombre;
	}

	@Override
	public DocPrintJob createPrintJob() {
		// Each job writes files into a folder instead of reaching a device.
		return new TrabajoDePrueba(this);
	}

	@Override
	public DocFlavor[] getSupportedDocFlavors() {
		return FORMATOS.clone();
	}

	@Override
	public boolean isDocFlavorSupported(DocFlavor flavor) {
		return Arrays.asList(FORMATOS).contains(flavor);
	}

	/**
	 * Listeners are dropped and, below, every attribute query answers an empty set, null or false,
	 * where a real printer service reports its attributes and their changes.
	 */
	@Override
	public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
	}

	@Override
	public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
	}

	@Override
	public PrintServiceAttributeSet getAttributes() {
		return new HashPrintServiceAttributeSet();
	}

	@Override
	public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
		return null;
	}

	@Override
	public Class<?>[] getSupportedAttributeCategories() {
		return new Class<?>[0];
	}

	@Override
	public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
		return false;
	}

	@Override
	public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
		return null;
	}

	@Override
	public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor,
			AttributeSet attributes) {
		return null;
	}

	@Override
	public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) {
		return false;
	}

	@Override
	public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
		return null;
	}

	@Override
	public ServiceUIFactory getServiceUIFactory() {
		return null;
	}

	@Override
	public String toString() {
		return nombre;
	}
}
