package com.edu.zjicm.parser;

import com.edu.zjicm.entity.Statictics;
import com.edu.zjicm.entity.StaticticsList;
import com.edu.zjicm.entity.zjicmType;
import com.edu.zjicm.exception.MedevError;
import com.edu.zjicm.exception.MedevParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills summary fields from the first "info" entry and one row per "xytj" entry. With neither key
 * the list comes back empty.
 */
public class StaticticsParser implements Parser<zjicmType> {
    @Override
    public StaticticsList parse(String json) throws MedevError,
            MedevParseException {
        StaticticsList staticticsList = new StaticticsList();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (json.contains("info")) {
                JSONArray infoArray = new JSONObject(json)
                        .getJSONArray("info");
                // Only entry 0 is read. An empty array reads nothing here and keeps the "xytj" rows.
                JSONObject object = infoArray.length() > 0 ? (JSONObject) infoArray.get(0) : new JSONObject();
                if (json.contains("DQNF")) {
                    String DQNF = object.getString("DQNF");
                    staticticsList.setDQNF(DQNF);
                }
                if (json.contains("ZSZRS")) {
                    // getInt followed by String.valueOf stores the count as text, e.g. 120 becomes
                    // "120".
                    String ZSZRS = String.valueOf(object.getInt("ZSZRS"));
                    staticticsList.setZSZRS(ZSZRS);
                }
                if (json.contains("BDZRS")) {
                    String BDZRS = String.valueOf(object.getInt("BDZRS"));
                    staticticsList.setBDZRS(BDZRS);
                }
                if (json.contains("CWJFZRS")) {
                    String CWJFZRS = String.valueOf(object.getInt("CWJFZRS"));
                    staticticsList.setCWJFZRS(CWJFZRS);
                }
                if (json.contains("WDRS")) {
                    String WDRS = String.valueOf(object.getInt("WDRS"));
                    staticticsList.setWDRS(WDRS);
                }
            }

            if (json.contains("xytj")) {
                JSONArray jsonArray = new JSONObject(json).getJSONArray("xytj");
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object obj = jsonArray.get(i);
                    JSONObject object = (JSONObject) obj;
                    Statictics statictics = new Statictics();
                    // Odd rows are shaded: rows 0, 2 and 4 stay plain, rows 1, 3 and 5 are gray,
                    // giving alternating stripes.
                    if (i % 2 == 1) {
                        statictics.setGray(true);
                    }
                    // "LQ" also matches "LQZYDM" and "LQZYMC" in the whole text, "BD" matches
                    // "BDZRS" and "BDBFB", and "CW" matches "CWJFZRS" and "CWBFB", so these three
                    // check the row's own key.
                    if (object.has("LQ")) {
                        String LQ = String.valueOf(object.getString("LQ"));
                        statictics.setLQ(LQ);
                    }
                    if (object.has("BD")) {
                        String BD = String.valueOf(object.getString("BD"));
                        statictics.setBD(BD);
                    }
                    if (json.contains("BDBFB")) {
                        String BDBFB = object.getString("BDBFB");
                        statictics.setBDBFB(BDBFB);
                    }
                    if (object.has("CW")) {
                        String CW = String.valueOf(object.getInt("CW"));
                        statictics.setCW(CW);
                    }
                    if (json.contains("CWBFB")) {
                        String CWBFB = object.getString("CWBFB");
                        statictics.setCWBFB(CWBFB);
                    }
                    // setId and setName are written by several keys, and the last one present
                    // wins. A row with both XY and BJ shows BJ, and LQZYDM replaces YXSH.
                    if (json.contains("YXSH")) {
                        String YXSH = object.getString("YXSH");
                        statictics.setId(YXSH);
                    }
                    if (json.contains("XY")) {
                        String XY = object.getString("XY");
                        statictics.setName(XY);
                    }
                    if (json.contains("LQZYDM")) {
                        String LQZYDM = object.getString("LQZYDM");
                        statictics.setId(LQZYDM);
                    }
                    if (json.contains("LQZYMC")) {
                        String LQZYMC = object.getString("LQZYMC");
                        statictics.setName(LQZYMC);
                    }
                    if (json.contains("BJ")) {
                        String BJ = object.getString("BJ");
                        statictics.setName(BJ);
                    }
                    staticticsList.items.add(statictics);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return staticticsList;

    }
}
