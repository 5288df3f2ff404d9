/*
 * Adds an input filter to an edit box that drops code points in fixed ranges from typed or pasted
 * text and shows a toast whenever it drops any.
 */
package com.zxy.mlds.common.myview.view;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import com.zxy.mlds.business.main.R;
import com.zxy.mlds.common.utils.ToastUtils;

import java.util.Arrays;

public class EmojiFilter {

	public static void filtEmojiEditText(final Context context, EditText edit) {
		InputFilter[] filters = edit.getFilters();
		// Copies the array one longer so filters already set, such as a length limit, keep
		// working.
		filters = Arrays.copyOf(filters, filters.length + 1);
		filters[filters.length - 1] = (source, start, end, dest, dstart, dend) -> {
			StringBuilder kept = new StringBuilder();
			for (int i = start; i < end; ) {
				// Walks by code point, not char, so a character stored as two chars is tested as
				// one value.
				int cp = Character.codePointAt(source, i);
				if (!isEmoji(cp))
					kept.appendCodePoint(cp);
				i += Character.charCount(cp);
			}
			// Same length means nothing was dropped, and returning null accepts the input
			// unchanged; otherwise the kept text replaces it.
			if (kept.length() == end - start)
				return null;
			ToastUtils.show(context, context.getString(R.string.common_emoji_unsupported));
			return kept;
		};
		edit.setFilters(filters);
	}

	private static boolean isEmoji(int cp) {
		return (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF)
				|| (cp >= 0x2B00 && cp <= 0x2BFF) || cp == 0x200D || cp == 0xFE0F || cp == 0x20E3;
	}
}
