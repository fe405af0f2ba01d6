/*
 * Parses one of several organization lists into an EntityList of Organization items, logging the
 * raw text and copying "res". The array is chosen by which category word appears in the text. Each
 * entry is then mapped onto the same zzbh and zzmc fields, whatever its category, with lbdm kept
 * as is.
 */
package com.edu.zjicm.parser;

import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.Organization;
import com.edu.zjicm.entity.zjicmType;
import com.edu.zjicm.exception.MedevError;
import com.edu.zjicm.exception.MedevParseException;
import com.umeng.socialize.utils.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationParser implements Parser<zjicmType> {
    @Override
    public EntityList parse(String json) throws MedevError,
            MedevParseException {
        EntityList entityList = new EntityList();
        Log.e("parserlog", json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            entityList.setRes(jsonObject.getBoolean("res"));
            // The category tests aren't else-if. When several words occur, the last of
            // orgcategory, collcategory, collyear and classinfo wins. When none occurs, the empty
            // array gives no items.
            JSONArray jsonArray = new JSONArray();
            if (json.contains("orgcategory")) {
                // If a word appears only inside a value, getJSONArray throws, and parsing stops
                // with "res" set and no items.
                jsonArray = jsonObject.getJSONArray("orgcategory");
            }
            if (json.contains("collcategory")) {
                jsonArray = jsonObject.getJSONArray("collcategory");
            }
            if (json.contains("collyear")) {
                jsonArray = jsonObject.getJSONArray("collyear");
            }
            if (json.contains("classinfo")) {
                jsonArray = jsonObject.getJSONArray("classinfo");
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object element throws here, which ends the loop with the earlier entries
                // kept.
                JSONObject object = jsonArray.getJSONObject(i);
                Organization org = new Organization();
                // Checks test the entry's own keys, so an entry without one keeps that field null.
                if (object.has("zzbh")) {
                    org.setZzbh(object.getString("zzbh"));
                }
                if (object.has("zzmc")) {
                    org.setZzmc(object.getString("zzmc"));
                }
                if (object.has("lbdm")) {
                    org.setLbdm(object.getString("lbdm"));
                }

                // Each category maps its name to zzmc and its code to zzbh, and later keys
                // overwrite earlier ones.
                if (object.has("depart")) {
                    org.setZzmc(object.getString("depart"));
                }
                if (object.has("department")) {
                    org.setZzbh(object.getString("department"));
                }
                if (object.has("xnname")) {
                    org.setZzmc(object.getString("xnname"));
                }
                if (object.has("xncode")) {
                    org.setZzbh(object.getString("xncode"));
                }
                // For example, an entry with "zzmc":"A" and "classname":"B" ends with zzmc "B",
                // because classname is applied last.
                if (object.has("classname")) {
                    org.setZzmc(object.getString("classname"));
                }
                if (object.has("classcode")) {
                    org.setZzbh(object.getString("classcode"));
                }
                // Every entry is added, even one matching none of the keys, in which case no
                // setter is called on it.
                entityList.items.add(org);
            }
        } catch (JSONException e) {
            // Entries added before the failure stay in the returned list.
            e.printStackTrace();
        }
        return entityList;
    }
}
