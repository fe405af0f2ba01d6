package com.edu.zjicm.fragment;

/**
 * 招聘会: EmploymentActivity's third page, the "zph" list of EmploymentServiceFragment2.
 */
public class ReshipFragment extends EmploymentServiceFragment2 {

	public ReshipFragment() {
		setType("zph");
	}
}
