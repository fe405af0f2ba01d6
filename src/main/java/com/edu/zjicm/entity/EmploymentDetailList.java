/*
 * Holds eight employer string fields plus a list of untyped items. The constructor creates items
 * empty. Because items is public and replaceable through setItems, it can later hold any list,
 * including null.
 */
package com.edu.zjicm.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用人单位实体类
 * 
 */
public class EmploymentDetailList implements zjicmType {

	private String yrdwmc;// 用人单位名称
	private String dwjj;// 单位简介
	private String dwxz;// 单位性质
	private String jglx;// 机构类型
	private String dwdz;// 单位地址
	private String dwlxr;// 单位联系人
	private String lxdh;// 联系电话
	private String sshy;// 所属行业
	public List<Object> items;

	public EmploymentDetailList() {
		super();
		items = new ArrayList<Object>();
	}

	public List<Object> getItems() {
		return items;
	}

	/**
	 * Stores the given reference rather than a copy, so later changes through either reference
	 * show in both.
	 */
	public void setItems(List<Object> items) {
		this.items = items;
	}

	public String getYrdwmc() {
		return yrdwmc;
	}

	public void setYrdwmc(String yrdwmc) {
		this.yrdwmc = yrdwmc;
	}

	public String getDwjj() {
		return dwjj;
	}

	public void setDwjj(String dwjj) {
		this.dwjj = dwjj;
	}

	public String getDwxz() {
		return dwxz;
	}

	public void setDwxz(String dwxz) {
		this.dwxz = dwxz;
	}

	public String getJglx() {
		return jglx;
	}

	public void setJglx(String jglx) {
		this.jglx = jglx;
	}

	public String getDwdz() {
		return dwdz;
	}

	public void setDwdz(String dwdz) {
		this.dwdz = dwdz;
	}

	public String getDwlxr() {
		return dwlxr;
	}

	public void setDwlxr(String dwlxr) {
		this.dwlxr = dwlxr;
	}

	public String getLxdh() {
		return lxdh;
	}

	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}

	public String getSshy() {
		return sshy;
	}

	public void setSshy(String sshy) {
		this.sshy = sshy;
	}

}
