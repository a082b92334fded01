/*
 * Sends raw text commands to a command printer. procesar parses the decoded JSON into
 * ComandoComanderaDTO and takes the printer name from the job or from the NombreComandera setting.
 * It finds that printer through PrintServiceMatcher and converts escape sequences in the content.
 * It then appends optional blank lines from lineasFinal plus a closing escape sequence and prints
 * through PrintRaw. Every outcome is returned as a text string instead of being thrown.
 */
package com.cytetia.deviceclient.procesors.comandera;

import com.google.gson.Gson;
import com.cytetia.deviceclient.Configuracion;
import com.cytetia.deviceclient.procesors.IProcesadorComandos;

import javax.print.PrintService;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

import qz.PrintRaw;
import qz.PrintServiceMatcher;

public class ProcesadorComandera implements IProcesadorComandos {


	@Override
	public String procesar(String parametro) {
		System.out.println("Comando procesar de comandera: "+ parametro);
		Gson gson = new Gson();
		ComandoComanderaDTO comando = gson.fromJson(parametro, ComandoComanderaDTO.class);
		// Gson returns null for empty input, which leads to the final error reply.
		if (comando != null)
		{
			
			try {
				Configuracion config = new Configuracion();
				String nombreComandera = "";
				if (comando.getIdImpresora() != null && !comando.getIdImpresora().equals(""))
				{
					nombreComandera = comando.getIdImpresora();
				}
				else
				{
					nombreComandera = config.leeParametro("NombreComandera");
				}
				String lineasFinalConfig = config.leeParametro("lineasFinal");
				// An empty or non-numeric lineasFinal fails to parse and leaves 0, so no extra
				// lines are added.
				Integer lineasFinal = 0;
				if (lineasFinalConfig != null)
				{
					try {
						lineasFinal = Integer.parseInt(lineasFinalConfig);
					}
					catch(Exception ex)
					{
						
					}
				}
				String rawCmds = comando.getContent();
				System.out.println("IMPRESORA SELECCIONADA: " +  nombreComandera);
				
				// Find the correct printer 
				PrintService ps = PrintServiceMatcher.findPrinter(nombreComandera);
				if(ps != null) {
					System.out.println("Largo: "+ rawCmds.length());
					// Turn literal \xNN escape sequences into the actual characters
                    rawCmds = rawCmds.replace("\\x1B", "\u001B");
                    rawCmds = rawCmds.replace("\\x40", "@");
                    rawCmds = rawCmds.replace("\\x1D", "\u001D");
                    rawCmds = rawCmds.replace("\\x56", "V");
                    rawCmds = rawCmds.replace("\\x41", "A");

					System.out.println("Largo: "+ rawCmds.length());
					PrintRaw p = new PrintRaw();
					// Runs after the \x replacements, so remaining Java escapes such as \n or \t
					// become real characters.
					rawCmds = StringEscapeUtils.unescapeJava(rawCmds);
					if (lineasFinal > 0)
					{
						// Adds one more newline than configured: lineasFinal 3 appends four.
						String lineasFinalString = StringUtils.repeat("\n", lineasFinal + 1);
						rawCmds = rawCmds + lineasFinalString;
					}

					// Appended after the padding, so it is always the last thing sent.
					rawCmds = rawCmds + (char)0x1b + "i";
					System.err.println("Sending command: "+rawCmds);
					p.setPrintService(ps);
					p.append(rawCmds);

					// The reply is "OK" whatever print() returns; only an exception changes it.
					System.out.println(p.print());
				}
				else {
					System.err.println("Could not find printer!");
					return "Error: no se encontro la comandera " + nombreComandera;
				}
				
			}
			catch(Exception ex)
			{
				// Any failure while reading settings, matching the printer or printing ends here.
				ex.printStackTrace();
				return "Error al imprimir en comandera";
			}
			
			return "OK";
		}
		else
		{
			return "Error al procesar comando";
		}
	}

	@Override
	public String getName() {
		return "Comanderas";
	}

	@Override
	public String getDescription() {
		return "Permite la impresion en comanderas y ejecucion de comandos de hardware";
	}

	@Override
	public String getId() {
		return "comandera";
	}
	
    @Override
	public void config() {
		
	}

	@Override
	public Boolean init() {
		// Only logs the configured printer name and always reports success.
		Configuracion config = new Configuracion();
		String nombreComandera = config.leeParametro("NombreComandera");
		System.out.println("COMANDERA SELECCIONADA: " + nombreComandera);
		return true;
	}

}
