package com.edu.zjicm.fragment;

/**
 * 招聘信息: EmploymentActivity's first page, the "zp" list of EmploymentServiceFragment1.
 */
public class RecruitmentFragment extends EmploymentServiceFragment1 {

	public RecruitmentFragment() {
		setType("zp");
	}
}
