/*
 * Lets the user choose the printer stored under the configuration key impresora.IMPRESORA_FC_A.
 * The constructor places the components at fixed positions and then fills the text field with the
 * saved value. "Configurar impresora" opens the system print dialog and copies the chosen service
 * name into the field. "Aceptar" writes the field's current text back through Configuracion.
 */
package com.cytetia.deviceclient.procesors.printer;

import com.cytetia.deviceclient.Configuracion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PrinterJob;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ConfigWindow extends JFrame {
	private static final long serialVersionUID = -2920063804107877444L;
	private JTextField textField;

	/**
	 * Create the application.
	 */
	public ConfigWindow() {
		// With a null layout, every component needs its own setBounds call, as each one below has.
		getContentPane().setLayout(null);
		
		textField = new JTextField();
		textField.setBounds(117, 57, 125, 20);
		getContentPane().add(textField);
		textField.setColumns(10);
		
		JLabel lblImpresora = new JLabel("New label");
		lblImpresora.setBounds(21, 52, 86, 31);
		getContentPane().add(lblImpresora);
		
		JButton btnConfigurarImpresora = new JButton("Configurar impresora");
		btnConfigurarImpresora.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PrinterJob job = PrinterJob.getPrinterJob();
				// printDialog returns false when the user cancels, and the field then keeps its
				// text.
				if (job.printDialog()) {
					textField.setText(job.getPrintService().getName());
				}
			}
		});
		btnConfigurarImpresora.setBounds(116, 105, 133, 23);
		getContentPane().add(btnConfigurarImpresora);
		
		JButton btnAceptar = new JButton("Aceptar");
		btnAceptar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Configuracion config = new Configuracion();
				HashMap<String,String> params = new HashMap<String,String>();
				// This is the key ProcesadorImpresora.init reads for printer A, so a new choice
				// changes the printer map only when init runs again.
				params.put("impresora.IMPRESORA_FC_A", textField.getText());
				config.guardaParametros(params);
			}
		});
		btnAceptar.setBounds(335, 228, 89, 23);
		getContentPane().add(btnAceptar);
		initialize();
		// The value is read after the layout is built, so the field shows the stored printer when
		// the window opens.
		Configuracion config = new Configuracion();
		textField.setText(config.leeParametro("impresora.IMPRESORA_FC_A"));
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		setBounds(100, 100, 450, 300);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}
}
