/*
 * Generic result holder: an untyped public item list plus paging, week and date values, a result
 * flag, a raw json string and a scope string. The field initializers make a fresh list ask for
 * pageNo 1 with pageSize 8. The week and date values are strings and are never parsed here.
 */
package com.edu.zjicm.entity;

import java.util.ArrayList;
import java.util.List;

public class EntityList implements zjicmType {
	public List<Object> items;
	private String currentDate;
	private String currentWeek;
	private String maxWeek;
	/**
	 * Defaults to 1 rather than 0, so a caller that never sets it gets the first page.
	 */
	private int pageNo = 1;
	private int pageSize = 8;
	private boolean res;
	private String json;
	private String scope;

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public EntityList() {
		super();
		items = new ArrayList<Object>();
	}

	public String getCurrentDate() {
		return currentDate;
	}

	public String getCurrentWeek() {
		return currentWeek;
	}

	public String getMaxWeek() {
		return maxWeek;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public boolean isRes() {
		return res;
	}

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}

	public void setCurrentWeek(String currentWeek) {
		this.currentWeek = currentWeek;
	}

	public void setMaxWeek(String maxWeek) {
		this.maxWeek = maxWeek;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setRes(boolean res) {
		this.res = res;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}
