/*
 * Holds one record of string fields that can be filled from a JSONObject in one pass or through
 * the setters, and read back through matching getters. The JSON constructor copies fourteen keys
 * by name. sortLetters is never read from JSON. Instances are Serializable and share the zjicmType
 * marker with the other entities.
 */
package com.edu.zjicm.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class SortModel implements zjicmType, Serializable{

	private String housePhone;
	private String unicom;
	private String cmcc;
	private String rybh;
	private String xzzw;
	private String xm;
	private String chinaNet;
	private String officePhone2;
	private String unicomShort;
	
	public String getZzmc() {
		return zzmc;
	}

	public void setZzmc(String zzmc) {
		this.zzmc = zzmc;
	}

	private String zzmc;
	private String cmccShort;
	private String chinanetShort;
	private String jgdm;
	private String officePhone;
	/**
	 * Only setSortLetters assigns this field. Neither constructor sets it, so a new instance
	 * returns null from getSortLetters until that setter runs.
	 */
	private String sortLetters;

	/**
	 * Leaves every field null; callers fill it through the setters.
	 */
	public SortModel() {
	}
    
	public SortModel(JSONObject json)
	{
		// Keys are read in the listed order, and getString throws on the first absent key. The
		// fields read before that key keep their values, while that field and every later one stay
		// null. For example, if "zzmc" is missing, housePhone through xm are set and zzmc through
		// officePhone are null.
		try {
			this.housePhone=json.getString("housePhone");
			this.unicom=json.getString("unicom");
			this.cmcc=json.getString("cmcc");
			this.rybh=json.getString("rybh");
			this.xzzw=json.getString("xzzw");
			this.xm=json.getString("xm");
			this.zzmc=json.getString("zzmc");
			this.cmccShort=json.getString("cmccShort");
			this.chinanetShort=json.getString("chinanetShort");
			this.chinaNet=json.getString("chinaNet");
			this.officePhone2=json.getString("officePhone2");
			this.unicomShort=json.getString("unicomShort");
			this.jgdm=json.getString("jgdm");
			this.officePhone=json.getString("officePhone");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getChinaNet() {
		return chinaNet;
	}

	public String getChinanetShort() {
		return chinanetShort;
	}

	public String getCmcc() {
		return cmcc;
	}

	public String getCmccShort() {
		return cmccShort;
	}

	public String getHousePhone() {
		return housePhone;
	}

	public String getJgdm() {
		return jgdm;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public String getOfficePhone2() {
		return officePhone2;
	}

	public String getRybh() {
		return rybh;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public String getUnicom() {
		return unicom;
	}

	public String getUnicomShort() {
		return unicomShort;
	}

	public String getXm() {
		return xm;
	}

	public String getXzzw() {
		return xzzw;
	}

	public void setChinaNet(String chinaNet) {
		this.chinaNet = chinaNet;
	}

	public void setChinanetShort(String chinanetShort) {
		this.chinanetShort = chinanetShort;
	}

	public void setCmcc(String cmcc) {
		this.cmcc = cmcc;
	}

	public void setCmccShort(String cmccShort) {
		this.cmccShort = cmccShort;
	}

	public void setHousePhone(String housePhone) {
		this.housePhone = housePhone;
	}

	public void setJgdm(String jgdm) {
		this.jgdm = jgdm;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	public void setOfficePhone2(String officePhone2) {
		this.officePhone2 = officePhone2;
	}

	public void setRybh(String rybh) {
		this.rybh = rybh;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public void setUnicom(String unicom) {
		this.unicom = unicom;
	}

	public void setUnicomShort(String unicomShort) {
		this.unicomShort = unicomShort;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public void setXzzw(String xzzw) {
		this.xzzw = xzzw;
	}
}
