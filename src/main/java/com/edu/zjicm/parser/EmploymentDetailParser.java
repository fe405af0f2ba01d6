/*
 * Reads one employer record into an EmploymentDetailList. The top-level string fields yrdwmc
 * through sshy are set on the list itself. Each object of "employDetailList" becomes an
 * EmploymentDetail appended to its items.
 */
package com.edu.zjicm.parser;

import com.edu.zjicm.entity.EmploymentDetail;
import com.edu.zjicm.entity.EmploymentDetailList;
import com.edu.zjicm.entity.zjicmType;
import com.edu.zjicm.exception.MedevError;
import com.edu.zjicm.exception.MedevParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmploymentDetailParser implements Parser<zjicmType> {
	@Override
	public EmploymentDetailList parse(String json) throws MedevError,
			MedevParseException {
		EmploymentDetailList result = new EmploymentDetailList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// These top-level tests look at the whole text. A key that appears only inside a row
			// or a value still passes, and getString on the top object then throws, which skips
			// every later field and the whole row list.
			if (json.contains("yrdwmc")) {
				result.setYrdwmc(jsonObject.getString("yrdwmc"));
			}
			if (json.contains("dwjj")) {
				result.setDwjj(jsonObject.getString("dwjj"));
			}
			if (json.contains("dwxz")) {
				result.setDwxz(jsonObject.getString("dwxz"));
			}
			if (json.contains("jglx")) {
				result.setJglx(jsonObject.getString("jglx"));
			}
			if (json.contains("dwdz")) {
				result.setDwdz(jsonObject.getString("dwdz"));
			}
			if (json.contains("dwlxr")) {
				result.setDwlxr(jsonObject.getString("dwlxr"));
			}
			if (json.contains("lxdh")) {
				result.setLxdh(jsonObject.getString("lxdh"));
			}
			if (json.contains("sshy")) {
				result.setSshy(jsonObject.getString("sshy"));
			}
			// A missing array throws a JSONException, which is caught below. A non-object element
			// throws ClassCastException, which leaves parse.
			if (json.contains("employDetailList")) {
				JSONArray jsonArray = jsonObject.getJSONArray("employDetailList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = (JSONObject) jsonArray.get(i);
					EmploymentDetail employmentDetail = new EmploymentDetail();
					// These check the row's own keys, so a row without one keeps that field null.
					if (object.has("ZWMC")) {
						employmentDetail.setZWMC(object.getString("ZWMC"));
					}
					if (object.has("XQRS")) {
						employmentDetail.setXQRS(object.getString("XQRS"));
					}
					if (object.has("GZLX")) {
						employmentDetail.setGZLX(object.getString("GZLX"));
					}
					if (object.has("PYFS")) {
						employmentDetail.setPYFS(object.getString("PYFS"));
					}
					if (object.has("YXJB")) {
						employmentDetail.setYXJB(object.getString("YXJB"));
					}
					if (object.has("JZSJ")) {
						employmentDetail.setJZSJ(object.getString("JZSJ"));
					}
					// Every element becomes a row, even one that has none of the six keys. For
					// such a row, no setter is called.
					result.items.add(employmentDetail);
				}
			}
		} catch (JSONException e) {
			// Failures are printed and swallowed, and whatever fields and rows were set before the
			// error are returned.
			e.printStackTrace();
		}
		return result;
	}
}
