package com.obravia.android.text;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Loads typefaces from the assets by their path, e.g. "fonts/OpenSans-Regular.ttf". Each font is
 * read once and kept for the life of the process.
 */
public class TypefaceUtil {

    private static final HashMap<String, Typeface> sCache = new HashMap<>();

    @NonNull
    public static Typeface load(@NonNull Context context, @NonNull String fontName) {
        synchronized (sCache) {
            Typeface typeface = sCache.get(fontName);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), fontName);
                sCache.put(fontName, typeface);
            }
            return typeface;
        }
    }

    public static void apply(@NonNull TextView textView, @NonNull String fontName) {
        textView.setTypeface(load(textView.getContext(), fontName));
    }
}
