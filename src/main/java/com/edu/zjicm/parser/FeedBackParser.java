/*
 * Reads only the boolean "res" of a feedback reply into a FeedBack. If the text isn't JSON or has
 * no boolean "res", the exception is printed and the FeedBack is returned without it set.
 */
package com.edu.zjicm.parser;

import com.edu.zjicm.entity.FeedBack;
import com.edu.zjicm.entity.zjicmType;
import com.edu.zjicm.exception.MedevError;
import com.edu.zjicm.exception.MedevParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackParser implements Parser<zjicmType> {
	@Override
	public FeedBack parse(String json) throws MedevError,
			MedevParseException {
		FeedBack fb = new FeedBack();
		try {
			JSONObject jsonObject = new JSONObject(json);
			fb.setRes(jsonObject.getBoolean("res"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return fb;
	}
}
