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

	public ConfigWindow() {
		initUI();

		if (SystemTray.isSupported()) {
			SystemTray tray = SystemTray.getSystemTray();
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

			final TrayIcon iconoSystemTray = new TrayIcon(imagenIcono, "Interfaz de Dispositivos - Zeus", null);

			iconoSystemTray.setImageAutoSize(true);

			iconoSystemTray.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseReleased(MouseEvent e) {
					if(e.isPopupTrigger()){

						popup.setLocation(e.getX(), e.getY() - 50);
						popup.setInvoker(popup);
						popup.setVisible(true);    			
					}
				}
			});

			iconoSystemTray.addActionListener(new ActionListener() { 
				@Override 
				public void actionPerformed(ActionEvent e) {
					setVisible(true);
					setExtendedState(JFrame.NORMAL);
				} 
			}); 

			try {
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
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		final JButton quitButton = new JButton("Salir");

		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);

		JLayeredPane layeredPane = new JLayeredPane();
		tabbedPane.addTab("General", null, layeredPane, null);

		Choice choice = new Choice();
		choice.setBounds(211, 23, 77, 20);
		layeredPane.add(choice);

		Choice choice_1 = new Choice();
		choice_1.setBounds(85, 23, 68, 20);
		layeredPane.add(choice_1);

		JButton btnNewButton = new JButton("Probar");
		btnNewButton.setBounds(294, 23, 89, 23);
		layeredPane.add(btnNewButton);

		JLabel lblNewLabel = new JLabel("Puerto COM");
		lblNewLabel.setBounds(21, 23, 58, 14);
		layeredPane.add(lblNewLabel);

		JLabel lblNewLabel_1 = new JLabel("Velocidad");
		lblNewLabel_1.setBounds(159, 23, 46, 14);
		layeredPane.add(lblNewLabel_1);

		JCheckBox chckbxNewCheckBox = new JCheckBox("Quitar caracteres no validos");
		chckbxNewCheckBox.setBounds(10, 85, 172, 23);
		layeredPane.add(chckbxNewCheckBox);

		JCheckBox chckbxNewCheckBox_1 = new JCheckBox("Ajuste por redondeo");
		chckbxNewCheckBox_1.setBounds(10, 117, 150, 23);
		layeredPane.add(chckbxNewCheckBox_1);

		JCheckBox chckbxNewCheckBox_2 = new JCheckBox("Imprimir notas como articulos (Remitos)");
		chckbxNewCheckBox_2.setBounds(10, 147, 226, 23);
		layeredPane.add(chckbxNewCheckBox_2);

		JLayeredPane layeredPane_3 = new JLayeredPane();
		tabbedPane.addTab("Propiedades", null, layeredPane_3, null);
		GroupLayout gl_layeredPane_3 = new GroupLayout(layeredPane_3);
		gl_layeredPane_3.setHorizontalGroup(
				gl_layeredPane_3.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 446, Short.MAX_VALUE)
				);
		gl_layeredPane_3.setVerticalGroup(
				gl_layeredPane_3.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 242, Short.MAX_VALUE)
				);
		layeredPane_3.setLayout(gl_layeredPane_3);

		JLayeredPane layeredPane_1 = new JLayeredPane();
		tabbedPane.addTab("Funciones", null, layeredPane_1, null);

		JLayeredPane layeredPane_2 = new JLayeredPane();
		tabbedPane.addTab("Avanzadas", null, layeredPane_2, null);
		JButton btnAutodetectar = new JButton("Autodetectar");

		JLabel lblModelo = new JLabel("Modelo Seleccionado:");

		JComboBox<Boolean> comboBox = new JComboBox<Boolean>();
		GroupLayout groupLayout = new GroupLayout(getContentPane());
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
										.addComponent(comboBox, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 44, Short.MAX_VALUE)
										.addComponent(btnAutodetectar)
										.addGap(70))
				);
		groupLayout.setVerticalGroup(
				groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
						.addGap(14)
						.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(btnAutodetectar)
								.addComponent(lblModelo)
								.addComponent(comboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(tabbedPane, GroupLayout.PREFERRED_SIZE, 222, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(quitButton))
				);
		getContentPane().setLayout(groupLayout);

		quitButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				System.exit(0);
			}
		});
	}
}
