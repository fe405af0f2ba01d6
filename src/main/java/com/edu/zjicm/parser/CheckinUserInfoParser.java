package com.edu.zjicm.parser;

import android.util.Log;

import com.edu.zjicm.entity.CheckResult;
import com.edu.zjicm.entity.zjicmType;
import com.edu.zjicm.exception.MedevError;
import com.edu.zjicm.exception.MedevParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a flat user object. A field is set only when its key appears anywhere in the text, and the
 * first key that is missing from the object ends parsing.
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
			// "gender" is a substring of "genderStr", so this read runs when only genderStr is
			// sent, and a throw here skips the remaining fields. The same applies to "type" and
			// "typeStr".
			if (json.contains("gender")) {
				String gender = jsonObject.getString("gender");
				checkResult.setGender(gender);
			}
			if (json.contains("genderStr")) {
				String genderStr = jsonObject.getString("genderStr");
				checkResult.setGenderStr(genderStr);
			}
			if (json.contains("type")) {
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
