/*
 * Prints a remote PDF on command. procesar decodes the JSON argument, downloads the URL to a fixed
 * file in the temp directory, picks a printer and passes the file to printPDF. It reports the
 * outcome as a status string and does not throw for download or print failures. init fills the
 * impresoras map from the two configured printer names; until then every command goes to the
 * system default printer. config opens ConfigWindow on the Swing event thread.
 */
package com.cytetia.deviceclient.procesors.printer;

import com.google.gson.Gson;
import com.cytetia.deviceclient.Configuracion;
import com.cytetia.deviceclient.procesors.IProcesadorComandos;

import java.awt.EventQueue;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import org.apache.commons.io.FileUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.printing.PDFPageable;

public class ProcesadorImpresora implements IProcesadorComandos{

	/**
	 * Written only by init, under "imp_a" or "imp_b"; a configured name not found among installed
	 * printers leaves its key unset.
	 */
	HashMap<String,PrintService> impresoras = new HashMap<String,PrintService>();
	
	@Override
	public String getName() {
		return "Impresoras";
	}

	@Override
	public String getDescription() {
		return "Permite enviar documentos a las impresoras de forma directa";
	}

	@Override
	public String getId() {
		return "impresora";
	}

	@Override
	public String procesar(String parametro) {
		return this.procesarInterno(parametro);
	}

	/**
	 * Synchronized because every call writes the same temp file printZeus.pdf, so two concurrent
	 * commands would otherwise overwrite each other's download before it prints.
	 */
	public synchronized String procesarInterno(String parametro) {
		System.out.println("Comando procesar de impresora: " + parametro);
		Gson gson = new Gson();
        // Gson returns null for a null or empty string, which leads to the final error return;
        // malformed JSON throws out of this method instead.
        ComandoImpresoraPDFDTO comando = gson.fromJson(parametro, ComandoImpresoraPDFDTO.class);
		
        if(comando != null ){
        	Integer copias = 1;
        	if(comando.getCopias()!=null){
        		copias = comando.getCopias();
        	}
        	
        	URL url = null;
        	try {
				url = new URL(comando.getUrl());
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
				return "Error: url invalida";
			}
        	String folderTemp = System.getProperty("java.io.tmpdir");
        	String tempPDFpath = folderTemp +"/printZeus.pdf";
        	System.out.println("DEscarga em :"+tempPDFpath);
        	File tempPDF = new File(tempPDFpath);
        	try {
				FileUtils.copyURLToFile(url, tempPDF);
				System.out.println("DESCARGO ARCHIVO DE INTERNET");
				PrintService service = null;
				try {
					System.out.println("IMPRIME");
					if(comando.getIdImpresora()!=null){
						service=impresoras.get(comando.getIdImpresora());
					}
					
					// Taken when idImpresora is missing or names a key init did not fill, for
					// example "imp_c", or "imp_a" when printer A was not found.
					if(service ==null){
						service = PrintServiceLookup.lookupDefaultPrintService(); 
					}
					
					// lookupDefaultPrintService returns null when there is no default printer; the
					// exception that then follows here is caught below and reported as a print
					// error.
					System.out.println("Envia job a: "+service.getName());
					printPDF(tempPDFpath, service, copias);
					
					return "imprimio pdf por "+service.getName();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached only when choosing the printer or printing throws; download failures go
				// to the outer catch instead.
				return "Error al imprimir pdf";
			} catch (IOException e1) {
				e1.printStackTrace();
			}

        	// Reached only when copyURLToFile throws, because the inner catch handles every
        	// exception from printing.
        	return "Error al descargar pdf";

        }

        return "Error al procesar comando";
	}
	
	/**
	 * PDFBox loads the downloaded file, and PDFPageable hands its pages to the Java print job. The
	 * copy count is applied to the job before printing.
	 */
	public static void printPDF(String fileName, PrintService printer, Integer copias) throws IOException, PrinterException {
	     PrinterJob job = PrinterJob.getPrinterJob();
	     job.setPrintService(printer);
	     job.setCopies(copias);
	     PDDocument doc = PDDocument.load(new File(fileName));
	     try {
	         job.setPageable(new PDFPageable(doc));
	         job.print();
	     } finally {
	         // release the temp file so the next download can overwrite it
	         doc.close();
	     }
	}

	@Override
	public void config() {
		// The window is built on the event dispatch thread, as Swing requires, and this method
		// returns before the window appears.
		EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {                
                ConfigWindow ventana = new ConfigWindow();
                ventana.setVisible(true);
            }
        });
	}

	@Override
	public Boolean init() {
		Configuracion configuracion = new Configuracion();
		String imp_a = configuracion.leeParametro("impresora.IMPRESORA_FC_A");
		String imp_b = configuracion.leeParametro("impresora.IMPRESORA_FC_B");
		
		// Only services that can print a Pageable are listed, which matches how printPDF submits
		// its jobs.
		DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;
		PrintRequestAttributeSet patts = new HashPrintRequestAttributeSet();
		PrintService[] ps = PrintServiceLookup.lookupPrintServices(flavor, patts);
		// When no such printer exists at all, init throws instead of returning false.
		if (ps.length == 0) {
		    throw new IllegalStateException("No Printer found");
		}
		
		for (PrintService printService : ps) {
			System.out.println("Comprara:"+printService.getName());
			// Names must match exactly, so a null configured name never matches. If both keys hold
			// the same name, that service is stored under both keys.
			if(printService.getName().equals(imp_a)){
				impresoras.put("imp_a",printService);
				System.out.println("Encontro impresora A");
			}
			if(printService.getName().equals(imp_b)){
				impresoras.put("imp_b",printService);
				System.out.println("Encontro impresora B");
			}	
		}
		
		return true;
	}

}
