/*
 * Bean of an int RN and three strings, each with a getter and a setter, and no JSON constructor.
 * With no serialVersionUID declared, its serialized form's ID comes from the class shape, so it
 * changes if fields are added or removed.
 */
package com.edu.zjicm.entity;

import java.io.Serializable;

/**
 * 实习实体类
 * 
 */
public class Internship implements Serializable, zjicmType {
	private int RN;
	private String YRDWMC;// 用人单位名称
	private String DWDZ;// 单位地址
	private String JZSJ;// 截止时间

	public int getRN() {
		return RN;
	}

	public void setRN(int rN) {
		RN = rN;
	}

	public String getYRDWMC() {
		return YRDWMC;
	}

	public void setYRDWMC(String yRDWMC) {
		YRDWMC = yRDWMC;
	}

	public String getDWDZ() {
		return DWDZ;
	}

	public void setDWDZ(String dWDZ) {
		DWDZ = dWDZ;
	}

	public String getJZSJ() {
		return JZSJ;
	}

	public void setJZSJ(String jZSJ) {
		JZSJ = jZSJ;
	}
}
