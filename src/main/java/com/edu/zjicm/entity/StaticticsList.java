/*
 * Groups a list of items with five string totals. The list is typed as Object, so readers must
 * cast each element back to the type that was stored.
 */
package com.edu.zjicm.entity;

import java.util.ArrayList;
import java.util.List;

public class StaticticsList implements zjicmType {
	/**
	 * Starts as an empty ArrayList, so getItems returns a usable list until setItems replaces it.
	 * The field is also public and can be reassigned directly.
	 */
	public List<Object> items=new ArrayList<Object>();
	private String DQNF;
	private String ZSZRS;
	private String BDZRS;
	private String CWJFZRS;
	private String WDRS;
	
	
	
	public List<Object> getItems() {
		return items;
	}

	public void setItems(List<Object> items) {
		this.items = items;
	}

	public String getDQNF() {
		return DQNF;
	}

	public void setDQNF(String dQNF) {
		DQNF = dQNF;
	}

	public String getZSZRS() {
		return ZSZRS;
	}

	public void setZSZRS(String zSZRS) {
		ZSZRS = zSZRS;
	}

	public String getBDZRS() {
		return BDZRS;
	}

	public void setBDZRS(String bDZRS) {
		BDZRS = bDZRS;
	}

	public String getCWJFZRS() {
		return CWJFZRS;
	}

	public void setCWJFZRS(String cWJFZRS) {
		CWJFZRS = cWJFZRS;
	}

	public String getWDRS() {
		return WDRS;
	}

	public void setWDRS(String wDRS) {
		WDRS = wDRS;
	}

	

}
