package com.hotel.tourway.utils;

import java.text.Collator;
import java.util.Locale;

public class FriendNameUtils {

    /** The first character in pinyin order of each initial letter, "A" to "Z". */
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final String[] FIRST_OF_INITIAL = { "阿", "芭", "擦", "搭", "蛾", "发", "噶", "哈", "击", "喀",
            "垃", "妈", "拿", "哦", "啪", "期", "然", "撒", "塌", "挖", "昔", "压", "匝" };

    /**
     * The index letter a friend is sorted under: the first letter of the name (of its pinyin for a
     * Chinese character) in upper case, or "#" for anything else.
     */
    public static String getSortLetters(String name) {
        if (name == null || name.length() == 0) {
            return "#";
        }
        String first = name.substring(0, 1);
        char c = Character.toUpperCase(first.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        if (first.charAt(0) >= '\u4e00' && first.charAt(0) <= '\u9fa5') {
            Collator collator = Collator.getInstance(Locale.CHINA);
            for (int i = FIRST_OF_INITIAL.length - 1; i >= 0; i--) {
                if (collator.compare(first, FIRST_OF_INITIAL[i]) >= 0) {
                    return String.valueOf(INITIALS.charAt(i));
                }
            }
        }
        return "#";
    }

}
