package com.edu.zjicm.parser;

import com.edu.zjicm.entity.EmploymentDetail;
import com.edu.zjicm.entity.EmploymentDetailList;
import com.edu.zjicm.entity.zjicmType;
import com.edu.zjicm.exception.MedevError;
import com.edu.zjicm.exception.MedevParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads company fields from the root object and job rows from "employDetailList". A JSON error
 * keeps whatever was set before it.
 */
public class EmploymentDetailParser implements Parser<zjicmType> {
	@Override
	public EmploymentDetailList parse(String json) throws MedevError,
			MedevParseException {
		EmploymentDetailList result = new EmploymentDetailList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Checks test the whole response text, so a key mentioned anywhere, even inside a
			// value, triggers getString, which throws if the root lacks it.
			if (json.contains("yrdwmc")) {
				String yrdwmc = jsonObject.getString("yrdwmc");
				result.setYrdwmc(yrdwmc);
			}
			if (json.contains("dwjj")) {
				String dwjj = jsonObject.getString("dwjj");
				result.setDwjj(dwjj);
			}
			if (json.contains("dwxz")) {
				String dwxz = jsonObject.getString("dwxz");
				result.setDwxz(dwxz);
			}
			if (json.contains("jglx")) {
				String jglx = jsonObject.getString("jglx");
				result.setJglx(jglx);
			}
			if (json.contains("dwdz")) {
				String dwdz = jsonObject.getString("dwdz");
				result.setDwdz(dwdz);
			}
			if (json.contains("dwlxr")) {
				String dwlxr = jsonObject.getString("dwlxr");
				result.setDwlxr(dwlxr);
			}
			if (json.contains("lxdh")) {
				String lxdh = jsonObject.getString("lxdh");
				result.setLxdh(lxdh);
			}
			if (json.contains("sshy")) {
				String sshy = jsonObject.getString("sshy");
				result.setSshy(sshy);
			}
			if (json.contains("employDetailList")) {
				JSONArray jsonArray = new JSONObject(json)
						.getJSONArray("employDetailList");
				for (int i = 0; i < jsonArray.length(); i++) {
					Object obj = jsonArray.get(i);
					JSONObject object = (JSONObject) obj;
					EmploymentDetail employmentDetail = new EmploymentDetail();
					// These check the row's own keys, so a row without one keeps that field null.
					if (object.has("ZWMC")) {
						String ZWMC = object.getString("ZWMC");
						employmentDetail.setZWMC(ZWMC);
					}
					if (object.has("XQRS")) {
						String XQRS = object.getString("XQRS");
						employmentDetail.setXQRS(XQRS);
					}
					if (object.has("GZLX")) {
						String GZLX = object.getString("GZLX");
						employmentDetail.setGZLX(GZLX);
					}
					if (object.has("PYFS")) {
						String PYFS = object.getString("PYFS");
						employmentDetail.setPYFS(PYFS);
					}
					if (object.has("YXJB")) {
						String YXJB = object.getString("YXJB");
						employmentDetail.setYXJB(YXJB);
					}
					if (object.has("JZSJ")) {
						String JZSJ = object.getString("JZSJ");
						employmentDetail.setJZSJ(JZSJ);
					}
					result.items.add(employmentDetail);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
