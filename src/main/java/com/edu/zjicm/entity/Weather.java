/*
 * Holds a weather reading for one city as four strings taken from a JSONObject. The fixed
 * serialVersionUID keeps serialized instances readable after class changes that Java serialization
 * allows.
 */
package com.edu.zjicm.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Weather implements Serializable,zjicmType{
private String city;
private String temp;
private String WD;
private String WS;
private static final long serialVersionUID = -1784749890847670715L;
/**
 * The only constructor. A missing key stops the reads and prints the stack trace, leaving that
 * field and the later ones null; for example, a missing "WD" key leaves both WD and WS null.
 */
public Weather(JSONObject json)
{
	try {
		this.city=json.getString("city");
		this.temp=json.getString("temp");
		this.WD=json.getString("WD");
		this.WS=json.getString("WS");
	} catch (JSONException e) {
		e.printStackTrace();
	}
}
public String getCity() {
	return city;
}
public String getTemp() {
	return temp;
}
public String getWD() {
	return WD;
}
public String getWS() {
	return WS;
}
public void setCity(String city) {
	this.city = city;
}
public void setTemp(String temp) {
	this.temp = temp;
}
public void setWD(String wD) {
	WD = wD;
}
public void setWS(String wS) {
	WS = wS;
}

}
