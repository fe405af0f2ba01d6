/*
 * Holds three string fields and has two constructors. The empty one is for filling the fields
 * through the setters. The JSON one reads zzbh, zzmc and lbdm in that order and prints any
 * JSONException.
 */
package com.edu.zjicm.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Organization implements Serializable,zjicmType {
	private static final long serialVersionUID = -1784749890847670715L;
	private String zzbh;//组织编号
	private String zzmc;//组织名称
	private String lbdm;//类别名称

	public Organization() {
	}
	/**
	 * A missing key leaves that field and the ones after it null. For example, an object with only
	 * "zzbh" leaves zzmc and lbdm null.
	 */
	public Organization(JSONObject jsonObject) {
		try {
			zzbh = jsonObject.getString("zzbh");
			zzmc = jsonObject.getString("zzmc");
			lbdm = jsonObject.getString("lbdm");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public String getLbdm() {
		return lbdm;
	}
	public String getZzbh() {
		return zzbh;
	}
	public String getZzmc() {
		return zzmc;
	}
	public void setLbdm(String lbdm) {
		this.lbdm = lbdm;
	}
	public void setZzbh(String zzbh) {
		this.zzbh = zzbh;
	}
	public void setZzmc(String zzmc) {
		this.zzmc = zzmc;
	}
}
