package com.edu.zjicm.parser;

import android.util.Log;

import com.edu.zjicm.entity.CheckResult;
import com.edu.zjicm.entity.zjicmType;
import com.edu.zjicm.exception.MedevError;
import com.edu.zjicm.exception.MedevParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a flat user object. A field is set only when its key appears anywhere in the text (gender
 * and type: in the object), and the first key that is missing from the object ends parsing.
 */
public class CheckinUserInfoParser implements Parser<zjicmType> {
	@Override
	public zjicmType parse(String json) throws MedevError,
			MedevParseException {
		CheckResult checkResult = new CheckResult();
		// Logs the full response at error level.
		Log.e("parserlog", json);

		try {
			JSONObject jsonObject = new JSONObject(json);

			if (json.contains("userId")) {
				checkResult.setUserId(jsonObject.getString("userId"));
			}
			if (json.contains("userName")) {
				checkResult.setUserName(jsonObject.getString("userName"));
			}
			if (json.contains("orgCode")) {
				checkResult.setOrgCode(jsonObject.getString("orgCode"));
			}
			if (json.contains("orgName")) {
				checkResult.setOrgName(jsonObject.getString("orgName"));
			}
			if (json.contains("mobile")) {
				checkResult.setMobile(jsonObject.getString("mobile"));
			}
			// "gender" is a substring of "genderStr", so the object's own key is checked here. The
			// same applies to "type" and "typeStr".
			if (jsonObject.has("gender")) {
				checkResult.setGender(jsonObject.getString("gender"));
			}
			if (json.contains("genderStr")) {
				checkResult.setGenderStr(jsonObject.getString("genderStr"));
			}
			if (jsonObject.has("type")) {
				checkResult.setType(jsonObject.getString("type"));
			}
			if (json.contains("typeStr")) {
				checkResult.setTypeStr(jsonObject.getString("typeStr"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return checkResult;

	}
}
