/*
 * An input filter that rejects the whole insertion and shows the given toast when any inserted
 * char is a surrogate or falls in the other-symbol category. Returning null accepts the input
 * unchanged.
 */
package com.hotel.tourway.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

public class EmojiInputFilter implements InputFilter {
	Context context;
	String message;
	public EmojiInputFilter(Context context, String message) {
		this.context = context;
		this.message = message;
	}
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		for (int index = start; index < end; index++) {
			int type = Character.getType(source.charAt(index));
			if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
				ToastUtils.showToast(context, message);
				return "";
			}
		}
		return null;
	}
	
}
