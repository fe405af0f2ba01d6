/*
 * Carries the outcome of a login check together with the signed-in user's profile, mostly as
 * paired getters and setters. Implementing zjicmType lets HttpRequest's parsers return it from a
 * server reply.
 */
package com.edu.zjicm.entity;

/**
 * 登录结果与用户信息
 */
public class CheckResult implements zjicmType {
	private boolean res;
	private String message;
	private String userId;
	private String userName;
	private String orgCode;
	private String orgName;
	private String mobile;
	private String gender;
	/**
	 * gender and genderStr are set independently, as are type and typeStr; nothing here keeps each
	 * pair consistent.
	 */
	private String genderStr;
	private String type;
	private String typeStr;

	/**
	 * The boolean getter is named getRes rather than isRes.
	 */
	public boolean getRes() {
		return res;
	}

	public void setRes(boolean res) {
		this.res = res;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * userId has a setter but no getter in this class.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getGenderStr() {
		return genderStr;
	}

	public void setGenderStr(String genderStr) {
		this.genderStr = genderStr;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeStr() {
		return typeStr;
	}

	public void setTypeStr(String typeStr) {
		this.typeStr = typeStr;
	}
}
