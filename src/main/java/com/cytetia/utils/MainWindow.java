/*
 * Main window of the device client: a status label and a quit button, plus a system-tray icon when
 * the platform supports one. The constructor builds the window through initUI and then, if a tray
 * exists, adds an icon. The icon's popup menu exits the process, and its action restores the
 * window. With the tray in place, closing the window only hides it, so the application keeps
 * running behind the icon.
 */
package com.cytetia.utils;

import com.cytetia.deviceclient.Main;
import com.cytetia.deviceclient.procesors.IProcesadorComandos;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class MainWindow extends JFrame{

	private static final long serialVersionUID = 2287973777736604555L;
	
	 Label lblVersion = new Label();
	 
	 String version = "v1.2";

	public MainWindow() {
		// This must come before initUI, which builds the window title from this label's text.
		this.lblVersion.setText(version);
		initUI();
		
		if(SystemTray.isSupported()){
			SystemTray tray = SystemTray.getSystemTray();
			// The image is loaded by relative file name from the working directory; getImage loads
			// lazily and reports no error at this point.
			Image imagenIcono = Toolkit.getDefaultToolkit().getImage("sync.png");
			
			final JPopupMenu popup = new JPopupMenu();
			
			JMenuItem itemSalir = new JMenuItem("Salir", new ImageIcon("salir.png"));
			itemSalir.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					System.exit(0);
					
				}
			});
			
			popup.add(itemSalir);
			TrayIcon iconoSystemTray = new TrayIcon(imagenIcono, "Interfaz de Dispositivos - Zeus", null);
			iconoSystemTray.setImageAutoSize(true);
			
			iconoSystemTray.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseReleased(MouseEvent e) {
					// The check is made on release because some platforms report the popup trigger
					// there rather than on press.
					if (e.isPopupTrigger()) {
						popup.setLocation(e.getX(), e.getY() - 50);
		                // A TrayIcon is not a Swing component, so the popup is made its own
		                // invoker; it opens at the pointer, raised by 50 pixels.
		                popup.setInvoker(popup);
		                popup.setVisible(true);
		            } 
				}
			});
			
						
			iconoSystemTray.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// The tray icon's action event brings back the hidden window and also restores
					// it if it was minimized.
					setVisible(true);
					setExtendedState(JFrame.NORMAL);
					
				}
			});
			
			try {
				tray.add(iconoSystemTray);
			} catch (AWTException e) {
				// Even on failure, the close operation below still switches to hiding, so closing
				// the window leaves the process running with no tray icon.
				System.err.println("No es posible agregar el icono al System Tray");
			}
			
			// Replaces the EXIT_ON_CLOSE set by initUI, so closing the window keeps the
			// application alive behind the tray icon.
			setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
			
		}else{
			// Without a tray, the EXIT_ON_CLOSE from initUI stays in force, so closing the window
			// ends the program.
			System.err.println("El sistema no soporta System Tray");
		}
	}
	
	private void initUI(){
		// The title is "Interfáz de Dispositivos Zeus Web " followed by the version text, for
		// example "v1.2".
		setTitle("Interf\u00e1z de Dispositivos Zeus Web "+this.lblVersion.getText());
		setSize(400, 100);
		setLocationRelativeTo(null);
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		
		JLabel lblServidor = new JLabel("Servidor iniciado");
		lblServidor.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(lblServidor, BorderLayout.CENTER);
		
		JButton quitButton = new JButton("Salir");
		getContentPane().add(quitButton, BorderLayout.SOUTH);
		
		quitButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				System.exit(0);
			}
		});
	}

	@SuppressWarnings("unused")
	private void initUI2(){
		setTitle("Interf\u00e1z de Dispositivos");
		setSize(381, 253);
		setLocationRelativeTo(null);
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		
		JLabel lblComandera = new JLabel("Comandera");
		lblComandera.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(lblComandera, BorderLayout.CENTER);
		
		JButton quitButton = new JButton("Salir");
		getContentPane().add(quitButton, BorderLayout.SOUTH);
		
		JButton btnConfigImpresoras = new JButton("Config Impresoras");
		btnConfigImpresoras.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The processor is looked up under "impresora", the same id
				// ProcesadorImpresora.getId returns; if no entry exists, imp is null and the
				// config call throws.
				IProcesadorComandos imp = Main.procesadores.get("impresora");
				
				imp.config();
				
				
			}
		});
		getContentPane().add(btnConfigImpresoras, BorderLayout.WEST);
		
		JSpinner spinner = new JSpinner();
		getContentPane().add(spinner, BorderLayout.EAST);
		
		quitButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				System.exit(0);
			}
		});
	}

}
