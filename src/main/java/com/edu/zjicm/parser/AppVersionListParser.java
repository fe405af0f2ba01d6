/*
 * Reads the "res" flag and the "version" array of a JSON reply, and wraps only that array's first
 * object as one AppVersion in an EntityList.
 */
package com.edu.zjicm.parser;

import com.edu.zjicm.entity.AppVersion;
import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.zjicmType;
import com.edu.zjicm.exception.MedevError;
import com.edu.zjicm.exception.MedevParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppVersionListParser implements Parser<zjicmType> {
	@Override
	public EntityList parse(String json) throws MedevError,
			MedevParseException {
		EntityList entityList = new EntityList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			entityList.setRes(jsonObject.getBoolean("res"));
			// A missing "version" key, or an empty array at getJSONObject(0), throws a
			// JSONException here. That exception is printed, and the list is returned with "res"
			// set and no items.
			JSONArray jsonArray = jsonObject.getJSONArray("version");
			// only the first entry is used
			AppVersion appVersion = new AppVersion(
					jsonArray.getJSONObject(0));
			entityList.items.add(appVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return entityList;
	}
}
