package com.edu.zjicm.parser;

import com.edu.zjicm.entity.CareerTalk;
import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.zjicmType;
import com.edu.zjicm.exception.MedevError;
import com.edu.zjicm.exception.MedevParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one CareerTalk per entry of "ListOrderedMap". Without that key the list comes back empty,
 * and res is never set here.
 */
public class CareerTalkParser implements Parser<zjicmType> {
    @Override
    public EntityList parse(String json) throws MedevError,
            MedevParseException {
        EntityList entityList = new EntityList();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (json.contains("ListOrderedMap")) {
                JSONArray jsonArray = new JSONObject(json)
                        .getJSONArray("ListOrderedMap");
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object obj = jsonArray.get(i);
                    JSONObject object = (JSONObject) obj;
                    CareerTalk careerTalk = new CareerTalk();
                    // Each check tests the whole response text, not this entry. A key present in
                    // any entry, or inside any value, triggers the read for every entry. An entry
                    // lacking it throws, and the catch stops the loop with the earlier items kept.
                    if (json.contains("RN")) {
                        int RN = object.getInt("RN");
                        careerTalk.setRN(RN);
                    }
                    if (json.contains("ID")) {
                        Integer ID = object.getInt("ID");
                        careerTalk.setID(ID);
                    }
                    if (json.contains("ZT")) {
                        String ZT = object.getString("ZT");
                        careerTalk.setZT(ZT);
                    }
                    if (json.contains("ZPHLX")) {
                        String ZPHLX = object.getString("ZPHLX");
                        careerTalk.setZPHLX(ZPHLX);
                    }
                    if (json.contains("ZBDW")) {
                        String ZBDW = object.getString("ZBDW");
                        careerTalk.setZBDW(ZBDW);
                    }
                    if (json.contains("JBDD")) {
                        String JBDD = object.getString("JBDD");
                        careerTalk.setJBDD(JBDD);
                    }
                    if (json.contains("APRQ")) {
                        String APRQ = object.getString("APRQ");
                        careerTalk.setAPRQ(APRQ);
                    }
                    if (json.contains("KSSJ")) {
                        String KSSJ = object.getString("KSSJ");
                        careerTalk.setKSSJ(KSSJ);
                    }
                    if (json.contains("JSSJ")) {
                        String JSSJ = object.getString("JSSJ");
                        careerTalk.setJSSJ(JSSJ);
                    }
                    if (json.contains("XL")) {
                        String XL = object.getString("XL");
                        careerTalk.setXL(XL);
                    }
                    if (json.contains("ZY")) {
                        String ZY = object.getString("ZY");
                        careerTalk.setZY(ZY);
                    }
                    if (json.contains("LXR")) {
                        String LXR = object.getString("LXR");
                        careerTalk.setLXR(LXR);
                    }
                    if (json.contains("LXDH")) {
                        String LXDH = object.getString("LXDH");
                        careerTalk.setLXDH(LXDH);
                    }
                    // "SJ" is also a substring of "KSSJ" and "JSSJ", so this entry's own key is
                    // checked.
                    if (object.has("SJ")) {
                        String SJ = object.getString("SJ");
                        careerTalk.setSJ(SJ);
                    }
                    if (json.contains("CZ")) {
                        String CZ = object.getString("CZ");
                        careerTalk.setCZ(CZ);
                    }
                    if (json.contains("EMAIL")) {
                        String EMAIL = object.getString("EMAIL");
                        careerTalk.setEMAIL(EMAIL);
                    }
                    if (json.contains("FBR")) {
                        String FBR = object.getString("FBR");
                        careerTalk.setFBR(FBR);
                    }
                    entityList.items.add(careerTalk);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return entityList;

    }
}
