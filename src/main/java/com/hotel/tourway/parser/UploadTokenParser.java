/*
 * Reads the image upload token: when fromJson reports success, "upload_token" from "data" becomes
 * the payload, and any exception yields a fresh wrapper marked not selected.
 */
package com.hotel.tourway.parser;

import com.hotel.tourway.models.ItemWrapper;

import org.json.JSONObject;

/**
 * 上传图片的token，解析器
 */
public class UploadTokenParser {

    public static ItemWrapper parse(String response) {
        ItemWrapper res = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            res = ResponseParser.fromJson(jsonObject);
            if (res.isSelected()) {
                // "data" is required here, so when it is absent getJSONObject throws and the catch
                // marks the result not selected.
                JSONObject reponseObject = jsonObject.getJSONObject("data");
                if (reponseObject != null) {
                    res.setPayload(reponseObject.getString("upload_token"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = new ItemWrapper();
            res.setSelected(false);
        }
        return res;
    }
}
