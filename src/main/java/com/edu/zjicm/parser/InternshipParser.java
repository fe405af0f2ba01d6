/*
 * Builds an EntityList of Internship rows from the "ListOrderedMap" array, setting RN, YRDWMC,
 * DWDZ and JZSJ on each row whose text contains them.
 */
package com.edu.zjicm.parser;

import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.Internship;
import com.edu.zjicm.entity.zjicmType;
import com.edu.zjicm.exception.MedevError;
import com.edu.zjicm.exception.MedevParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InternshipParser implements Parser<zjicmType> {
    @Override
    public EntityList parse(String json) throws MedevError,
            MedevParseException {
        EntityList entityList = new EntityList();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (json.contains("ListOrderedMap")) {
                JSONArray jsonArray = jsonObject.getJSONArray("ListOrderedMap");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    Internship internship = new Internship();
                    // Each test here looks at this row's own serialized text, so one row's keys
                    // don't affect another. A test still passes when the name appears only inside
                    // a value, and the getter then throws.
                    if (object.toString().contains("RN")) {
                        // getInt accepts a number or a numeric string such as "5". Anything else
                        // throws and ends the loop.
                        internship.setRN(object.getInt("RN"));
                    }
                    if (object.toString().contains("YRDWMC")) {
                        internship.setYRDWMC(object.getString("YRDWMC"));
                    }
                    if (object.toString().contains("DWDZ")) {
                        internship.setDWDZ(object.getString("DWDZ"));
                    }
                    if (object.toString().contains("JZSJ")) {
                        internship.setJZSJ(object.getString("JZSJ"));
                    }
                    // A row is appended only after its fields are set, so a failing row never
                    // reaches the list.
                    entityList.items.add(internship);
                }
            }
        } catch (JSONException e) {
            // The rows added before the failure are returned, and "res" is never set here.
            e.printStackTrace();
        }

        return entityList;

    }
}
