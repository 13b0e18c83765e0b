package com.hotel.tourway.request;

import com.hotel.tourway.utils.EncryptUtils;

import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

    /**
     * Signs the sign map: its entries sorted by key, joined as key=value with "&", followed by
     * "&key=" and the app key, then hashed to MD5 hex.
     */
    public static String sign(Map<String, Object> signParams) {
        StringBuilder buffer = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(signParams).entrySet()) {
            buffer.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        buffer.append("key=").append(AppConfig.getAppKey());
        return EncryptUtils.md5(buffer.toString());
    }

}
