/*
 * Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location), which no
 * registry serves: the options LocationClient reads (GPS on, address wanted, fix interval).
 * Coordinates are the platform's own; the coordinate type is kept only.
 */
package com.baidu.location;

public class LocationClientOption {

	boolean openGps;
	boolean needAddress;
	String coorType;
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
