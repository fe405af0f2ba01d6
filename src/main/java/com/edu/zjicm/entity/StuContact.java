/*
 * One student's address-book entry: identity, class, contact details and enrolment year, all
 * stored as strings. It is a zjicmType so parsers can return it, and Serializable so it can be
 * carried in an Intent or Bundle.
 */
package com.edu.zjicm.entity;

import java.io.Serializable;

/**
 * 学生通讯录条目
 */
public class StuContact implements zjicmType, Serializable {
	private String classCode;
	private String userid;
	private String username;
	private String sex;
	private String photourl;
	private String orgname;
	private String startyear;
	/**
	 * ContactAdapter appends this to the name in search results when it is not null.
	 */
	private String classname;
	private String mobile;
	private String email;

	/**
	 * classCode and photourl have setters but no getters here.
	 */
	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getStartyear() {
		return startyear;
	}

	public void setStartyear(String startyear) {
		this.startyear = startyear;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
