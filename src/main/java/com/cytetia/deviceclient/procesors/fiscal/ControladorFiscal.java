package com.cytetia.deviceclient.procesors.fiscal;

public class ControladorFiscal {

	private enum cmdSerial 
	{ 
		NUL, 	//(0 dec) \0 Carácter Nulo 
		SOH, 	//(1 dec) Inicio de Encabezado 
		STX, 	//(2 dec) Inicio de Texto 
		ETX, 	//(3 dec) Fin de Texto 
		EOT, 	//(4 dec) Fin de transmisión 
		ENQ, 	//(5 dec) Petición de transmisión 
		ACK, 	//(6 dec) ACK Afirmativo 
		BEL, 	//(7 dec) \a Timbre - 7 hex 
		BS, 	//(8 dec) \b Retroceso - 8 hex 
		HT, 	//(9 dec) \t Tabulador Horizontal - 9 hex 
		LF, 	//(10 dec) \n Avance de línea - A hex 
		VT, 	//(11 dec) \v Tabulador vertical - B hex 
		FF, 	//(12 dec) \f Avance página - 0C hex 
		CR, 	//(13 dec) \r Retorno de Carro - D hex 
		SO, 	//(14 dec) Shift Out 
		SI, 	//(15 dec) Shift In 
		DLE, 	//(16 dec) Escape con conjunto de Datos 
		DC1, 	//(17 dec) Control de dispositivo 1 - 11 hex 
		DC2, 	//(18 dec) Control de dispositivo 2 - 12 hex 
		DC3, 	//(19 dec) Control de dispositivo 3 - 13 hex 
		DC4, 	//(20 dec) Control de dispositivo 4 - 14 hex 
		NAK, 	//(21 dec) ACK Negativo - 15 hex 
		SYN, 	//(22 dec) Espera Sincrónica - 16 hex 
		ETB, 	//(23 dec) Fin de bloque de conjunto de datos - 17 hex 
		CAN, 	//(24 dec) Cancelar - 18 hex 
		EM, 	//(25 dec) Fin de Medio - 19 hex 
		SUB, 	//(26 dec) Sustituir - 1A hex 
		ESC, 	//(27 dec) Escape - 1B hex 
		FS, 	//(28 dec) Separador de Archivos - 1C hex 
		GS, 	//(29 dec) Separador de Grupos - 1D hex 
		RS, 	//(30 dec) Separador de Registros - 1E hex 
		US 	//(31 dec) Separador de Unidades - 1F hex
	}
	
	int packetNumber = 77;
	
	public String armarPaqueteFiscal(String s)
	{
		String paquete = "";
		char dataBufferInputFinal = s.charAt(0);
		packetNumber++;
		if (packetNumber > 0x7F) {
			packetNumber = 0x20;
		}
		//PacketStart
		paquete = paquete + (char)cmdSerial.STX.ordinal();
		//Packet Sequence Number
		paquete = paquete + (char)packetNumber;
		//ID Command
		paquete = paquete + s;
		paquete = paquete + (char)cmdSerial.ETX.ordinal();
		paquete = paquete + getBCCString(paquete);
		
		System.out.println("Output: "+ paquete);
		
		return paquete;
	}
	private byte getBCC(char[] inputStream)
	{
		byte bcc = 0;
		if (!(inputStream == null) && inputStream.length > 0 )
		{
			for (int i=1; i < inputStream.length; i++)
			{
				 bcc = (byte) (bcc ^ inputStream[i]);
			}
			return bcc;
		}
		else
		{
			return bcc;
		}
	}
	
	   public String DecToHex(int dec)
	   {
	    char[] hexDigits={'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
	    String hex="";
	    while (dec!=0)
	    { int rem = dec % 16;
	      hex = hexDigits[rem] + hex;
	      dec = dec / 16;    
	    }
	    hex = ("0000".substring(hex.length()) + hex) ;
	    return hex;
	}
	
	// Checksum: sum of all characters, its last four hex digits
	private String getBCCString(String inputStream)
	{
		int pos = 0;
		Integer suma = 0;
		while (pos < inputStream.length()) {
			char ch = inputStream.charAt(pos);
			suma = suma + ch;
			pos++;
		}
		return DecToHex(suma & 0xFFFF);
	}

}
