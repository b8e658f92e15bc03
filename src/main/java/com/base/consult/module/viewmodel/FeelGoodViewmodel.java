/*
 * Keeps the locally stored feelgood messages and the feed's feelgood cards in step with the
 * server. downloadFeelGoodAsync first drops legacy feelgood cards and then, for a valid user,
 * requests messages. On success, onFeelGoodsReceived compares the response with the repository:
 * new messages are stored and get a card, changed ones are stored again, and stored ones missing
 * from the response are deleted. Cards whose feelgood is gone or out of date range are also
 * removed. The repository, taken from the DatabaseManager singleton in the constructor, is shared
 * by every method. onFeelGoodCardDeleted flags a feelgood as ignored so that later syncs leave it
 * alone.
 */
package com.base.consult.module.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obravia.android.collections.observable.CursorCollection;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.services.logging.LoggingService;
import com.obravia.android.viewmodel.BaseViewModel;
import com.base.consult.R;
import com.base.consult.data.api.callback.AuthenticationCallback;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.data.user.User;
import com.base.consult.module.api.FeelGoodResponse;
import com.base.consult.module.api.IFeelgoodService;
import com.base.consult.module.data.model.FeelGoodCard;
import com.base.consult.module.data.model.FeelGoodCardData;
import com.base.consult.module.data.model.repo.FeelGood;
import com.base.consult.module.data.model.repo.FeelGoodRepo;
import com.base.consult.navigation.RouteManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.CallPreferenceManager;
import com.base.consult.utils.retrofit.IRetroFitObservable;
import com.base.consult.view.ViewConstants;
import com.base.consult.view.feed.FeedViewModel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Viewmodel to access Feelgoods data.
 */
public class FeelGoodViewmodel extends BaseViewModel {

    /**
     * Log tag used by the constructor and the download call.
     */
    private static final String TAG = "base_feelgood";
    public static final String KEY_FEEL_GOOD_MESSAGES_UPDATED = "feelGoodmessagesUpdated";

    private Context mContext;
    private UserViewModel mUserviewmodel;
    private FeedViewModel mFeedViewmodel;
    private FeelGoodRepo mFeelGoodrepo;
    private CallPreferenceManager mCallPreferenceManager;
    private IFeelgoodService mFeelgoodService;
    private RouteManager mRouteManager;

    public FeelGoodViewmodel(Context context, UserViewModel userViewModel, FeedViewModel feedViewmodel,
                             CallPreferenceManager callManager, IFeelgoodService feelgoodService) {
        ServiceProvider.get(LoggingService.class).log(TAG, "creating feelgood viewmodel");
        this.mContext = context;
        this.mUserviewmodel = userViewModel;
        this.mFeedViewmodel = feedViewmodel;
        // The repository comes from the DatabaseManager singleton, keyed by the FeelGood class,
        // not from the constructor arguments; the cast requires that lookup to return a
        // FeelGoodRepo.
        this.mFeelGoodrepo = (FeelGoodRepo) DatabaseManager.getInstance().getRepository(FeelGood.class);
        this.mCallPreferenceManager = callManager;
        mFeelgoodService = feelgoodService;
    }

    /**
     * Downloads feelgoods async.
     */
    public void downloadFeelGoodAsync(@Nullable IRetroFitObservable<FeelGoodResponse> observable, final boolean forceDeleteAllFeelGoods) {

        // Legacy CARD_FEELGOOD cards are removed on every call, even when the user is invalid and
        // no request is sent.
        cleanupOldFeelGoods();
        // With an invalid user nothing is requested, so this method never triggers a callback on
        // the observable.
        if (mUserviewmodel.getUser().isValid()) {
            ServiceProvider.get(LoggingService.class).log(TAG, "calling feelgood");
            // The brand id and language come from string resources, the contract type from
            // getContractTypeForFeelGoodApi, and the rateplan from the current user; the client
            // tag is fixed.
            mFeelgoodService.getFeelGoods(mContext.getString(R.string.api_brand_id), getContractTypeForFeelGoodApi(),
                    "cpr-android", mContext.getString(R.string.language_shortcode), mUserviewmodel.getUser().getRawRateplanCode(),
                    new AuthenticationCallback<FeelGoodResponse>(observable, false) {
                        // The status-specific hooks are all empty, so only onSuccess and failure
                        // have effects here.
                        @Override
                        public void on401() {
                        }

                        @Override
                        public void on400() {
                        }

                        @Override
                        public void on500() {
                        }

                        @Override
                        public void on403(@NotNull RetrofitError error) {
                        }

                        @Override
                        public void onUnknownError() {
                        }

                        @Override
                        public void onTimeOut() {
                        }

                        @Override
                        public void onSuccess(final FeelGoodResponse feelGoodResponse, final Response response) {
                            // Success is the only path that changes the repository or the feed.
                            onFeelGoodsReceived(feelGoodResponse, forceDeleteAllFeelGoods);
                        }

                        @Override
                        public void onInvalidDataReceived() {
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // "no response" is reported when the error has no HTTP response, such
                            // as a network failure; otherwise the status is sent as text, e.g. 503
                            // becomes "503".
                            String code = "no response";
                            if (error != null && error.getResponse() != null) {
                                code = Integer.toString(error.getResponse().getStatus());
                            }

                            ServiceProvider.get(AnalyticsService.class).trackEvent("http responses", "feelgood", code);
                            // The base class handling still runs after the event is tracked.
                            super.failure(error);
                        }
                    });

        }
    }

