/*
 * Holds one record built from a JSON object whose ten string keys have the same names as the
 * fields, and setters let callers change any field afterwards. The constructor reads the keys in a
 * fixed order. The first missing key throws a JSONException, which is caught and only printed, so
 * that field and every field read after it stay null while the object is still returned.
 * Implementing zjicmType lets the class serve as the type argument of EntityType.
 */
package com.edu.zjicm.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Academic implements Serializable,zjicmType{
	/**
	 * Changing this value makes Academic objects serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = -1784749890847670715L;
	private String jzjssj;// 讲座结束时间
	private String jzdd;// 讲座地点
	private String jzmc;// 讲座名称
	private String jzsqxy;// 讲座举办（学院）
	private String jzzbdw;// 讲座主办单位
	private String jzid;// 讲座id
	private String jzkssj;// 讲座开始时间
	private String jznr;// 讲座内容
	private String jzrxm;// 讲座人姓名
	private String jzrms;// 讲座人描述

	/**
	 * Example: an object without "jzkssj" sets jzjssj, jzdd, jzmc, jzsqxy, jzzbdw and jzid, but
	 * leaves jzkssj, jznr, jzrxm and jzrms null.
	 */
	public Academic(JSONObject jsonObject) {
		try {
			jzjssj = jsonObject.getString("jzjssj");
			jzdd = jsonObject.getString("jzdd");
			jzmc = jsonObject.getString("jzmc");
			jzsqxy = jsonObject.getString("jzsqxy");
 			jzzbdw = jsonObject.getString("jzzbdw");
			jzid = jsonObject.getString("jzid");
			jzkssj = jsonObject.getString("jzkssj");
			jznr = jsonObject.getString("jznr");
			jzrxm = jsonObject.getString("jzrxm");
			jzrms = jsonObject.getString("jzrms");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getJzdd() {
		return jzdd;
	}

	public String getJzid() {
		return jzid;
	}

	public String getJzjssj() {
		return jzjssj;
	}

	public String getJzkssj() {
		return jzkssj;
	}

	public String getJzmc() {
		return jzmc;
	}

	public String getJznr() {
		return jznr;
	}

	public String getJzrms() {
		return jzrms;
	}

	public String getJzrxm() {
		return jzrxm;
	}

	public String getJzsqxy() {
		return jzsqxy;
	}

	public String getJzzbdw() {
		return jzzbdw;
	}

	public void setJzdd(String jzdd) {
		this.jzdd = jzdd;
	}

	public void setJzid(String jzid) {
		this.jzid = jzid;
	}

	public void setJzjssj(String jzjssj) {
		this.jzjssj = jzjssj;
	}

	public void setJzkssj(String jzkssj) {
		this.jzkssj = jzkssj;
	}

	public void setJzmc(String jzmc) {
		this.jzmc = jzmc;
	}

	public void setJznr(String jznr) {
		this.jznr = jznr;
	}

	public void setJzrms(String jzrms) {
		this.jzrms = jzrms;
	}

	public void setJzrxm(String jzrxm) {
		this.jzrxm = jzrxm;
	}

	public void setJzsqxy(String jzsqxy) {
		this.jzsqxy = jzsqxy;
	}

	public void setJzzbdw(String jzzbdw) {
		this.jzzbdw = jzzbdw;
	}
}
