package com.obravia.android.text;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Span that sets a typeface loaded from the assets.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    private final Typeface mTypeface;

    public TypefaceSpan(@NonNull Typeface typeface) {
        mTypeface = typeface;
    }

    /**
     * @param fontName asset path of the font
     * @param text string resource to style
     * @return the whole text in the given font
     */
    @NonNull
    public static SpannableString apply(@NonNull Context context, @NonNull String fontName, @StringRes int text) {
        return apply(context, fontName, context.getString(text));
    }

    /**
     * @param fontName asset path of the font
     * @param text text to style
     * @return the whole text in the given font
     */
    @NonNull
    public static SpannableString apply(@NonNull Context context, @NonNull String fontName, @NonNull String text) {
        SpannableString result = new SpannableString(text);
        result.setSpan(new TypefaceSpan(TypefaceUtil.load(context, fontName)), 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint paint) {
        paint.setTypeface(mTypeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(mTypeface);
    }
}
