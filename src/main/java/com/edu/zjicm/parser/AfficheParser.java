/*
 * Builds an EntityList of Affiche items from the "News" array of a JSON reply, keeping the raw
 * text and the "res" flag with them. parse only creates a fresh list and hands it to the public
 * static getEntityList, which does all the work.
 */
package com.edu.zjicm.parser;

import com.edu.zjicm.entity.Affiche;
import com.edu.zjicm.entity.EntityList;
import com.edu.zjicm.entity.zjicmType;
import com.edu.zjicm.exception.MedevError;
import com.edu.zjicm.exception.MedevParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AfficheParser implements Parser<zjicmType> {
    @Override
    public EntityList parse(String json) throws MedevError,
            MedevParseException {
        EntityList entityList = new EntityList();
        return getEntityList(json, entityList);

    }
    /**
     * Fills the given list in place and returns that same list. Items are appended, so a list
     * passed in with items keeps them and gets the new ones after them.
     */
    public static EntityList getEntityList(String json,EntityList entityList){
        try {
            // The raw text is stored before parsing, so it is kept even when the JSON below fails
            // to parse.
            entityList.setJson(json);
            JSONObject jsonObject = new JSONObject(json);
            entityList.setRes(jsonObject.getBoolean("res"));
            JSONArray jsonArray = jsonObject.getJSONArray("News");
            for (int i = 0; i < jsonArray.length(); i++) {
                Affiche affiche = new Affiche(jsonArray.getJSONObject(i));
                entityList.items.add(affiche);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entityList;
    }
}
