/*
 * Plugs the top-up feature into the app's module system. It maps top-up URIs to fragments, adds a
 * drawer entry and search hits, offers a prepaid thresholds settings view, registers card types
 * and schedules the top-up history fetch during sync. Navigation and cards are gated by isActive
 * and by boolean flags read through checkBoolFlag. The Lazy fields are filled only when init calls
 * the ApplicationController inject, so init must run before updateSync, getSettingViews,
 * onUserLoggedIn or clearData. After a login on a prepaid contract, the credit change is passed to
 * the top-up view model.
 */
package com.base.consult.module;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.core.model.provider.ConfigurationProvider;
import com.base.consult.data.api.user.UserLoginModel;
import com.base.consult.data.card.DbCard;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.data.user.User;
import com.base.consult.module.cards.TopUpPaymentExceptionCard;
import com.base.consult.module.cards.TopupFeedSettingsCard;
import com.base.consult.module.cards.TopupOverViewCard;
import com.base.consult.module.cards.TopupPaymentAcceptedCard;
import com.base.consult.module.cards.TopupThirdPartyPaymentAcceptedCard;
import com.base.consult.module.cards.TopupThresholdCreditBelow;
import com.base.consult.module.cards.TopupThresholdCreditExpires;
import com.base.consult.module.data.TopUpProvider;
import com.base.consult.module.fragment.TopUpFragment;
import com.base.consult.module.fragment.TopUpPaymentTypeFragment;
import com.base.consult.module.fragment.TopUpThirdPartyPaymentTypeFragment;
import com.base.consult.module.fragment.TopUpWebPaymentFragment;
import com.base.consult.module.fragment.TopupOtherFragment;
import com.base.consult.module.fragment.TopupOtherValidationFragment;
import com.base.consult.module.fragment.TopupOverviewFragment;
import com.base.consult.module.fragment.TopupSelectOtherFragment;
import com.base.consult.module.model.TopUp;
import com.base.consult.module.search.BasicSearchResult;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.topup.request.view.RequestTopupFragment;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.CallPreferenceManager;
import com.base.consult.utils.retrofit.AbstractRetrofitObservable;
import com.base.consult.utils.retrofit.IRetroFitObservable;
import com.base.consult.utils.retrofit.RetroFitQueue;
import com.base.consult.utils.retrofit.RetrofitCall;
import com.base.consult.view.ViewConstants;
import com.base.consult.view.cards.User.CreditIncreasedCard;
import com.base.consult.view.drawer.listitem.DrawerListItem;

