package com.edu.zjicm.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notice record with the same keys and fields as News, but the keys are read in a different order.
 */
public class Affiche implements Serializable,zjicmType{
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
	 * imgUrl is read second here and may be missing: it then stays null and the rest are still
	 * read. Any other missing key stops the rest with a JSONException, which is only printed; the
	 * object is still returned.
	 */
	public Affiche(JSONObject jsonObject) {
		try {
			id = jsonObject.getString("id");
			imgUrl = jsonObject.optString("imgUrl", null);
			xwzz = jsonObject.getString("xwzz");
			xwlb = jsonObject.getString("xwlb");
			xwly = jsonObject.getString("xwly");
			xwnr = jsonObject.getString("xwnr");
			xszt = jsonObject.getString("xszt");
			xwbt = jsonObject.getString("xwbt");
			fbsj = jsonObject.getString("fbsj");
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
