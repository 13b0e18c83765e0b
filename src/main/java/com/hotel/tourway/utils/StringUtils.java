package com.hotel.tourway.utils;

import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** Mainland mobile numbers: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** 6 to 16 visible ASCII characters, no spaces. */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,16}$");
    /** Letters, digits, Chinese characters, "_" and "-". */
    private static final Pattern NICKNAME = Pattern.compile("^[\\w\\u4e00-\\u9fa5-]+$");
    /** A login account: phone, email or letters, digits, "_", 4 to 30 long. */
    private static final Pattern USERNAME = Pattern.compile("^[\\w.@+-]{4,30}$");

    /** True for null, "" and text of spaces only. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text.trim()).matches();
    }

    public static boolean isValidPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    public static boolean isValidNickname(String text) {
        return text != null && NICKNAME.matcher(text).matches();
    }

    public static boolean isValidUsername(String text) {
        return text != null && USERNAME.matcher(text.trim()).matches();
    }

    /** Display length: a character outside ASCII counts twice ("ab中" is 4). */
    public static int getCharLength(String text) {
        return TextLengthUtil.getWeightedLength(text);
    }

}
