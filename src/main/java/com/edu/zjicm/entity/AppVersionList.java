/*
 * Holds one page of AppVersion results together with paging counters and query strings, all stored
 * as plain values. No field is computed from another: totalPage, startIndex and the rest are
 * exactly what callers set, and the ints start at 0. The constructor creates items empty. It has
 * no getter or setter, so callers read and fill the public field directly.
 */
package com.edu.zjicm.entity;

import java.util.ArrayList;
import java.util.List;

public class AppVersionList implements zjicmType {
	private String countHeadsStr;
	private String fields;
	private String orderByStr;
	private int pageNo;
	private int pageSize;
	private int startIndex;
	private int totalNum;
	private int totalPage;
	/**
	 * Never null after construction, but its contents are not tied to pageSize or totalNum.
	 */
	public List<AppVersion> items;

	public AppVersionList() {
		items = new ArrayList<AppVersion>();
	}

  public String getCountHeadsStr() {
    return countHeadsStr;
  }

  public String getFields() {
    return fields;
  }

  public String getOrderByStr() {
    return orderByStr;
  }

  public int getPageNo() {
    return pageNo;
  }

  public int getPageSize() {
    return pageSize;
  }

  public int getStartIndex() {
    return startIndex;
  }

  public int getTotalNum() {
    return totalNum;
  }

  public int getTotalPage() {
    return totalPage;
  }

  public void setCountHeadsStr(String countHeadsStr) {
    this.countHeadsStr = countHeadsStr;
  }

  public void setFields(String fields) {
    this.fields = fields;
  }

  public void setOrderByStr(String orderByStr) {
    this.orderByStr = orderByStr;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setStartIndex(int startIndex) {
    this.startIndex = startIndex;
  }

  public void setTotalNum(int totalNum) {
    this.totalNum = totalNum;
  }

  public void setTotalPage(int totalPage) {
    this.totalPage = totalPage;
  }
 
}
