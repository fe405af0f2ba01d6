/*
 * Wraps the "weatherinfo" object of a JSON reply in a single Weather entry inside an EntityList;
 * if the text is not valid JSON or lacks that object, the exception is printed and the list comes
 * back empty.
 */
package com.edu.zjicm.parser;

import android.util.Log;

import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.Weather;
import com.edu.zjicm.entity.zjicmType;
import com.edu.zjicm.exception.MedevError;
import com.edu.zjicm.exception.MedevParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherParser implements Parser<zjicmType> {

	@Override
	public EntityList parse(String json) throws MedevError,
			MedevParseException {
		System.out.println("*************weatherList===="+json);
		Log.d("wally", "*******************"+json);
		EntityList weatherList = new EntityList();
		try {
			final JSONObject obj = new JSONObject(json);
			JSONObject jo = obj.getJSONObject("weatherinfo");
			Weather weather = new Weather(jo);
			weatherList.items.add(weather);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return weatherList;
	}

}