import dagger.Lazy;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TopUpModule extends AbstractModule
{
    public TopUpModule(Context pContext)
    {
        super(pContext);
    }

    /**
     * Used as the logging tag in updateSync.
     */
    public static final String TAG = "base_topup";

    /**
     * MYSELF, THIRDPARTY, REQUEST and STATS are passed to checkBoolFlag; THIRDPARTY and REQUEST
     * are also matched against the first URI path segment.
     */
    public static final String HISTORY = "history";
    public static final String THIRDPARTY = "thirdparty";
    public static final String MYSELF = "myself";
    public static final String REQUEST = "request";
    public static final String STATS = "stats";

    /**
     * These Lazy wrappers are set by init's inject call, and each get() resolves its instance on
     * first use.
     */
    @Inject
    protected Lazy<CallPreferenceManager> mCallPreferenceManager;
    @Inject
    protected Lazy<TopUpViewmodel> mTopupViewmodel;
    @Inject
    protected Lazy<UserViewModel> mUserViewmodel;

    @Override
    public void init()
    {
        super.init();
        // Requests the TopUp repository before injection runs; the returned value is not kept.
        DatabaseManager.getInstance().getRepository(TopUp.class);
        ((ApplicationController) getContext().getApplicationContext()).inject(this);
    }

    /**
     * Picks a fragment from the first path segment and the query arguments, and returns true only
     * after navigating, so false means the URI is left unhandled. Example: path thirdparty with
     * msisdn set and amount={amount} opens TopupOtherFragment, because the amount still holds its
     * placeholder.
     */
    @Override
    public boolean onUriHit(ConsultActivity pAct, String pType, boolean pIsMenu, boolean pIsDeeplink, List<String> pPath, Map<String, String> pArguments, Uri pUri, @Nullable INavigationObservable pNavigationObservable, boolean pFromNotification)
    {
        if (!isActive()) return false;

        // A null or empty path gives no first segment to route on.
        if (!hasMenuView() || pPath == null || pPath.size() == 0) return false;

        String subModule = pPath.get(0);
        // pay needs the myself flag. Type plus amount goes straight to web payment, and amount
        // alone asks for a payment type. Without amount, pay falls through the later checks, none
        // of which match it, and the method returns false.
        if (subModule.equalsIgnoreCase("pay"))
        {
            if (!checkBoolFlag(MYSELF)) return false;
            if (pArguments.containsKey("type") && pArguments.containsKey("amount"))
            {
                pAct.navigateTo(TopUpWebPaymentFragment.getInstance(pUri), true);
                return true;
            }
            if (pArguments.containsKey("amount"))
            {
                pAct.navigateTo(TopUpPaymentTypeFragment.getInstance(pUri), true);
                return true;
            }
        }
        if (subModule.equalsIgnoreCase("list"))
        {
            // list is not gated by any flag.
            pAct.navigateTo(new TopUpFragment(), true);
            return true;
        }
        if (subModule.equalsIgnoreCase(THIRDPARTY))
        {
            if (!checkBoolFlag(THIRDPARTY)) return false;
            if (pArguments == null || !pArguments.containsKey("msisdn")) return false;
            // An empty value or the unfilled {msisdn} placeholder means no number has been chosen
            // yet, so the user picks one first.
            if (pArguments.get("msisdn").equalsIgnoreCase("") || pArguments.get("msisdn").equalsIgnoreCase("{msisdn}"))
            {
                pAct.navigateTo(new TopupSelectOtherFragment(), true);
                return true;
            }
            else if (!pArguments.containsKey("amount")) return false;
            else if (pArguments.get("amount").equalsIgnoreCase("") || pArguments.get("amount").equalsIgnoreCase("{amount}"))
            {
                // Number set but amount blank or still {amount}: the amount entry screen opens.
                pAct.navigateTo(TopupOtherFragment.getInstance(pUri), true);
                return true;
            }
            else if (!pArguments.containsKey("type"))
            {
                // A missing type and a blank or {type} type both lead to the third-party payment
                // type choice.
                pAct.navigateTo(TopUpThirdPartyPaymentTypeFragment.getInstance(pUri), true);
                return true;
            }
            else if (pArguments.get("type").equalsIgnoreCase("") || pArguments.get("type").equalsIgnoreCase("{type}"))
            {
                pAct.navigateTo(TopUpThirdPartyPaymentTypeFragment.getInstance(pUri), true);
                return true;
            }
            else
            {
                // Number, amount and type are all filled, so the flow goes on to validation.
                pAct.navigateTo(TopupOtherValidationFragment.getInstance(pUri), true);
                return true;
            }
        }
        if (REQUEST.equalsIgnoreCase(subModule))
        {
            if(!checkBoolFlag(REQUEST)) return false;
            pAct.navigateTo(RequestTopupFragment.getInstance(pUri), true);
            return true;

        }
        // Unlike the other segments, overview is matched case-sensitively, and it needs the stats
        // flag.
        if (subModule.equals("overview"))
        {
            if(!checkBoolFlag(STATS)) return false;
            pAct.navigateTo(new TopupOverviewFragment(), true);
            return true;
        }

        return false;
    }

    @Override
    public boolean hasMenuView()
    {
        return isActive();
    }

    @Override
    public String getModuleName()
    {
        return UriConstants.TOPUP_INDEX;
    }

    private Uri getMenuUri()
    {
        // Both the drawer item and every search hit point to this TOPUP_LIST URI.
        return UriBuilder.Builder(getContext()).setPaths(UriConstants.TOPUP_LIST).build();
    }

    @Override
    @android.support.annotation.Nullable
    public DrawerListItem[] getMenuItems()
    {
        // A single drawer entry, returned even when the module is inactive.
        return new DrawerListItem[]{new DrawerListItem(this, false, R.drawable.ic_menu_topup_selector, getContext().getString(R.string.menu_item_topup), getMenuUri())};
    }

    @Override
    public int getPriority()
    {
        // Compared with other modules' priorities; TutorialModule returns 99.
        return 2;
    }

    @Override
    public Object[] getDaggerProviders(Context pContext)
    {
        // The pContext argument is ignored, and the provider gets the module's own context
        // instead.
        return new Object[]{new TopUpProvider(getContext())};
    }

    @Override
    @Nullable
    public View[] getSettingViews(@NotNull LayoutInflater pLayoutInflater, @Nullable ViewGroup pViewGroup)
    {
        if (!isActive()) return null;

        // Relies on init having filled mUserViewmodel.
        User user = mUserViewmodel.get().getUser();

        try
        {
            // Only prepaid users get the thresholds card. A ParseException from getContractType is
            // swallowed and, like any other contract type, leads to null.
            if (user.getContractType() == User.ContractType.PREPAID)
            {
                return new View[]{pLayoutInflater.inflate(R.layout.card_settings_config_thresholds, pViewGroup, false)};
            }
        }
        catch (ParseException el)
        {
        }
        return null;
    }

    @Override
    @Nullable
    public List<ISearchResult> getSearchResults(String pSearchword)
    {
        // An inactive module contributes no hits and returns null rather than an empty list.
        if (!isActive() || !hasMenuView()) return null;

        String searchResultsString = getContext().getString(R.string.search_result_topup);
        // The string resource holds phrases separated by ';'.
        String[] topupSearchResults = searchResultsString.split(";");
        if (topupSearchResults.length == 0) return null;

        List<ISearchResult> searchResults = new ArrayList<>(topupSearchResults.length);
        for (String string : topupSearchResults)
        {
            // Each phrase is lowercased before the contains check, so a search word with capitals
            // never matches. Example: phrases "Top up;Credit" with search word "credit" match only
            // "Credit" and give one result.
            if (string.toLowerCase().contains(pSearchword))
            {
                searchResults.add(new BasicSearchResult(UriBuilder.Builder(getContext()).setPaths(UriConstants.TOPUP_LIST).build(), string));
            }
        }

        return searchResults;
    }

    @Override
    public void updateSync(RetroFitQueue pRetroFitQueue)
    {
        // Asks how many seconds remain before callTopups may run again, using the configured cache
        // minutes for topups; zero or less means the fetch is due.
        int secondsToWait = mCallPreferenceManager.get().getSecondsUntillCall("callTopups", ConfigurationProvider.get(getContext()).current().getCacheMinsFor("topups"));
        if (secondsToWait <= 0)
        {
            ServiceProvider.get(LoggingService.class).log(TAG, "calling topups");
            // The call is only queued here. When the queue invokes onCall, the history fetch
            // reports back through the observable it was given.
            pRetroFitQueue.add(new RetrofitCall()
            {
                @Override
                public void onCall(IRetroFitObservable pRetroFitObservable)
                {
                    mTopupViewmodel.get().fetchTopupHistory(new AbstractRetrofitObservable(pRetroFitObservable)
                    {
                        @Override
                        public void onComplete(@Nullable Object pResult)
                        {
                            // The timestamp is saved only in onComplete, so the next wait is
                            // counted from when the fetch completed, not from when it was queued.
                            super.onComplete(pResult);
                            mCallPreferenceManager.get().setCallTimestamp("callTopups", System.currentTimeMillis());
                        }
                    });
                }
            });
        }
        else
        {
            ServiceProvider.get(LoggingService.class).log(TAG, "Not calling topups, need to wait " + secondsToWait + "seconds");

        }
    }

    @Override
    public HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes()
    {
        // An inactive module registers no card types and returns null.
        if (!isActive()) return null;

        // Anonymous HashMap subclass filled by an instance initializer; checkBoolFlag is called on
        // the enclosing module while the map is built.
        return new HashMap<Integer, Class<? extends DbCard>>()
        {{
            if (checkBoolFlag(MYSELF))
            {
                put(ViewConstants.CARD_TOPUP_ACCEPTED, TopupPaymentAcceptedCard.class);
                put(ViewConstants.CARD_TOPUP_EX, TopUpPaymentExceptionCard.class);
                put(ViewConstants.CARD_TOPUP_RECEIVED, CreditIncreasedCard.class);
            }
            if (checkBoolFlag(THIRDPARTY))
            {
                put(ViewConstants.CARD_TOPUP_THIRD_PARTY_ACCEPTED, TopupThirdPartyPaymentAcceptedCard.class);
            }
            // The three threshold cards are registered whenever the module is active, whatever the
            // flags.
            put(ViewConstants.CARD_TOPUP_THRESHOLD_CREDIT_BELOW, TopupThresholdCreditBelow.class);
            put(ViewConstants.CARD_TOPUP_THRESHOLD_FEED_SETTINGS, TopupFeedSettingsCard.class);
            put(ViewConstants.CARD_TOPUP_THRESHOLD_CREDIT_EXPIRES, TopupThresholdCreditExpires.class);
            if (checkBoolFlag(STATS))
            {
                put(ViewConstants.CARD_TOPUP_OVERVIEW, TopupOverViewCard.class);
            }
        }};
    }

    @Override
    public boolean allowRefresh()
    {
        return true;
    }

    @Override
    public void onUserLoggedIn(@Nullable User oldUser, @NonNull UserLoginModel model)
    {
        super.onUserLoggedIn(oldUser, model);
        String contractType = model.contractType;
        // A missing old user or a null remainingCredit counts as 0 credit; for example, a first
        // login with 12.5 credit reports oldCredit 0 and newCredit 12.5.
        float oldCredit = (oldUser == null) ? 0 : oldUser.getRemainingCredit();
        float newCredit = (model.remainingCredit == null) ? 0 : model.remainingCredit;
        String expireDate = model.creditExpirationDate;
        try
        {
            // Only prepaid contracts notify the view model. A null contract type skips the call,
            // and an unparsable one throws a ParseException that is swallowed.
            if (contractType != null) if (User.ContractType.parse(contractType) == User.ContractType.PREPAID) mTopupViewmodel.get().onCreditUpdated(oldCredit, newCredit, expireDate);
        }
        catch (ParseException e)
        {
        }
    }

    @Override
	public void clearData() {
		super.clearData();
		// Clears the top-up view model after the base data; needs init to have run, because
		// mTopupViewmodel is only set then.
		mTopupViewmodel.get().clearData();
	}
}
