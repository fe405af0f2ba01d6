/*
 * Describes an option with an int id, a name and an int image value. It is Serializable but does
 * not implement zjicmType, so it cannot be EntityType's type argument. The no-argument constructor
 * leaves id and menuImage at 0 and menuName null, and the setters fill them afterwards.
 */
package com.edu.zjicm.entity;

import java.io.Serializable;

/**
 * 公用选项
 * 
 */
public class MenuList implements Serializable {

	private int id;// 选项id
	private String menuName;
	private int menuImage;

	public MenuList() {

	}

	public MenuList(int id, String menuName, int menuImage) {
		super();
		this.id = id;
		this.menuName = menuName;
		this.menuImage = menuImage;
	}

	public int getId() {
		return id;
	}

	public int getMenuImage() {
		return menuImage;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMenuImage(int menuImage) {
		this.menuImage = menuImage;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
}
