package com.cytetia.deviceclient.procesors.fiscal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ControladorFiscalTest {

	@Test
	public void armaElPaqueteConSecuenciaYSumaEnHexadecimal() {
		ControladorFiscal controlador = new ControladorFiscal();
		// STX (2) + 'N' (78) + "*C" (42 + 67) + ETX (3) = 192 = 00C0
		assertEquals("\u0002N*C\u000300C0", controlador.armarPaqueteFiscal("*C"));
		// la secuencia avanza: 'O' (79), y la suma con ella: 193 = 00C1
		assertEquals("\u0002O*C\u000300C1", controlador.armarPaqueteFiscal("*C"));
	}
}
