/*
 * Builds an EntityList of CareerTalk rows from the "ListOrderedMap" array of a JSON reply. Each
 * row's fields are copied one key at a time through the matching setter. RN and ID are read as
 * ints and every other field as a string.
 */
package com.edu.zjicm.parser;

import com.edu.zjicm.entity.CareerTalk;
import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.zjicmType;
import com.edu.zjicm.exception.MedevError;
import com.edu.zjicm.exception.MedevParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CareerTalkParser implements Parser<zjicmType> {
    @Override
    public EntityList parse(String json) throws MedevError,
            MedevParseException {
        EntityList entityList = new EntityList();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // When the word never appears in the text, the list comes back empty. If it appears
            // only inside some value, getJSONArray throws and the list is also empty.
            if (json.contains("ListOrderedMap")) {
                JSONArray jsonArray = jsonObject.getJSONArray("ListOrderedMap");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is cast directly to JSONObject. A non-object element throws
                    // ClassCastException, which leaves parse, because only JSONException is
                    // caught.
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    CareerTalk careerTalk = new CareerTalk();
                    // These tests look at the whole reply text, not at this row. Once any row or
                    // value contains a key, every row is read for it, and a row without that key
                    // throws a JSONException, which ends the loop with only the earlier rows kept.
                    if (json.contains("RN")) {
                        // getInt accepts a number or a numeric string, so "RN":"3" and "RN":3 both
                        // give 3.
                        careerTalk.setRN(object.getInt("RN"));
                    }
                    if (json.contains("ID")) {
                        careerTalk.setID(object.getInt("ID"));
                    }
                    if (json.contains("ZT")) {
                        careerTalk.setZT(object.getString("ZT"));
                    }
                    if (json.contains("ZPHLX")) {
                        careerTalk.setZPHLX(object.getString("ZPHLX"));
                    }
                    if (json.contains("ZBDW")) {
                        careerTalk.setZBDW(object.getString("ZBDW"));
                    }
                    if (json.contains("JBDD")) {
                        careerTalk.setJBDD(object.getString("JBDD"));
                    }
                    if (json.contains("APRQ")) {
                        careerTalk.setAPRQ(object.getString("APRQ"));
                    }
                    if (json.contains("KSSJ")) {
                        careerTalk.setKSSJ(object.getString("KSSJ"));
                    }
                    if (json.contains("JSSJ")) {
                        careerTalk.setJSSJ(object.getString("JSSJ"));
                    }
                    if (json.contains("XL")) {
                        careerTalk.setXL(object.getString("XL"));
                    }
                    if (json.contains("ZY")) {
                        careerTalk.setZY(object.getString("ZY"));
                    }
                    if (json.contains("LXR")) {
                        careerTalk.setLXR(object.getString("LXR"));
                    }
                    if (json.contains("LXDH")) {
                        careerTalk.setLXDH(object.getString("LXDH"));
                    }
                    // "SJ" is also a substring of "KSSJ" and "JSSJ", so this entry's own key is
                    // checked.
                    if (object.has("SJ")) {
                        careerTalk.setSJ(object.getString("SJ"));
                    }
                    if (json.contains("CZ")) {
                        careerTalk.setCZ(object.getString("CZ"));
                    }
                    if (json.contains("EMAIL")) {
                        careerTalk.setEMAIL(object.getString("EMAIL"));
                    }
                    if (json.contains("FBR")) {
                        careerTalk.setFBR(object.getString("FBR"));
                    }
                    // A row is added only after all its fields are set, so a row that fails
                    // partway through never reaches the list.
                    entityList.items.add(careerTalk);
                }
            }
        } catch (JSONException e) {
            // Failures are printed and swallowed. The caller gets the rows added so far, and the
            // "res" flag is never set, because this parser does not read it.
            e.printStackTrace();
        }

        return entityList;

    }
}
