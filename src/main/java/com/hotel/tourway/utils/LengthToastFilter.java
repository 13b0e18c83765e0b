/*
 * A LengthFilter subclass that checks the weighted length from TextLengthUtil rather than the
 * plain char count.
 */
package com.hotel.tourway.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

final class LengthToastFilter extends InputFilter.LengthFilter {
    final Context context;
    final String message;
    final int maxLength;

    LengthToastFilter(int value, int maxLength, Context context, String message) {
        super(value);
        this.maxLength = maxLength;
        this.context = context;
        this.message = message;
    }
    @Override
    public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest, int destStart, int destEnd) {
        // Measures the text that would remain after the edit, dest without the range being
        // replaced. Replacing "b" in "abc" with "xy" measures "ac" (2) plus "xy" (2), giving 4.
        int originalLength = TextLengthUtil.getWeightedLength(
                dest.subSequence(0, destStart).toString() + dest.subSequence(destEnd, dest.length()).toString());
        int appendLength = TextLengthUtil.getWeightedLength(source.subSequence(sourceStart, sourceEnd).toString());
        int calculateLength = originalLength + appendLength;
        // An edit that goes over the limit is dropped in full, not cut down to fit, and a toast
        // explains why.
        if (calculateLength > maxLength) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return "";
        }
        return source;
    }
}
