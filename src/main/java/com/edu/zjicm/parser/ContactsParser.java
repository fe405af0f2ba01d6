/*
 * Builds an EntityList of SortModel contacts. The raw reply is logged and "res" is copied. The
 * member array comes from "membersInfo" when that word is in the text, and from "members"
 * otherwise.
 */
package com.edu.zjicm.parser;

import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.SortModel;
import com.edu.zjicm.entity.zjicmType;
import com.edu.zjicm.exception.MedevError;
import com.edu.zjicm.exception.MedevParseException;
import com.umeng.socialize.utils.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsParser implements Parser<zjicmType> {
	@Override
	public EntityList parse(String json) throws MedevError,
			MedevParseException {
		EntityList entityList = new EntityList();
		Log.d("parserlog", json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			entityList.setRes(jsonObject.getBoolean("res"));
			// neither key leaves this array empty, so the list comes back without items
			JSONArray jsonArray = new JSONArray();
			// The order matters: "members" is a prefix of "membersInfo". Testing "members" first
			// would also match a membersInfo reply, and getJSONArray("members") would then throw.
			if(json.contains("membersInfo")){
				jsonArray = jsonObject.getJSONArray("membersInfo");
			}else if(json.contains("members")){
				jsonArray = jsonObject.getJSONArray("members");
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each SortModel is built from one array object. A non-object element throws,
				// which ends the loop.
				SortModel sortModel = new SortModel(jsonArray.getJSONObject(i));
				entityList.items.add(sortModel);
			}
		} catch (JSONException e) {
			// Contacts added before a JSONException stay in the returned list.
			e.printStackTrace();
		}

		return entityList;
	}
}
