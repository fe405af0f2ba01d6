/*
 * Holds one row of statistics as plain strings identified by id and name, plus a boolean gray
 * flag. It has only getters and setters and is Serializable.
 */
package com.edu.zjicm.entity;

import java.io.Serializable;

public class Statictics implements zjicmType,Serializable {
	private String id;
	private String name;
	private String LQ;
	private String BD;
	private String BDBFB;
    private String CW;
    private String CWBFB;
    /**
     * Defaults to false until setGray is called. It is read through isGray, following the boolean
     * getter convention.
     */
    private boolean gray;
    
    

	public boolean isGray() {
		return gray;
	}

	public void setGray(boolean gray) {
		this.gray = gray;
	}

	public String getLQ() {
		return LQ;
	}

	/**
	 * Setter parameters start with a lower-case letter, so the plain assignment reaches the
	 * upper-case field without needing "this".
	 */
	public void setLQ(String lQ) {
		LQ = lQ;
	}

	public String getBD() {
		return BD;
	}

	public void setBD(String bD) {
		BD = bD;
	}

	public String getBDBFB() {
		return BDBFB;
	}

	public void setBDBFB(String bDBFB) {
		BDBFB = bDBFB;
	}

	public String getCW() {
		return CW;
	}

	public void setCW(String cW) {
		CW = cW;
	}

	public String getCWBFB() {
		return CWBFB;
	}

	public void setCWBFB(String cWBFB) {
		CWBFB = cWBFB;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	

	

}
