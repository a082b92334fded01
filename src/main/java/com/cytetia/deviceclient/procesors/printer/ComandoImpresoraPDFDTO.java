/*
 * Holds one print request that ProcesadorImpresora decodes from JSON with Gson: the address of the
 * PDF, an optional copy count and an optional printer key. It is a plain bean with a getter and
 * setter per field.
 */
package com.cytetia.deviceclient.procesors.printer;

import java.io.Serializable;

public class ComandoImpresoraPDFDTO implements Serializable {
	private static final long serialVersionUID = -8882905038777157681L;
	private String url;
	/**
	 * A null count means one copy, because the processor puts 1 in its place when this is absent.
	 */
	private Integer copias;
	/**
	 * Key into the processor's printer map, which init fills only under "imp_a" or "imp_b"; any
	 * other value falls back to the default printer.
	 */
	private String idImpresora;
	private String deviceImpresora;
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public Integer getCopias() {
		return copias;
	}
	public void setCopias(Integer copias) {
		this.copias = copias;
	}
	public String getIdImpresora() {
		return idImpresora;
	}
	public void setIdImpresora(String idImpresora) {
		this.idImpresora = idImpresora;
	}
	public String getDeviceImpresora() {
		return deviceImpresora;
	}
	public void setDeviceImpresora(String deviceImpresora) {
		this.deviceImpresora = deviceImpresora;
	}
	
}
