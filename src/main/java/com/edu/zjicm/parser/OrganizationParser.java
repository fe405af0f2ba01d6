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
            // Starts empty so a response without any category key still yields res and zero items.
            JSONArray jsonArray = new JSONArray();
            // If several category keys appear, the last matching one wins, since each assignment
            // replaces the array.
            if (json.contains("orgcategory")) {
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
                JSONObject object = jsonArray.getJSONObject(i);
                Organization org = new Organization();
                // Checks test the entry's own keys, so an entry without one keeps that field null.
                if (object.has("zzbh")) {
                    String zzbh = object.getString("zzbh");
                    org.setZzbh(zzbh);
                }
                if (object.has("zzmc")) {
                    String zzmc = object.getString("zzmc");
                    org.setZzmc(zzmc);
                }
                if (object.has("lbdm")) {
                    String lbdm = object.getString("lbdm");
                    org.setLbdm(lbdm);
                }

                // Each category maps its name to zzmc and its code to zzbh, and later keys
                // overwrite earlier ones.
                if (object.has("depart")) {
                    String zzmc = object.getString("depart");
                    org.setZzmc(zzmc);
                }
                if (object.has("department")) {
                    String zzbh = object.getString("department");
                    org.setZzbh(zzbh);
                }
                if (object.has("xnname")) {
                    String zzmc = object.getString("xnname");
                    org.setZzmc(zzmc);
                }
                if (object.has("xncode")) {
                    String zzbh = object.getString("xncode");
                    org.setZzbh(zzbh);
                }
                if (object.has("classname")) {
                    String zzmc = object.getString("classname");
                    org.setZzmc(zzmc);
                }
                if (object.has("classcode")) {
                    String zzbh = object.getString("classcode");
                    org.setZzbh(zzbh);
                }
                entityList.items.add(org);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entityList;
    }
}
