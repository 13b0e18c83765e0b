/*
 * Reads the chat token: when fromJson reports success, the "rongyun_token" string inside "data"
 * becomes the payload, and any failure returns a fresh wrapper marked not selected.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.ItemWrapper;

import org.json.JSONObject;

/**
 * 融云token的解析器
 */
public class RongyunTokenParser {

    public static ItemWrapper parse(String response) {
        ItemWrapper res = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            res = ResponseParser.fromJson(jsonObject);
            if (res.isSelected()) {
                // A missing "data" or token throws here and is caught below.
                JSONObject reponseObject = jsonObject.getJSONObject("data");
                res.setPayload(reponseObject.getString("rongyun_token"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = new ItemWrapper();
            res.setSelected(false);
        }
        return res;
    }
}
