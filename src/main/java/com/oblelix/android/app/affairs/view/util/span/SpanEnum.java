/*
 * Each constant pairs a colour resource and a size factor, which genSpanned applies together with
 * bold to the value after the label's colon.
 */
package com.oblelix.android.app.affairs.view.util.span;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.valrofen.ssydt.R;

/**
 * “标签：数值”形式文字的样式：冒号后的数值部分按用途加粗、放大或着色，结果直接设到 TextView 上。
 */
public enum SpanEnum {
	USER_INFO(0, 1.1f),
	USER_SAME(0, 1.1f),
	USER_GOLD(R.color.accent, 1.1f),
	PAY_COST(R.color.accent, 1.2f),
	PAY_SURPLUS(R.color.primary, 1f),
	RES_DOWNLOAD_SIZE(R.color.primary, 1f),
	RES_DOWNLOAD_COST(R.color.accent, 1.2f);

	/** 数值颜色资源，0 表示沿用 TextView 的颜色。 */
	private final int colorRes;
	private final float relativeSize;

	SpanEnum(int colorRes, float relativeSize) {
		this.colorRes = colorRes;
		this.relativeSize = relativeSize;
	}

	/**
	 * 从第一个全角冒号（没有时取半角冒号）之后到结尾加样式；没有冒号时整段加样式。
	 */
	public Spanned genSpanned(TextView tv, String formatted) {
		SpannableString span = new SpannableString(formatted);
		int colon = formatted.indexOf('：');
		if (colon < 0) {
			colon = formatted.indexOf(':');
		}
		// For "Gold:120" the colon is at index 4, so styling covers indices 5 to 8, the digits. A
		// colon as the last character makes start equal end, and then the text is set unstyled.
		int start = colon < 0 ? 0 : colon + 1;
		int end = formatted.length();
		if (start < end) {
			span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new RelativeSizeSpan(relativeSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (0 != colorRes) {
				int color = tv.getResources().getColor(colorRes);
				span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		// The text is set on tv here as well as returned, so callers need not set it again.
		tv.setText(span);
		return span;
	}
}
