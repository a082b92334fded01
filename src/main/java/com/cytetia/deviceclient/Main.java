/*
 * Startup entry point. It builds the three command processors, runs init on each and registers
 * each under its own getId value. It then starts the HTTPS command server with that map and
 * finally shows the main window on the Swing event thread. The server dispatches from this same
 * map instance, so its keys are the deviceId values that clients must send.
 */
package com.cytetia.deviceclient;

import com.cytetia.deviceclient.procesors.IProcesadorComandos;
import com.cytetia.deviceclient.procesors.comandera.ProcesadorComandera;
import com.cytetia.deviceclient.procesors.fiscal.ProcesadorFiscal;
import com.cytetia.deviceclient.procesors.printer.ProcesadorImpresora;
import com.cytetia.utils.MainWindow;

import java.awt.EventQueue;
import java.io.IOException;
import java.util.HashMap;

import javax.print.PrintException;
import javax.swing.UIManager;

public class Main {

	/**
	 * Keyed by getId(), so a processor whose id repeats another's would replace it.
	 */
	public static HashMap<String, IProcesadorComandos> procesadores = new HashMap<String, IProcesadorComandos> ();
	
	public static void main(String[] args) throws PrintException, IOException  {
		
		IProcesadorComandos procImp = new ProcesadorImpresora();
		procImp.init();
		procesadores.put(procImp.getId(), procImp);
		
		IProcesadorComandos procComandera = new ProcesadorComandera();
		procComandera.init();
		procesadores.put(procComandera.getId(), procComandera);
		
		IProcesadorComandos procFiscal = new ProcesadorFiscal();
		procFiscal.init();
		procesadores.put(procFiscal.getId(), procFiscal);
		
		System.out.println("Prcesadores cargados: " + procesadores.size());
		
		try
		{
			new WebServer(procesadores);
		}
		catch(Exception ex)
		{
			// If the server cannot be created, the process stops before any window appears.
			System.out.println("NO SE PUDO INICIAR WEB SERVER");
			System.exit(0);
		}
		
		try {
		    // Set before the window is built so that the window takes the system look; a failure
		    // keeps the default look.
		    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
		}

		EventQueue.invokeLater(new Runnable() {

		    @Override
		    public void run() {

		        MainWindow mw = new MainWindow();
		        mw.setVisible(true);

		    }
		});
	}

}
