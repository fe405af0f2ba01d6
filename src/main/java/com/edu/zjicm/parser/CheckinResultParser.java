/*
 * Reads a check-in reply whose "msg" field holds a second JSON object written as a string. The
 * outer "res" is copied to a CheckResult, and the user type, message and user name come from the
 * inner object.
 */
package com.edu.zjicm.parser;

import com.edu.zjicm.entity.CheckResult;
import com.edu.zjicm.entity.zjicmType;
import com.edu.zjicm.exception.MedevError;
import com.edu.zjicm.exception.MedevParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckinResultParser implements Parser<zjicmType> {
    @Override
    public zjicmType parse(String json) throws MedevError,
            MedevParseException {
        CheckResult checkResult = new CheckResult();
        try {
            JSONObject jsonObject = new JSONObject(json);
            checkResult.setRes(jsonObject.getBoolean("res"));
            String msg = jsonObject.getString("msg");// 加载data部分
            // "msg" must be a string that itself parses as a JSON object. Otherwise parsing stops
            // here, with only "res" set.
            JSONObject data = new JSONObject(msg);

            // These tests run on the outer text, which includes the inner string, so a key inside
            // "msg" passes them. A key found only elsewhere makes getString throw, which skips it
            // and the fields after it.
            if (json.contains("userType")) {
                checkResult.setType(data.getString("userType"));
            }
            if (json.contains("message")) {
                checkResult.setMessage(data.getString("message"));
            }
            if (json.contains("userName")) {
                checkResult.setUserName(data.getString("userName"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return checkResult;

    }
}
