/*
 * Turns a JSON reply into an EntityList. The top-level "res" flag is copied, then each object of
 * the "Lecture" array becomes an Academic item, in array order.
 */
package com.edu.zjicm.parser;

import com.edu.zjicm.entity.Academic;
import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.zjicmType;
import com.edu.zjicm.exception.MedevError;
import com.edu.zjicm.exception.MedevParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcademicParser implements Parser<zjicmType> {
	@Override
	public EntityList parse(String json) throws MedevError,
			MedevParseException {
		EntityList entityList = new EntityList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			entityList.setRes(jsonObject.getBoolean("res"));
			JSONArray jsonArray = jsonObject.getJSONArray("Lecture");
			for (int i = 0; i < jsonArray.length(); i++) {
				Academic academic = new Academic(jsonArray.getJSONObject(i));
				entityList.items.add(academic);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return entityList;
	}
}
