/*
 * Turns a JSON reply into an EntityList of News items, one per object of the "News" array, after
 * copying the "res" flag.
 */
package com.edu.zjicm.parser;

import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.News;
import com.edu.zjicm.entity.zjicmType;
import com.edu.zjicm.exception.MedevError;
import com.edu.zjicm.exception.MedevParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeNewsParser implements Parser<zjicmType> {
	@Override
	public EntityList parse(String json) throws MedevError,
			MedevParseException {
		EntityList entityList = new EntityList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			entityList.setRes(jsonObject.getBoolean("res"));
			JSONArray jsonArray = jsonObject.getJSONArray("News");
			for (int i = 0; i < jsonArray.length(); i++) {
				News news = new News(jsonArray.getJSONObject(i));
				entityList.items.add(news);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return entityList;
	}
}
