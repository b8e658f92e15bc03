/*
 * Collects an optional typeface and an optional color, then build() turns each one that was set
 * into a span over the full text. The settings stay in the builder, so build() can be called again
 * for another string with the same styling.
 */
package com.obravia.android.text;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds a SpannableString with a typeface and a text color over the whole text. Spans the given
 * text already has are kept.
 */
public class SpannableStringBuilder {

    private final Context mContext;
    private final CharSequence mText;
    private Typeface mTypeface;
    private Integer mColor;

    public SpannableStringBuilder(@NonNull Context context, @NonNull CharSequence text) {
        mContext = context;
        mText = text;
    }

    public SpannableStringBuilder(@NonNull Context context, @StringRes int text) {
        // The resource string is resolved now, not at build time.
        this(context, context.getString(text));
    }

    /**
     * @param fontNameRes string resource holding the asset path of the font
     */
    public SpannableStringBuilder setTypeface(@StringRes int fontNameRes) {
        // The font comes through TypefaceUtil's cache, keyed by asset path.
        return setTypeface(TypefaceUtil.load(mContext, mContext.getString(fontNameRes)));
    }

    public SpannableStringBuilder setTypeface(@NonNull Typeface typeface) {
        mTypeface = typeface;
        return this;
    }

    public SpannableStringBuilder color(@ColorInt int color) {
        mColor = color;
        return this;
    }

    @NonNull
    public SpannableString build() {
        // Copying into a new SpannableString keeps the spans mText already has; spans added to the
        // result do not touch mText.
        SpannableString result = new SpannableString(mText);
        if (mTypeface != null) {
            // EXCLUSIVE_EXCLUSIVE leaves text inserted later at either end unstyled.
            result.setSpan(new TypefaceSpan(mTypeface), 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // mColor is an Integer so that null means unset, which keeps 0, a transparent color,
        // usable.
        if (mColor != null) {
            result.setSpan(new ForegroundColorSpan(mColor), 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
