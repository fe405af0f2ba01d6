/*
 * Turns a JSON reply into an EntityList of StuContact entries, one for each element of its
 * "stuinfo" array, copying up to ten string fields into each. A field is copied only when its key
 * name occurs anywhere in the raw text, and optString gives an empty string for an element that
 * lacks the key. A JSONException is printed and swallowed, so bad input returns the list built so
 * far, which may be empty, and never throws.
 */
package com.edu.zjicm.parser;

import android.util.Log;

import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.StuContact;
import com.edu.zjicm.entity.zjicmType;
import com.edu.zjicm.exception.MedevError;
import com.edu.zjicm.exception.MedevParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StuContactsParser implements Parser<zjicmType> {

	@Override
	public EntityList parse(String json) throws MedevError,
	MedevParseException {
		EntityList stuContactsList = new EntityList();
		Log.d("wally", json);
		try {
			JSONObject obj = new JSONObject(json);
			// The key test is a plain substring search over the whole raw text; without "stuinfo"
			// the empty list falls through to the final return.
			if (json.contains("stuinfo")) {
				JSONArray stuinfoArray = obj.getJSONArray("stuinfo");
				for (int i = 0; i < stuinfoArray.length(); i++) {
					// getJSONObject throws when an element is not an object, which ends the loop
					// and returns only the contacts parsed before it.
					JSONObject jo = stuinfoArray.getJSONObject(i);

					StuContact stuContact = new StuContact();

					if (json.contains("classCode")){
						stuContact.setClassCode(jo.optString("classCode"));
					}
					if (json.contains("userid")){
						stuContact.setUserid(jo.optString("userid"));
					}
					if (json.contains("username")){
						stuContact.setUsername(jo.optString("username"));
					}
					if (json.contains("sex")){
						stuContact.setSex(jo.optString("sex"));
					}
					if (json.contains("photourl")){
						stuContact.setPhotourl(jo.optString("photourl"));
					}
					if (json.contains("orgname")){
						stuContact.setOrgname(jo.optString("orgname"));
					}
					if (json.contains("startyear")){
						stuContact.setStartyear(jo.optString("startyear"));
					}
					if (json.contains("classname")){
						stuContact.setClassname(jo.optString("classname"));
					}
					if (json.contains("mobile")){
						stuContact.setMobile(jo.optString("mobile"));
					}
					if (json.contains("email")){
						stuContact.setEmail(jo.optString("email"));
					}
					stuContactsList.items.add(stuContact);
				}
				return stuContactsList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return stuContactsList;
	}

}
