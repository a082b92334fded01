/*
 * Builds a configuration window for the fiscal printer. It has COM port and speed choices, a test
 * button, option checkboxes and further tabs, with a model selector row above the tabs. The
 * constructor lays out the frame first. Where the platform supports it, the constructor then adds
 * a tray icon whose menu exits the process and whose activation brings the window back. Closing
 * the window only disposes it, so the icon stays in the tray, while both Salir entries end the
 * whole program.
 */
package com.cytetia.deviceclient.procesors.fiscal;

import java.awt.AWTException;
import java.awt.Choice;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;

public class ConfigWindow extends JFrame {
	private static final long serialVersionUID = 2287973777736604555L;

	/**
	 * Each instance adds its own tray icon, so opening the window again adds another icon.
	 */
	public ConfigWindow() {
		initUI();

		if (SystemTray.isSupported()) {
			SystemTray tray = SystemTray.getSystemTray();
			// Relative image paths resolve against the working directory.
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

			// No AWT menu is passed; the mouse listener below shows the Swing popup instead.
			final TrayIcon iconoSystemTray = new TrayIcon(imagenIcono, "Interfaz de Dispositivos - Zeus", null);

			iconoSystemTray.setImageAutoSize(true);

			iconoSystemTray.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseReleased(MouseEvent e) {
					// Checked on release, because some platforms report the popup trigger only
					// then.
					if(e.isPopupTrigger()){

						// The popup is placed 50 pixels above the pointer position.
						popup.setLocation(e.getX(), e.getY() - 50);
						// The popup is its own invoker, so it can be shown without a parent
						// component.
						popup.setInvoker(popup);
						popup.setVisible(true);    			
					}
				}
			});

			iconoSystemTray.addActionListener(new ActionListener() { 
				@Override 
				public void actionPerformed(ActionEvent e) {
					// Also restores from minimized, because setVisible alone leaves an iconified
					// frame iconified.
					setVisible(true);
					setExtendedState(JFrame.NORMAL);
				} 
			}); 

			try {
				// If adding fails, the window can be reached only while it stays open.
				tray.add(iconoSystemTray);
			} catch (AWTException e) {
				System.err.println("No es posible agregar el icono al System Tray");
			}
		} else {
			System.err.println("El sistema no soporta System Tray");
		}
	}

	private void initUI() {

		setTitle("Interfáz de Dispositivos");
		setSize(414, 331);
		setLocationRelativeTo(null);
		// Disposes instead of exiting, so the process and the tray icon keep running after the
		// window closes.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		final JButton quitButton = new JButton("Salir");

		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);

		// JLayeredPane has no layout manager by default, so each control below needs explicit
		// setBounds or it keeps a zero size.
		JLayeredPane layeredPaneGeneral = new JLayeredPane();
		tabbedPane.addTab("General", null, layeredPaneGeneral, null);

		Choice choiceVelocidad = new Choice();
		choiceVelocidad.setBounds(211, 23, 77, 20);
		layeredPaneGeneral.add(choiceVelocidad);

		Choice choicePuerto = new Choice();
		choicePuerto.setBounds(85, 23, 68, 20);
		layeredPaneGeneral.add(choicePuerto);

		JButton btnProbar = new JButton("Probar");
		btnProbar.setBounds(294, 23, 89, 23);
		layeredPaneGeneral.add(btnProbar);

		JLabel lblPuerto = new JLabel("Puerto COM");
		lblPuerto.setBounds(21, 23, 58, 14);
		layeredPaneGeneral.add(lblPuerto);

		JLabel lblVelocidad = new JLabel("Velocidad");
		lblVelocidad.setBounds(159, 23, 46, 14);
		layeredPaneGeneral.add(lblVelocidad);

		JCheckBox chckbxQuitarCaracteres = new JCheckBox("Quitar caracteres no validos");
		chckbxQuitarCaracteres.setBounds(10, 85, 172, 23);
		layeredPaneGeneral.add(chckbxQuitarCaracteres);

		JCheckBox chckbxAjusteRedondeo = new JCheckBox("Ajuste por redondeo");
		chckbxAjusteRedondeo.setBounds(10, 117, 150, 23);
		layeredPaneGeneral.add(chckbxAjusteRedondeo);

		JCheckBox chckbxNotasComoArticulos = new JCheckBox("Imprimir notas como articulos (Remitos)");
		chckbxNotasComoArticulos.setBounds(10, 147, 226, 23);
		layeredPaneGeneral.add(chckbxNotasComoArticulos);

		JLayeredPane layeredPanePropiedades = new JLayeredPane();
		tabbedPane.addTab("Propiedades", null, layeredPanePropiedades, null);
		// This tab uses a GroupLayout that holds only gaps, reserving 446 by 242 pixels and
		// allowing it to grow.
		GroupLayout glPropiedades = new GroupLayout(layeredPanePropiedades);
		glPropiedades.setHorizontalGroup(
				glPropiedades.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 446, Short.MAX_VALUE)
				);
		glPropiedades.setVerticalGroup(
				glPropiedades.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 242, Short.MAX_VALUE)
				);
		layeredPanePropiedades.setLayout(glPropiedades);

		JLayeredPane layeredPaneFunciones = new JLayeredPane();
		tabbedPane.addTab("Funciones", null, layeredPaneFunciones, null);

		JLayeredPane layeredPaneAvanzadas = new JLayeredPane();
		tabbedPane.addTab("Avanzadas", null, layeredPaneAvanzadas, null);
		JButton btnAutodetectar = new JButton("Autodetectar");

		JLabel lblModelo = new JLabel("Modelo Seleccionado:");

		JComboBox<Boolean> comboBoxModelo = new JComboBox<Boolean>();
		// The content pane holds the model row on top, then the tabs fixed at 222 pixels high,
		// then the quit button at 398 pixels wide.
		GroupLayout groupLayout = new GroupLayout(getContentPane());
		// Horizontally, the button and the tabs share one left-aligned column, while the model row
		// is a separate trailing row ending 70 pixels after Autodetectar.
		groupLayout.setHorizontalGroup(
				groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
						.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(quitButton, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 398, GroupLayout.PREFERRED_SIZE)
								.addComponent(tabbedPane, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addGroup(GroupLayout.Alignment.TRAILING, groupLayout.createSequentialGroup()
										.addContainerGap()
										.addComponent(lblModelo)
										.addGap(18)
										.addComponent(comboBoxModelo, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 44, Short.MAX_VALUE)
										.addComponent(btnAutodetectar)
										.addGap(70))
				);
		// Vertically: 14 pixels of top margin, the model row aligned on the text baseline, an
		// unrelated gap, the tabs, a related gap, then the button.
		groupLayout.setVerticalGroup(
				groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
						.addGap(14)
						.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(btnAutodetectar)
								.addComponent(lblModelo)
								.addComponent(comboBoxModelo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, 222, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(quitButton))
				);
		getContentPane().setLayout(groupLayout);

		// Exits the whole JVM, including the command server, not just this window.
		quitButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				System.exit(0);
			}
		});
	}
}
