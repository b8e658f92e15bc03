package com.obravia.android.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * TextView that can hide itself when it gets an empty text, and that shows HTML.
 */
public class ObraviaTextView extends AppCompatTextView {

    /**
     * Visibility the view takes when it gets an empty or null text.
     */
    public enum BehaviorOnEmpty {
        GONE, INVISIBLE, VISIBLE
    }

    public ObraviaTextView(Context context) {
        super(context);
    }

    public ObraviaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObraviaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the text. An empty or null text sets the visibility that behaviorOnEmpty names; any
     * other text leaves the visibility alone, so a view hidden earlier stays hidden until the
     * caller shows it again.
     */
    public void setText(@Nullable CharSequence text, @NonNull BehaviorOnEmpty behaviorOnEmpty) {
        setText(text);
        if (TextUtils.isEmpty(text)) {
            switch (behaviorOnEmpty) {
                case GONE:
                    setVisibility(View.GONE);
                    break;
                case INVISIBLE:
                    setVisibility(View.INVISIBLE);
                    break;
                case VISIBLE:
                    setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Shows the HTML as styled text. Null shows an empty text.
     */
    public void setHtml(@Nullable String html) {
        setText(fromHtml(html));
    }

    /**
     * Shows the HTML as styled text, with setText(CharSequence, BehaviorOnEmpty) for an empty
     * result.
     */
    public void setHtml(@Nullable String html, @NonNull BehaviorOnEmpty behaviorOnEmpty) {
        setText(fromHtml(html), behaviorOnEmpty);
    }

    public void setTextCompat(@Nullable CharSequence text) {
        setText(text);
    }

    @SuppressWarnings("deprecation")
    private static CharSequence fromHtml(@Nullable String html) {
        if (html == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
