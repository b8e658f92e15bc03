/*
 * Shows the card used when there is no consult data. bind ignores its model, since the layout
 * supplies all the content. Once the layout is inflated, the view reports a feed/noconsult/visible
 * analytics event.
 */
package com.base.consult.view.cards.Consult;

import android.content.Context;
import android.util.AttributeSet;

import com.obravia.android.bindable.view.IBindableView;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.base.consult.view.cards.general.CardView;

import org.jetbrains.annotations.NotNull;

public class NoConsultCardView extends CardView implements IBindableView {

    public NoConsultCardView(Context context) {
        super(context);
    }

    public NoConsultCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoConsultCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bind(@NotNull Object model) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The event is sent per inflation, not per bind, so binding this view again without
        // inflating it again sends nothing more.
        ServiceProvider.get(AnalyticsService.class).trackEvent("feed", "noconsult", "visible");
    }
}
