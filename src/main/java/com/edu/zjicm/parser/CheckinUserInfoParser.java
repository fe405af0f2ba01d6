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
				String userId = jsonObject.getString("userId");
				checkResult.setUserId(userId);
			}
			if (json.contains("userName")) {
				String userName = jsonObject.getString("userName");
				checkResult.setUserName(userName);
			}
			if (json.contains("orgCode")) {
				String orgCode = jsonObject.getString("orgCode");
				checkResult.setOrgCode(orgCode);
			}
			if (json.contains("orgName")) {
				String orgName = jsonObject.getString("orgName");
				checkResult.setOrgName(orgName);
			}
			if (json.contains("mobile")) {
				String mobile = jsonObject.getString("mobile");
				checkResult.setMobile(mobile);
			}
			// "gender" is a substring of "genderStr", so the object's own key is checked here. The
			// same applies to "type" and "typeStr".
			if (jsonObject.has("gender")) {
				String gender = jsonObject.getString("gender");
				checkResult.setGender(gender);
			}
			if (json.contains("genderStr")) {
				String genderStr = jsonObject.getString("genderStr");
				checkResult.setGenderStr(genderStr);
			}
			if (jsonObject.has("type")) {
				String type = jsonObject.getString("type");
				checkResult.setType(type);
			}
			if (json.contains("typeStr")) {
				String typeStr = jsonObject.getString("typeStr");
				checkResult.setTypeStr(typeStr);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return checkResult;

	}
}
