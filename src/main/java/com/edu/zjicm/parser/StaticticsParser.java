/*
 * Reads a statistics reply into a StaticticsList. Summary counts from the first "info" entry go on
 * the list itself, and each "xytj" row becomes a Statictics item, with every second row flagged
 * gray. Integer counts are stored as strings. Each row's id and name come from whichever code and
 * name keys the text contains, with later keys overwriting earlier ones.
 */
package com.edu.zjicm.parser;

import com.edu.zjicm.entity.Statictics;
import com.edu.zjicm.entity.StaticticsList;
import com.edu.zjicm.entity.zjicmType;
import com.edu.zjicm.exception.MedevError;
import com.edu.zjicm.exception.MedevParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaticticsParser implements Parser<zjicmType> {
    @Override
    public StaticticsList parse(String json) throws MedevError,
            MedevParseException {
        StaticticsList staticticsList = new StaticticsList();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A failure in this summary section jumps to the catch before the "xytj" rows are
            // read, so no rows are returned.
            if (json.contains("info")) {
                JSONArray infoArray = jsonObject.getJSONArray("info");
                // Only entry 0 is read. An empty array reads nothing here and keeps the "xytj" rows.
                JSONObject object = infoArray.length() > 0 ? (JSONObject) infoArray.get(0) : new JSONObject();
                // These tests look at the whole text. A key present only in the rows still passes,
                // and the lookup on this object then throws.
                if (json.contains("DQNF")) {
                    staticticsList.setDQNF(object.getString("DQNF"));
                }
                if (json.contains("ZSZRS")) {
                    // Counts are read as ints and stored as strings, so 1200 becomes "1200". A
                    // non-numeric value throws.
                    staticticsList.setZSZRS(String.valueOf(object.getInt("ZSZRS")));
                }
                if (json.contains("BDZRS")) {
                    staticticsList.setBDZRS(String.valueOf(object.getInt("BDZRS")));
                }
                if (json.contains("CWJFZRS")) {
                    staticticsList.setCWJFZRS(String.valueOf(object.getInt("CWJFZRS")));
                }
                if (json.contains("WDRS")) {
                    staticticsList.setWDRS(String.valueOf(object.getInt("WDRS")));
                }
            }

            if (json.contains("xytj")) {
                JSONArray jsonArray = jsonObject.getJSONArray("xytj");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    Statictics statictics = new Statictics();
                    // Odd indexes are flagged: rows 0, 2 and 4 are not flagged, and rows 1, 3 and
                    // 5 are flagged gray.
                    if (i % 2 == 1) {
                        statictics.setGray(true);
                    }
                    // "LQ" also matches "LQZYDM" and "LQZYMC" in the whole text, "BD" matches
                    // "BDZRS" and "BDBFB", and "CW" matches "CWJFZRS" and "CWBFB", so these three
                    // check the row's own key.
                    if (object.has("LQ")) {
                        statictics.setLQ(object.getString("LQ"));
                    }
                    if (object.has("BD")) {
                        statictics.setBD(object.getString("BD"));
                    }
                    // BDBFB, CWBFB and the id and name keys still test the whole text. Once any
                    // row has one, every row is read for it, and a row without it throws, ending
                    // the loop with the earlier rows kept.
                    if (json.contains("BDBFB")) {
                        statictics.setBDBFB(object.getString("BDBFB"));
                    }
                    if (object.has("CW")) {
                        statictics.setCW(String.valueOf(object.getInt("CW")));
                    }
                    if (json.contains("CWBFB")) {
                        statictics.setCWBFB(object.getString("CWBFB"));
                    }
                    // id is written by YXSH, then by LQZYDM. name is written by XY, then LQZYMC,
                    // then BJ. A row with XY "A" and BJ "B" therefore ends with name "B".
                    if (json.contains("YXSH")) {
                        statictics.setId(object.getString("YXSH"));
                    }
                    if (json.contains("XY")) {
                        statictics.setName(object.getString("XY"));
                    }
                    if (json.contains("LQZYDM")) {
                        statictics.setId(object.getString("LQZYDM"));
                    }
                    if (json.contains("LQZYMC")) {
                        statictics.setName(object.getString("LQZYMC"));
                    }
                    if (json.contains("BJ")) {
                        statictics.setName(object.getString("BJ"));
                    }
                    // A row is appended only after all its fields are set.
                    staticticsList.items.add(statictics);
                }
            }
        } catch (JSONException e) {
            // Failures are printed and swallowed, and the summary values and rows set before the
            // error are returned.
            e.printStackTrace();
        }

        return staticticsList;

    }
}