    /**
     * Translates the user's contract type to the value needed on the server. Incase of errors return "Invalid".
     */
    private String getContractTypeForFeelGoodApi() {
        String contractType = null;
        try {
            User.ContractType type = mUserviewmodel.getUser().getContractType();

            // A contract type other than POSTPAID or PREPAID maps to "invalid", while a
            // ParseException maps to "Invalid" after it is logged.
            switch (type) {
                case POSTPAID:
                    contractType = "postpay";
                    break;
                case PREPAID:
                    contractType = "prepay";
                    break;
                default:
                    contractType = "invalid";
                    break;
            }
        } catch (ParseException e) {
            ServiceProvider.get(LoggingService.class).log(this, e);
            contractType = "Invalid";
        }
        return contractType;
    }

    /**
     * All postprocessing after the server call.
     */
    private void onFeelGoodsReceived(@NonNull FeelGoodResponse feelGoodResponse, boolean forceDeleteAllFeelGoods) {

        // The forced mode wipes the repository and the native cards first, so every valid message
        // below counts as new and gets a fresh card, and ignore flags are lost.
        if (forceDeleteAllFeelGoods) {
            mFeelGoodrepo.deleteAll();
            mFeedViewmodel.deleteCardsForType(new int[]{ViewConstants.CARD_NATIVE_FEELGOOD});
        }

        List<FeelGood> mNewFeelGoods = new ArrayList();
        List<FeelGood> mUpdatedFeelGoods = new ArrayList();

        List<FeelGood> apiFeelgoods = new ArrayList<>(feelGoodResponse.messages.size());

        for (FeelGoodResponse.FeelGoodMessageResponse message : feelGoodResponse.messages) {
            apiFeelgoods.add(new FeelGood(message));
        }

        // Sorting by start date, ascending, makes new feelgoods and their cards get added in
        // chronological order; start dates 300, 100, 200 are processed as 100, 200, 300.
        Collections.sort(apiFeelgoods, new Comparator<FeelGood>() {
            @Override
            public int compare(FeelGood lhs, FeelGood rhs) {
                return compareLong(lhs.getStartDate(), rhs.getStartDate());
            }
        });

        for (FeelGood apiFeelGood : apiFeelgoods) {
            // Messages without a valid date range are neither added nor updated here.
            if (apiFeelGood.hasValidDateRange()) {
                // The lookup by id classifies each message: absent means new, ignored is skipped,
                // different by equals means updated, and equal means no action.
                FeelGood localFeelGood = getFeelGoodById(apiFeelGood.getId());
                if (localFeelGood == null) {
                    //feelgood is new
                    mNewFeelGoods.add(apiFeelGood);
                } else if (localFeelGood.isIgnored()) {
                    ServiceProvider.get(LoggingService.class).log(this, "We ignored this feelgood");
                } else if (!localFeelGood.equals(apiFeelGood)) {
                    ServiceProvider.get(LoggingService.class).log(this, "Feelgood has been updated");
                    mUpdatedFeelGoods.add(apiFeelGood);
                }
            }
        }

        // Deletion is checked against every message in the response, so a stored feelgood is kept
        // as long as its id appears, even if that message failed the date range check.
        List<FeelGood> mDeletedFeelGoods = getDeletedFeelGoods(feelGoodResponse);
        for (FeelGood deletedFeelGood : mDeletedFeelGoods) {
            mFeelGoodrepo.deleteById(deletedFeelGood.getId());
            ServiceProvider.get(LoggingService.class).log(this, "deleted feelgood with id: " + deletedFeelGood.getId());
        }
        // This runs after the deletions, so the cards of feelgoods just removed are dropped here,
        // because their lookup now returns null.
        cleanupDb();
        List<FeelGoodCard> newCards = new ArrayList<>(mNewFeelGoods.size());
        for (FeelGood newFeelGood : mNewFeelGoods) {
            // Each new feelgood is stored before its card is built, because the card data holds
            // only the id and is resolved through the repository.
            mFeelGoodrepo.addOrUpdate(newFeelGood);
            newCards.add(new FeelGoodCard(new FeelGoodCardData(newFeelGood.getId())));
            ServiceProvider.get(LoggingService.class).log(this, "New feelgood with id: " + newFeelGood.getId());
        }
        for (FeelGood updatedFeelGood : mUpdatedFeelGoods) {
            // Updated feelgoods replace the stored copy; their existing cards stay and no new card
            // is created.
            mFeelGoodrepo.addOrUpdate(updatedFeelGood);
            ServiceProvider.get(LoggingService.class).log(this, "updated feelgood with id: " + updatedFeelGood.getId());
        }



        ServiceProvider.get(LoggingService.class).log(this, "Feelgoods: Added new cards" + mNewFeelGoods.size());
        ServiceProvider.get(LoggingService.class).log(this, "Feelgoods: Added updated cards" + mUpdatedFeelGoods.size());
        ServiceProvider.get(LoggingService.class).log(this, "Feelgoods: deleted cards" + mDeletedFeelGoods.size());

        //add cards for the new feelgoods
        mFeedViewmodel.addCards(newCards);
        //last call timestamp
        mCallPreferenceManager.setCallTimestamp("callFeelGood", System.currentTimeMillis());
    }

