/*
 * Counts each char once, plus once more if it does not survive a round trip through one byte, so
 * wide chars count double. setLengthFilter installs a LengthToastFilter built on this count.
 */
package com.hotel.tourway.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public class TextLengthUtil implements InputFilter {
    public static void setLengthFilter(Context context, EditText editText, int maxLength, String toastText) {
        // setFilters replaces any filters already on the field.
        LengthToastFilter filter = new LengthToastFilter(maxLength, maxLength, context, toastText);
        InputFilter[] filters = { filter };
        editText.setFilters(filters);
    }
    
    /**
     * 获取加权长度
     */
    public static int getWeightedLength(String content) {
        int digit = 0;
        if (null != content && false == "".equals(content)) {
            try {
                digit = content.length() + countWideChars(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return digit;
    }
    
    // counts the chars that do not fit into a single byte
    public static int countWideChars(String content) {
        int count = 0;
        try {
            char[] charArray = content.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                // The byte cast keeps the low 8 bits, and casting back sign-extends them. Only
                // chars 0 to 127 come back unchanged: 'a' stays 97, but 0xE9 becomes 0xFFE9 and
                // counts as wide.
                byte b = (byte) charArray[i];
                if ((char) b != charArray[i]) {
                    count++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null accepts every edit unchanged.
        return null;
    }
}
