/*
 * Fiscal-printer processor registered under "fiscal". procesar only logs the decoded text to
 * stderr and echoes it back prefixed with "Recibido: ". config opens the fiscal ConfigWindow on
 * the Swing event thread.
 */
package com.cytetia.deviceclient.procesors.fiscal;

import com.cytetia.deviceclient.procesors.IProcesadorComandos;

import java.awt.EventQueue;

public class ProcesadorFiscal implements IProcesadorComandos {


	@Override
	public String procesar(String parametro) {
		System.err.println("Recibido:");
		System.err.println(parametro);
		System.err.println("------------------------------------------------");
		return "Recibido: " + parametro;
	}

	@Override
	public String getName() {
		return "Fiscal";
	}

	@Override
	public String getDescription() {
		return "Permite la comunicacion con impresores fiscales de Argentina";
	}

	@Override
	public String getId() {
		return "fiscal";
	}
	
    @Override
	public void config() {
		// Queued on the event thread because Swing components must be built there.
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
		// Main discards this return value, so null has no effect on startup.
		return null;
	}

}