    private static int compareLong(long x, long y) {
        // A three-way comparison without subtraction, so large differences cannot overflow an int;
        // compareLong(5, 9) is -1, compareLong(9, 9) is 0.
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    /**
     * This is to find out if a (old)feelgood has been deleted.
     * @param feelGoodResponse
     * @return List with all feeloods which were not in the reeived ones.
     */
    private List<FeelGood> getDeletedFeelGoods(FeelGoodResponse feelGoodResponse) {
        List<FeelGood> output = new ArrayList();

        List<FeelGood> savedFeelGoods = mFeelGoodrepo.findAll();
        // A nested scan over stored feelgoods and response messages: its cost is stored count
        // times message count.
        for (FeelGood feelGood : savedFeelGoods) {

            boolean found = false;

            for (FeelGoodResponse.FeelGoodMessageResponse message : feelGoodResponse.messages) {
                if (feelGood.getId().equals(message.id)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                output.add(feelGood);
            }
        }

        return output;
    }

    /**
     * Remove all cards from db with missing or outdated feelgood.
     */
    private void cleanupDb() {
        // The cast requires the feed to return a CursorCollection, which is closed after the loop.
        CursorCollection<FeelGoodCard> feelGoodCards = (CursorCollection<FeelGoodCard>) mFeedViewmodel.getVisibleCardsForType(ViewConstants.CARD_NATIVE_FEELGOOD);
        for (FeelGoodCard card : feelGoodCards) {
            FeelGood feelgood = getFeelGoodById(((FeelGoodCardData) card.getParsedConfig()).id);
            // A card is removed from both the feed and the repository when its feelgood is missing
            // or its date range is no longer valid.
            if (feelgood == null || !feelgood.hasValidDateRange()) {
                mFeedViewmodel.deleteCard(card, false);
                mFeelGoodrepo.deleteById(((FeelGoodCardData) card.getParsedConfig()).id);
            }
        }
        feelGoodCards.close();
    }

    /**
     * Remove all old cards.
     */
    private void cleanupOldFeelGoods() {
        // Only the legacy CARD_FEELGOOD type is removed here; CARD_NATIVE_FEELGOOD cards are
        // managed by the sync.
        mFeedViewmodel.deleteCardsForType(new int[]{ViewConstants.CARD_FEELGOOD});
    }

    @Nullable
    public FeelGood getFeelGoodById(String id) {
        // Returns null when no stored feelgood has this id.
        return mFeelGoodrepo.findById(id);
    }


    /**
     * When the card is removed ignore the corresponding feelgood in future.
     */
    public void onFeelGoodCardDeleted(FeelGoodCard feelGoodCard) {
        // The ignored flag lives in the repository, so normal syncs skip this id; a forced
        // download deletes it along with everything else.
        FeelGood feelgood = getFeelGoodById(((FeelGoodCardData) feelGoodCard.getParsedConfig()).id);
        if (feelgood != null) {
            feelgood.setIgnored(true);
            mFeelGoodrepo.update(feelgood);
        }
    }

    public void clear() {
        // Only the repository is cleared; feed cards are left in place.
        mFeelGoodrepo.deleteAll();
    }
}
