/*
 * A plain bean with the default constructor, two int fields and fifteen string fields, each with a
 * getter and a setter. It has no JSON constructor, so callers fill it field by field through the
 * setters. It declares no serialVersionUID, so Java derives one from the class shape, and adding
 * or removing a field changes it. Each setter assigns straight to the upper-case field, because
 * the parameter name differs from the field only in case.
 */
package com.edu.zjicm.entity;

import java.io.Serializable;

/**
 * 校园宣讲会实体类
 * 
 */
public class CareerTalk implements zjicmType, Serializable {
	/**
	 * RN and ID are ints and read 0 until they are set; the string fields read null.
	 */
	private int RN;
	private int ID;
	private String ZT;
	private String ZPHLX;
	private String ZBDW;
	private String JBDD;
	private String APRQ;
	private String KSSJ;
	private String JSSJ;
	private String XL;
	private String ZY;
	private String LXR;
	private String LXDH;
	private String SJ;
	private String CZ;
	private String EMAIL;
	private String FBR;

	public int getRN() {
		return RN;
	}

	public void setRN(int rN) {
		RN = rN;
	}

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getZT() {
		return ZT;
	}

	public void setZT(String zT) {
		ZT = zT;
	}

	public String getZPHLX() {
		return ZPHLX;
	}

	public void setZPHLX(String zPHLX) {
		ZPHLX = zPHLX;
	}

	public String getZBDW() {
		return ZBDW;
	}

	public void setZBDW(String zBDW) {
		ZBDW = zBDW;
	}

	public String getJBDD() {
		return JBDD;
	}

	public void setJBDD(String jBDD) {
		JBDD = jBDD;
	}

	public String getAPRQ() {
		return APRQ;
	}

	public void setAPRQ(String aPRQ) {
		APRQ = aPRQ;
	}

	public String getKSSJ() {
		return KSSJ;
	}

	public void setKSSJ(String kSSJ) {
		KSSJ = kSSJ;
	}

	public String getJSSJ() {
		return JSSJ;
	}

	public void setJSSJ(String jSSJ) {
		JSSJ = jSSJ;
	}

	public String getXL() {
		return XL;
	}

	public void setXL(String xL) {
		XL = xL;
	}

	public String getZY() {
		return ZY;
	}

	public void setZY(String zY) {
		ZY = zY;
	}

	public String getLXR() {
		return LXR;
	}

	public void setLXR(String lXR) {
		LXR = lXR;
	}

	public String getLXDH() {
		return LXDH;
	}

	public void setLXDH(String lXDH) {
		LXDH = lXDH;
	}

	public String getSJ() {
		return SJ;
	}

	public void setSJ(String sJ) {
		SJ = sJ;
	}

	public String getCZ() {
		return CZ;
	}

	public void setCZ(String cZ) {
		CZ = cZ;
	}

	public String getEMAIL() {
		return EMAIL;
	}

	public void setEMAIL(String eMAIL) {
		EMAIL = eMAIL;
	}

	public String getFBR() {
		return FBR;
	}

	public void setFBR(String fBR) {
		FBR = fBR;
	}

}
