/*
 * Carries a completion flag and a public, initially empty list of untyped items that callers fill
 * directly. It has no JSON constructor.
 */
package com.edu.zjicm.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactsList   implements  Serializable,zjicmType{

	private static final long serialVersionUID = -1784749890847670715L;
	private boolean res;// 是否完成
	public List<Object> items;

	public ContactsList() {
		super();
		items = new ArrayList<Object>();
	}

	public boolean isRes() {
		return res;
	}

	public void setRes(boolean res) {
		this.res = res;
	}
}
