/*
 * Bean of six string fields, each with a getter and a setter, and no JSON constructor. Its
 * toString prints all six in one bracketed line.
 */
package com.edu.zjicm.entity;

import java.io.Serializable;

/**
 * 招聘详情
 * 
 */
public class EmploymentDetail implements zjicmType, Serializable {
	private String ZWMC;// 职务名称
	private String XQRS;// 需求人数
	private String GZLX;// 工作类型
	private String PYFS;// 培养方式
	private String YXJB;// 语言要求
	private String JZSJ;// 截止时间

	public String getZWMC() {
		return ZWMC;
	}

	/**
	 * Unset fields print as "null". For example, with only ZWMC set to "A", the result begins
	 * "EmploymentDetail [ZWMC=A, XQRS=null".
	 */
	@Override
	public String toString() {
		return "EmploymentDetail [ZWMC=" + ZWMC + ", XQRS=" + XQRS + ", GZLX="
				+ GZLX + ", PYFS=" + PYFS + ", YXJB=" + YXJB + ", JZSJ=" + JZSJ
				+ "]";
	}

	public void setZWMC(String zWMC) {
		ZWMC = zWMC;
	}

	public String getXQRS() {
		return XQRS;
	}

	public void setXQRS(String xQRS) {
		XQRS = xQRS;
	}

	public String getGZLX() {
		return GZLX;
	}

	public void setGZLX(String gZLX) {
		GZLX = gZLX;
	}

	public String getPYFS() {
		return PYFS;
	}

	public void setPYFS(String pYFS) {
		PYFS = pYFS;
	}

	public String getYXJB() {
		return YXJB;
	}

	public void setYXJB(String yXJB) {
		YXJB = yXJB;
	}

	public String getJZSJ() {
		return JZSJ;
	}

	public void setJZSJ(String jZSJ) {
		JZSJ = jZSJ;
	}

}
