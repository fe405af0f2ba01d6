package com.edu.zjicm.fragment;

/**
 * 实习信息: EmploymentActivity's second page, the "sx" list of EmploymentServiceFragment1.
 */
public class PracticeFragment extends EmploymentServiceFragment1 {

	public PracticeFragment() {
		setType("sx");
	}
}
