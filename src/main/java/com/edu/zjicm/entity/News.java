/*
 * Builds a record from a JSON object with nine string keys read in order, and all nine are
 * required. Unlike Affiche, which reads imgUrl optionally, here imgUrl is read last with
 * getString. If it is missing, the JSONException is printed and imgUrl stays null while the eight
 * earlier fields are already set. A missing key earlier in the order also leaves every later field
 * null.
 */
package com.edu.zjicm.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** 新闻实体类 */
public class News implements Serializable,zjicmType{
	private static final long serialVersionUID = -1784749890847670715L;
	private String id;//新闻存储id
	private String xwzz;//新闻作者
	private String xwlb;//新闻类别
	private String xwly;//新闻来源 
	private String xwnr;//新闻内容
	private String xszt;//请求str
	private String xwbt;//新闻标题
	private String fbsj;//发布时间
	private String imgUrl;

	/**
	 * Example: an object without "xwly" sets id, xwzz and xwlb, but leaves xwly, xwnr, xszt, xwbt,
	 * fbsj and imgUrl null.
	 */
	public News(JSONObject jsonObject) {
		try {
			id = jsonObject.getString("id");
			xwzz = jsonObject.getString("xwzz");
			xwlb = jsonObject.getString("xwlb");
			xwly = jsonObject.getString("xwly");
			xwnr = jsonObject.getString("xwnr");
			xszt = jsonObject.getString("xszt");
			xwbt = jsonObject.getString("xwbt");
			fbsj = jsonObject.getString("fbsj");
			// As the last read, a missing "imgUrl" loses only this field.
			imgUrl = jsonObject.getString("imgUrl");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getFbsj() {
		return fbsj;
	}

	public String getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getXszt() {
		return xszt;
	}

	public String getXwbt() {
		return xwbt;
	}

	public String getXwlb() {
		return xwlb;
	}

	public String getXwly() {
		return xwly;
	}

	public String getXwnr() {
		return xwnr;
	}

	public String getXwzz() {
		return xwzz;
	}

	public void setFbsj(String fbsj) {
		this.fbsj = fbsj;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setXszt(String xszt) {
		this.xszt = xszt;
	}

	public void setXwbt(String xwbt) {
		this.xwbt = xwbt;
	}

	public void setXwlb(String xwlb) {
		this.xwlb = xwlb;
	}

	public void setXwly(String xwly) {
		this.xwly = xwly;
	}

	public void setXwnr(String xwnr) {
		this.xwnr = xwnr;
	}

	public void setXwzz(String xwzz) {
		this.xwzz = xwzz;
	}
}
