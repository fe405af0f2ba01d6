/*
 * Reads a weekly meeting reply: up to four top-level header strings are set on the EntityList
 * itself, and each element of the "Meetings" array becomes a Meeting item in array order. A
 * JSONException is printed, and the partly filled list is returned.
 */
package com.edu.zjicm.parser;

import android.util.Log;

import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.Meeting;
import com.edu.zjicm.entity.zjicmType;
import com.edu.zjicm.exception.MedevError;
import com.edu.zjicm.exception.MedevParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeekMeetingParser implements Parser<zjicmType> {

	@Override
	public EntityList parse(String json) throws MedevError,
			MedevParseException {
		Log.d("wally", "-----------------"+json);
		EntityList meetingList = new EntityList();
		try {
			JSONObject  obj = new JSONObject(json);

			if (json.contains("currentDate")){
				meetingList.setCurrentDate(obj.getString("currentDate"));
			}

			if (json.contains("currentWeek")){
				meetingList.setCurrentWeek(obj.getString("currentWeek"));
			}

			if (json.contains("scope")){
				meetingList.setScope(obj.getString("scope"));
			}

			if (json.contains("maxWeek")){
				meetingList.setMaxWeek(obj.getString("maxWeek"));
			}

			// getJSONArray throws when "Meetings" is absent, so any headers set above are kept
			// while the list has no items.
			JSONArray meetings = obj.getJSONArray("Meetings");
			for (int i = 0; i < meetings.length(); i++) {
				JSONObject jo = meetings.getJSONObject(i);
				Meeting meeting = new Meeting(jo);

				meetingList.items.add(meeting);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return meetingList;
	}

}
