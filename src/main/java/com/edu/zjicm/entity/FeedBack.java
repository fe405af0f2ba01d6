/*
 * Holds a single completion flag, which is false until setRes is called.
 */
package com.edu.zjicm.entity;

public class FeedBack  implements zjicmType {

	private boolean res;// 是否完成

	public boolean isRes() {
		return res;
	}

	public void setRes(boolean res) {
		this.res = res;
	}
}
