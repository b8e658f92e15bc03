/*
 * Adds feel-good content as a module with no menu, no search, no settings and no URI handling. It
 * registers FeelGoodProvider as a Dagger provider and maps one card type to FeelGoodCard. init
 * injects a Lazy FeelGoodViewmodel. That view model downloads content as a queued call on each
 * sync and again, without an observable, when the locale changes.
 */
package com.base.consult.module;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.card.DbCard;
import com.base.consult.module.data.model.FeelGoodCard;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.module.viewmodel.FeelGoodProvider;
import com.base.consult.module.viewmodel.FeelGoodViewmodel;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.utils.retrofit.IRetroFitObservable;
import com.base.consult.utils.retrofit.RetroFitQueue;
import com.base.consult.utils.retrofit.RetrofitCall;
import com.base.consult.view.ViewConstants;

import dagger.Lazy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FeelGoodModule extends AbstractModule {

    public static final String TAG = "base_topup";

    public FeelGoodModule(Context context) {
        super(context);
    }

    @Inject
    protected Lazy<FeelGoodViewmodel> mFeelGoodViewmodel;

    @Override
    public boolean onUriHit(ConsultActivity act, String module, boolean isBranded, boolean singleInstance, List<String> remainingcomponents, Map<String, String> arguments, Uri uri, @Nullable INavigationObservable observable, boolean isExternal) {
        return false;
    }

    @Override
    public boolean hasMenuView() {
        return false;
    }

    @Override
    public String getModuleName() {
        // An empty, non-null name still makes loadConfiguration search for an entry whose id is
        // empty.
        return "";
    }

    @Override
    public int getPriority() {
        // Returns 9, unlike the default of 0 used by the base class and FeedModule.
        return 9;
    }

    @Override
    public Object[] getDaggerProviders(Context c) {
        return new Object[]{ new FeelGoodProvider()};
    }

    @Nullable
    @Override
    public View[] getSettingViews(@NotNull LayoutInflater inflater, @Nullable ViewGroup cardView) {
        return null;
    }

    @Nullable
    @Override
    public List<ISearchResult> getSearchResults(String input) {
        return null;
    }

    @Override
    public void init() {
        // Runs the base init first, then injection; updateSync and onLocaleChanged depend on the
        // injected field.
        super.init();

        ((ApplicationController) getContext().getApplicationContext()).inject(this);
    }

    @Override
    public void updateSync(RetroFitQueue queue) {
        // The download is deferred: it runs only when the queue invokes onCall, which supplies the
        // observable to report to.
        queue.add(new RetrofitCall() {
            @Override
            public void onCall(IRetroFitObservable observable) {
                mFeelGoodViewmodel.get().downloadFeelGoodAsync(observable, false);
            }
        });
    }

    @Nullable
    @Override
    public HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes() {
        return new HashMap<Integer, Class<? extends DbCard>>(){{

            put(ViewConstants.CARD_NATIVE_FEELGOOD, FeelGoodCard.class);
        }};
    }

    @Override
    public void onLocaleChanged() {
        super.onLocaleChanged();

        // Triggers a download immediately with no observable, passing true where updateSync passes
        // false.
        mFeelGoodViewmodel.get().downloadFeelGoodAsync(null, true);
    }
}
