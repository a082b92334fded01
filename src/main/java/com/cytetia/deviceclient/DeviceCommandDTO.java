/*
 * Serializable bean carrying one device id and one parameters string, both private and reachable
 * only through the getters and setters.
 */
package com.cytetia.deviceclient;

import java.io.Serializable;

public class DeviceCommandDTO implements Serializable {

	private static final long serialVersionUID = 2046917286355218851L;
	private String deviceId;
	private String parameters;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

}
