/*
 * Holds a location as three strings fixed at construction; with no accessors, the fields are read
 * only through serialisation.
 */
package com.edu.zjicm.entity;

/**
 * 定位结果，Gson 转成 JSON 交给网页：{"latitude":..,"longitude":..,"city":..}
 */
public class AddressInfo {

	private String latitude;
	private String longitude;
	private String city;

	public AddressInfo(String latitude, String longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}
}
