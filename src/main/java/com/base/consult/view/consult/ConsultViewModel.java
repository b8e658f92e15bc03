/*
 * Keeps each MSISDN's consult data in the local database and refreshes it from the remote consult
 * service. A refresh starts in updateConsultCardsAsync, which is gated by a cache interval and an
 * in-flight flag. On success, saveConsultResponse stores the footers and the backend cards (type
 * 2) and chains a data guard refresh, whose cards are stored as type 3 through
 * saveConsultDataGuardResponse. Both paths end in updateCardsForConsult, which rebuilds the
 * generated user info card (type 1), merges it with the previous cards through the shared
 * SortableConsultCards, rewrites the rows and starts a sync task. Listeners hear of changes
 * through property change events, and placeholder cards are added to or removed from the feed view
 * model.
 */
package com.base.consult.view.consult;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;

import com.obravia.android.orm.query.filter.AndFilter;
import com.obravia.android.orm.query.filter.EqualsFilter;
import com.obravia.android.orm.util.BatchJob;
import com.obravia.android.orm.util.Order;
import com.obravia.android.orm.util.OrderBy;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.services.logging.LoggingService;
import com.obravia.android.viewmodel.BaseViewModel;
import com.base.consult.R;
import com.base.consult.consult.model.SyncCardsTask;
import com.base.consult.core.model.provider.ConfigurationProvider;
import com.base.consult.data.Consult.Consult;
import com.base.consult.data.Consult.ConsultFooter;
import com.base.consult.data.Consult.SortableConsultCards;
import com.base.consult.data.api.callback.AuthenticationCallback;
import com.base.consult.data.api.consult.ConsultResponse;
import com.base.consult.data.api.consult.ConsultResponseCard;
import com.base.consult.data.api.consult.IConsultService;
import com.base.consult.data.api.dataguard.DataGuardResponse;
import com.base.consult.data.api.error.ErrorResponse;
import com.base.consult.data.card.consult.ConsultCard;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.data.database.repo.ConsultCardRepo;
import com.base.consult.data.database.repo.ConsultFooterRepo;
import com.base.consult.data.database.repo.ConsultRepo;
import com.base.consult.data.dataguard.DataGuardViewmodel;
import com.base.consult.data.user.User;
import com.base.consult.user.SyncUserTask;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.CallPreferenceManager;
import com.base.consult.utils.retrofit.IRetroFitObservable;
import com.base.consult.view.ViewConstants;
import com.base.consult.view.cards.Consult.NoConsultCard;
import com.base.consult.view.cards.Consult.NoFirstInvoiceConsultCard;
import com.base.consult.view.feed.FeedViewModel;

import dagger.Lazy;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConsultViewModel extends BaseViewModel{
	public static final String TAG = "base_consult";
    /**
     * Property keys fired to listeners; the user info key relays the user view model's
     * "userUpdated" event with the same new and old values.
     */
    public static final String KEY_USER_INFO_UPDATED = "userInfoUpdated";
    public static final String KEY_CARDS_LIST_UPDATED = "userCardsUpdated";
	public static final String KEY_HAS_FIRST_INVOICE_UPDATED = "hasFirstInvoiceUpdated";


    private IConsultService mConsultservice;
	private UserViewModel mUserViewModel;
	private FeedViewModel mFeedViewmodel;
	private Lazy<DataGuardViewmodel> mDataGuardViewmodel;

    private ConsultRepo mConsultRepo;
    private ConsultCardRepo mConsultCardRepo;
    private ConsultFooterRepo mConsultFooterRepo;
	private CallPreferenceManager mCallPreferenceManager;
	/**
	 * Shared across every card update, so each update must call setmOldCards, then onCardsUpdated,
	 * then getOutput, in that order.
	 */
	private SortableConsultCards sortMerger;
    private Context mContext;
    /**
     * Set before a request and cleared by every failure callback and at the end of
     * saveConsultResponse; while true, new refresh requests are not sent.
     */
    private Boolean mConsultCardsCalling = false;

    public ConsultViewModel(Context context, UserViewModel _userViewmodel, IConsultService _userService, CallPreferenceManager callPreferenceManager, FeedViewModel _feedViewmodel, Lazy<DataGuardViewmodel> _dataGuardViewModel) {
        mContext = context;
        mCallPreferenceManager = callPreferenceManager;
		mConsultservice = _userService;
        mUserViewModel = _userViewmodel;

        // Repositories come from the DatabaseManager registry, keyed by entity class, and are cast
        // to their concrete repo types.
        mConsultCardRepo = (ConsultCardRepo) DatabaseManager.getInstance().getRepository(ConsultCard.class);
        mConsultRepo = (ConsultRepo) DatabaseManager.getInstance().getRepository(Consult.class);
        mConsultFooterRepo = (ConsultFooterRepo) DatabaseManager.getInstance().getRepository(ConsultFooter.class);

        mUserViewModel.addPropertyChangeListener("userUpdated", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                firePropertyChanged(KEY_USER_INFO_UPDATED, evt.getNewValue(), evt.getOldValue());
            }
        });

       mFeedViewmodel = _feedViewmodel;
	    mDataGuardViewmodel = _dataGuardViewModel;
	    sortMerger = new SortableConsultCards();

	    // Runs on every construction, so on app version codes up to 10 each new instance rewrites
	    // the stored card types again.
	    importConsultCardFromOldVersion();
    }

	public User getUserInfo(){
		return mUserViewModel.getUser();
	}

    /**
     * When the cache interval hasn't passed or a request is already running, no request is made
     * and a non-null observable is completed with null at once, so the caller isn't left waiting.
     */
    public void updateConsultCardsAsync(final IRetroFitObservable _logoutObservable, final String msisdn){
        if(isAllowedToCall() && !mConsultCardsCalling) {
            mConsultCardsCalling = true;
            // Each failure callback below only clears the in-flight flag, so a later call can
            // retry once the cache interval allows it.
            mConsultservice.getConsultCards(new AuthenticationCallback<ConsultResponse>(_logoutObservable) {
                @Override
                public void on400() {
                    mConsultCardsCalling = false;
                }

                @Override
                public void onTimeOut() {
                    mConsultCardsCalling = false;
                }

                @Override
                public void onInvalidDataReceived() {
                    mConsultCardsCalling = false;
                }

                @Override
                public void onUnknownError() {
                    mConsultCardsCalling = false;
                }

                // Only a parsed error body with code "2001" changes state; unparseable or
                // incomplete bodies are dropped after logging.
                @Override
                public void on403(@NonNull RetrofitError error) {
                    mConsultCardsCalling = false;

                    ErrorResponse errorResponse = parseErrorJson(error);
                    if(errorResponse != null) {
                        handleErrorResponse(errorResponse);
                    }
                }

                @Override
                public void on401() {
                    mConsultCardsCalling = false;
                }

                @Override
                public void onSuccess(ConsultResponse consultResponse, Response response) {
                    mFeedViewmodel.deleteCardsForType(new int[]{ViewConstants.CARD_CONSULT_NO_DATA});
                    saveConsultResponse(consultResponse, msisdn);
	                mDataGuardViewmodel.get().updateDataGuardAsync(_logoutObservable, msisdn);
                }

                @Override
                public void on500() {
                    mConsultCardsCalling = false;
                }
            });
        } else if(_logoutObservable != null){
            _logoutObservable.onComplete(null);
        }
    }

    /**
     * Get-or-create: returns the first stored Consult for the msisdn, or adds a new one. Because
     * this method and createConsult lock the same instance, two callers of this method can't both
     * insert a row for one msisdn.
     */
    public synchronized Consult getConsultForUserMsisdn(String msisdn){
        EqualsFilter consultUserFilter = new EqualsFilter("userMsisdn", msisdn);
        List<Consult> consults = mConsultRepo.findByFilter(consultUserFilter);
        Consult consult;
        if(consults.size() > 0){
            consult = consults.get(0);
        } else {
            consult = createConsult(msisdn);
        }
        return consult;
    }

    private synchronized Consult createConsult(String msisdn){
        Consult consult = new Consult(msisdn);
       mConsultRepo.add(consult);

        return consult;
    }

    /**
     * Deletes only the cards of one consult with the given type; the type is matched as its string
     * form, e.g. 2 becomes "2".
     */
    private void deleteConsultCardsForConsult(Consult consult, int type){
        EqualsFilter consultFilter = new EqualsFilter("consultId", consult.getId());
        EqualsFilter typeFilter = new EqualsFilter("type", String.valueOf(type));
        AndFilter andFilter = new AndFilter(consultFilter, typeFilter);
        mConsultCardRepo.deleteByFilter(andFilter);
    }

    private void deleteConsultFootersForConsult(Consult consult){
        EqualsFilter consultFilter = new EqualsFilter("consultId", consult.getId());
        mConsultFooterRepo.deleteByFilter(consultFilter);
    }

	/**
	 * Returns the stored footers of the consult, as written by saveConsultResponse.
	 */
	public List<ConsultFooter> getFooterNotesForConsult(Consult consult){
        EqualsFilter consultFilter = new EqualsFilter("consultId", consult.getId());
        List<ConsultFooter> consultFooter = mConsultFooterRepo.findByFilter(consultFilter);
        List<ConsultCard> cards = getConsultCardsForConsult(consult);
        for(ConsultCard card : cards){
            if (card.isUnlimited()){
                break;
            }
        }
        return consultFooter;
    }

    /**
     * Builds type 3 cards from the national and roaming usage cards, when present, and merges them
     * with the consult's existing cards.
     */
    public void saveConsultDataGuardResponse(@NonNull DataGuardResponse dataGuardResponse, @NonNull String msisdn){
        Consult mUserConsult = getConsultForUserMsisdn(msisdn);

        if(mUserConsult == null ){
            mUserConsult = getConsultForUserMsisdn(msisdn);
        }

        List<ConsultCard> newconsultCards = new ArrayList<>();

        if(dataGuardResponse.getNationalUsageCard() != null) {
            ConsultCard card = parseConsultCardResponse(mUserConsult, dataGuardResponse.getNationalUsageCard(), 3);
            if(card!=null) {
                newconsultCards.add(card);
            }
        }

        if (dataGuardResponse.getRoamingUsageCard() != null){
            ConsultCard card = parseConsultCardResponse(mUserConsult, dataGuardResponse.getRoamingUsageCard(), 3);
            if(card!=null) {
                newconsultCards.add(card);
            }
        }

        // The old cards must be read before the type 3 rows are deleted, or the merger would lose
        // the previous type 3 cards and their priorities.
        ArrayList<ConsultCard> oldCards = getConsultCardsForConsult(mUserConsult);
        deleteConsultCardsForConsult(mUserConsult, 3);
	    updateCardsForConsult(mUserConsult, newconsultCards, oldCards, 3);
    }

	/**
	 * A null response stores nothing but still clears the in-flight flag at the end.
	 */
	private void saveConsultResponse(ConsultResponse consultResponse, String msisdn) {
		if(consultResponse != null) {
			Consult mUserConsult = getConsultForUserMsisdn(msisdn);

			// A missing unbilled usage is stored as an empty string, not null.
			mUserConsult.setUnbilledUsage(consultResponse.unbilledUsage == null ? "" : consultResponse.unbilledUsage);
			mConsultRepo.update(mUserConsult);

			//We delete all footers in database and then create new ones from response
			deleteConsultFootersForConsult(mUserConsult);

			// Capacity is zero when the response has no card list; null entries inside the list
			// are skipped.
			List<ConsultCard> newconsultCards = new ArrayList<>(consultResponse.cards != null ? consultResponse.cards.size() : 0);
			if (consultResponse.cards != null) {
				//loop through response cards
				for (ConsultResponseCard responseCard : consultResponse.cards) {
					if(responseCard != null) {
						ConsultCard dbCard = parseConsultCardResponse(mUserConsult, responseCard, 2);
						newconsultCards.add(dbCard);
					}
				}
			}
				if (consultResponse.footnotes != null && consultResponse.footnotes.length > 0) {
					// Footers were deleted above, so this batch holds the full new set; empty
					// strings are left out.
					BatchJob<ConsultFooter> footerBatchJob = mConsultFooterRepo.createBatchJob(1, consultResponse.footnotes.length, true);
					//Loop through footers and ignore everything that is empty;
					for (String message : consultResponse.footnotes) {
						if (!"".equals(message)) {
							footerBatchJob.add(new ConsultFooter(message, mUserConsult.getId()));
						}
					}
					footerBatchJob.flush();
				}
			//Time stamp of the call is now
			mCallPreferenceManager.setCallTimestamp("callConsult", System.currentTimeMillis());

			// Read before deleting the type 2 rows, so the merger can compare against the previous
			// backend cards.
			ArrayList<ConsultCard> oldCards = getConsultCardsForConsult(mUserConsult);

			deleteConsultCardsForConsult(mUserConsult, 2);
			updateCardsForConsult(mUserConsult, newconsultCards, oldCards, 2);
			// A successful response clears the no-first-invoice flag and removes both placeholder
			// card types from the feed.
			setHasNoFirstInvoice(false);
			deleteNoConsultdataCoasters();

			// Starts a user sync with the current user once the consult data is stored.
			new SyncUserTask(mContext, true).execute(new User[]{mUserViewModel.getUser()});
		}
		mConsultCardsCalling = false;
	}

	/**
	 * Nulls become empty strings, and HTML fields are reduced to plain text with Html.fromHtml. A
	 * consult id that isn't numeric makes Integer.valueOf throw. Usage values are set only when
	 * usageStats is present.
	 */
	private ConsultCard parseConsultCardResponse(@NonNull Consult mUserConsult, @NonNull ConsultResponseCard responseCard, int type) {
		//Now create the actual data DB class
		ConsultCard dbCard = new ConsultCard(Integer.valueOf(mUserConsult.getId()));
		dbCard.setTitle(responseCard.title == null ? "" : responseCard.title);

		//IMPORTANT!!! all the fields that are coming as HTML need to be converted to string
		dbCard.setDescription(responseCard.description == null ? "" : Html.fromHtml(responseCard.description).toString());
		dbCard.setDateInfo(responseCard.dateInfo == null ? "" : Html.fromHtml(responseCard.dateInfo).toString());
		dbCard.setLastActivity(responseCard.lastActivity == null ? "" : Html.fromHtml(responseCard.lastActivity).toString());
		dbCard.setUsageInfo(responseCard.usageInfo == null ? "" : Html.fromHtml(responseCard.usageInfo).toString());
		dbCard.setExtraInfo(responseCard.extraInfo == null ? "" : Html.fromHtml(responseCard.extraInfo).toString());
		dbCard.setUnlimited(responseCard.unlimited);
		dbCard.setType(type);
		if (responseCard.usageStats != null) {
			dbCard.setUsageFree(responseCard.usageStats.free);
			dbCard.setUsagePercentage(responseCard.usageStats.usagePercentage);
		}
		return dbCard;
	}

    /**
     * Case-insensitive membership test: with blacklist {"Roaming"} and testCase "ROAMING", both
     * lower to "roaming" and the result is true.
     */
    private boolean containsIllegal(String[] blacklist, String testCase){
         boolean contains = false;
            for(String blackItem : blacklist){
                if(blackItem.toLowerCase().equals(testCase.toLowerCase())){
                    contains = true;
                    break;
                }
            }
        return contains;
    }

    private boolean isAllowedToCall(){
        if("debug".equals("release")){
            return true;
        } else {
            //Cache offset
            long millisTillAllowed = ConfigurationProvider.get(mContext).current().getCacheMinsFor("consult") * 60 * 1000;
            long serverTs = System.currentTimeMillis();
            long lastCallTs = mCallPreferenceManager.getCallTimeStamp("callConsult");
            if (serverTs - lastCallTs > millisTillAllowed) {
                ServiceProvider.get(LoggingService.class).log(TAG, "Allowed to make a consult call");
                return true;
            } else {
                ServiceProvider.get(LoggingService.class).log(TAG, "Consult call has to wait " + (millisTillAllowed - (serverTs - lastCallTs)) / 1000 + " seconds");
                return false;
            }
        }
    }

    /**
     * Returns every card of the consult, of any type, ordered by priority from highest to lowest,
     * as a new ArrayList.
     */
    public ArrayList<ConsultCard> getConsultCardsForConsult(Consult consult){
        EqualsFilter mCardFilter = new EqualsFilter("consultId", consult.getId());
        // Cards are returned sorted by priority, highest first

        List<ConsultCard> resultCard = mConsultCardRepo.findByFilter(mCardFilter, OrderBy.create("priority", Order.DESC)); ;

        ArrayList<ConsultCard> consultCards = new ArrayList<>(resultCard);

        return consultCards;
    }

	/**
	 * Carries the old user info card's priority over to the fresh one, so its position survives.
	 * General info cards are removed from both lists before merging, and the new card's text
	 * depends on how many other new cards remain. Note that newCards is changed in place.
	 */
	public void updateCardsForConsult(Consult consult, List<ConsultCard> newCards, ArrayList<ConsultCard> oldCards, int cardType){
        ConsultCard oldUserCard = getUserGenerateCard(oldCards);
		deleteUserCardsFromList(oldCards);
		deleteUserCardsFromList(newCards);

        sortMerger.setmOldCards(oldCards);
		ConsultCard card = generateConsultCardForConsult(consult, newCards.size());
        if(card!=null){
            if(oldUserCard!=null) {
                card.setPriority(oldUserCard.getPriority());
            }
            // Add at position 0 in order to have a basic highest priority if other cards have same value
            newCards.add(0, card);
        }
		sortMerger.onCardsUpdated(newCards, cardType);
		List<ConsultCard> consultCards =  sortMerger.getOutput();
        saveConsultCardsToDb(consult, consultCards);

		// Syncs using the current user's msisdn, not one taken from the consult argument.
		new SyncCardsTask(mContext,mUserViewModel.getUser().getMsisdn(), true).execute(consultCards);
    }

	/**
	 * Lets callers signal a card list change without writing to the database.
	 */
	public void notifyDataSetChanged(){
		firePropertyChanged(ConsultViewModel.KEY_CARDS_LIST_UPDATED, null);
	}

	//Gets rid of all user info cards from the list
	private void deleteUserCardsFromList(List<ConsultCard> cards) {
		// Removes through the iterator so that deleting while looping doesn't throw
		// ConcurrentModificationException.
		for (Iterator<ConsultCard> i = cards.iterator(); i.hasNext(); ) {
			ConsultCard card = i.next();
			if (card.isGeneralInfoCard(mContext)) {
				i.remove();
			}
		}
	}

	@Nullable
    private ConsultCard getUserGenerateCard(List<ConsultCard> oldCards) {
        for(ConsultCard card : oldCards){
            if (card.isGeneralInfoCard(mContext)){
                return card;
            }
        }
        return null;
    }

	/**
	 * Public entry point for saving a card list that has already been arranged, e.g. after the
	 * user reorders cards.
	 */
	public void saveCurrentConsultCardsToDb(Consult consult, List<ConsultCard> consultCards){
		saveConsultCardsToDb(consult,consultCards);
	}

    /**
     * Deletes the consult's cards of types 1, 2 and 3 before inserting, so the given list replaces
     * them; rows of other types are left alone.
     */
    private void saveConsultCardsToDb(Consult consult, List<ConsultCard> consultCards){
	    //first we delete all cards for consult
	    deleteConsultCardsForConsult(consult, 1);
	    deleteConsultCardsForConsult(consult, 2);
	    deleteConsultCardsForConsult(consult, 3);

	    //then we fill the cards with new ones
        BatchJob<ConsultCard> consultCardBatchJob = new BatchJob<ConsultCard>(DatabaseManager.getInstance(), mConsultCardRepo, 1, consultCards.size(), true);
        for (ConsultCard card : consultCards){
            consultCardBatchJob.add(card);
            ServiceProvider.get(LoggingService.class).log(TAG, "Saving card: " + card.toString());
        }
        consultCardBatchJob.flush();
        ServiceProvider.get(LoggingService.class).log(TAG, "Saved "+consultCards.size()+" to db");

        // Fired after the flush so listeners read the stored rows.
        firePropertyChanged(ConsultViewModel.KEY_CARDS_LIST_UPDATED, null);
    }

	/**
	 * Builds the type 1 card's HTML description from user data; a line is added only when its
	 * field is non-empty. With no other cards, the no-active-bundles text and two line breaks come
	 * first. Postpaid users get unbilled usage, prepaid users get remaining credit and, if set,
	 * the credit expiration date. Any exception returns null, and the caller then adds no user
	 * card.
	 */
	private ConsultCard generateConsultCardForConsult(Consult consult, int cardLength){
        ConsultCard userCard;
        try {
            userCard = new ConsultCard(Integer.parseInt(consult.getId()));
            userCard.setType(1);
            User user = mUserViewModel.getUser();

            userCard.setTitle(mContext.getString(R.string.user_info_card_title));

            String description = "";
            if(cardLength == 0){
                description += mContext.getString(R.string.user_info_card_no_active_bundles) + "<br/><br/>";
            }

            if(!"".equals(user.getName())){
	            description += "<b>" + mContext.getString(R.string.user_info_card_account_name) + ":</b> " + user.getName() + "<br/>";
            }

            if(!"".equals(user.getPhoneNumberFormatted().trim())) {
               description += "<b>" + mContext.getString(R.string.user_info_card_phone_number) + ":</b> " + user.getPhoneNumberFormatted() + "<br/>";
            }

            if(!"".equals(user.getRateplanName().trim())) {
	            description += "<b>" + mContext.getString(R.string.user_info_card_tariff_plan) + ":</b> " + user.getRateplanName() + "<br/>";
            }

            try{
                // A ParseException here drops only the contract-specific part; the lines built
                // before it are kept.
                switch(user.getContractType()){
                    case POSTPAID:
	                    description += "<b>" + mContext.getString(R.string.user_info_card_unbilled) + ":</b> " + consult.getUnbilledUsageFormattedWithTaxInfo();
                        break;
                    case PREPAID:
                        description += "<b>" + mContext.getString(R.string.user_info_card_remaining_credit) + ":</b> €" + user.getRemainingCreditFormatted();
                        if(!"".equals(user.getCreditExpirationDate())) {
                            description += "<br/><b>" + mContext.getString(R.string.user_info_card_credit_expiration) + ":</b> " + user.getCreditExpirationDate();
                        }
                }
            } catch (ParseException e){
            }

            userCard.setDescription(description);

        } catch(Exception e){
            userCard = null;
        }
        return userCard;
    }

	/**
	 * Deletes any existing no-data placeholder first, so the feed holds at most one from this
	 * call.
	 */
	public void addNoConsultDataCoaster() {
		mFeedViewmodel.deleteCardsForType(new int[]{ViewConstants.CARD_CONSULT_NO_DATA});
        NoConsultCard card = new NoConsultCard();
        mFeedViewmodel.addCard(card);
    }

    /**
     * Records an analytics event, sets every stored card of the consult to priority -1, then
     * notifies listeners.
     */
    public void restorePriorityForConsult(Consult consult){
        ServiceProvider.get(AnalyticsService.class).trackEvent("consult", "cards", "auto", 1L);
        List<ConsultCard> consultCards = getConsultCardsForConsult(consult);
        BatchJob<ConsultCard> consultCardBatchJob = new BatchJob<ConsultCard>(DatabaseManager.getInstance(), mConsultCardRepo, 2, consultCards.size(), true);
        for (ConsultCard card : consultCards){
            card.setPriority(-1);
            consultCardBatchJob.add(card);
        }
        consultCardBatchJob.flush();

        firePropertyChanged(ConsultViewModel.KEY_CARDS_LIST_UPDATED, null);
    }

    @Nullable
    private ErrorResponse parseErrorJson(@NonNull RetrofitError error){
        ErrorResponse errorResponse = null;

        try {
            errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
            if(errorResponse.message == null || errorResponse.code == null){
                ServiceProvider.get(LoggingService.class).log(TAG, "consult failed, error json has invalid values !!! consult will show general failure");
                errorResponse = null;
            }
        } catch (Exception e){
            ServiceProvider.get(LoggingService.class).log(TAG, "consult failed, failed to parse error json.");
            errorResponse = null;
        }

        return errorResponse;
    }

	/**
	 * Stores the flag and fires KEY_HAS_FIRST_INVOICE_UPDATED. When it is true, both placeholder
	 * types are removed before one NoFirstInvoiceConsultCard is added, so they don't pile up.
	 */
	private void setHasNoFirstInvoice(boolean hasFirstInvoice){
		mCallPreferenceManager.setHasFirstInvoice(hasFirstInvoice);
		firePropertyChanged(KEY_HAS_FIRST_INVOICE_UPDATED, hasFirstInvoice);
		if(hasFirstInvoice){
			deleteNoConsultdataCoasters();
			NoFirstInvoiceConsultCard card = new NoFirstInvoiceConsultCard();
			mFeedViewmodel.addCard(card);
		}

	}

	private void deleteNoConsultdataCoasters() {
		mFeedViewmodel.deleteCardsForType(new int[]{ViewConstants.CARD_CONSULT_NO_DATA, ViewConstants.CARD_CONSULT_NO_FIRST_INVOICE});
	}

	/**
	 * Reads back the flag stored by setHasNoFirstInvoice.
	 */
	public boolean hasNoFirstInvoice() {
		return mCallPreferenceManager.hasFirstNoInvoice();
	}

	private void handleErrorResponse(@NonNull ErrorResponse response) {
		// Code is non-null here because parseErrorJson rejects responses without one.
		if(response.code.equals("2001")){
			setHasNoFirstInvoice(true);
		}
	}

	/**
	 * For app versions up to 10, cards without a type (-1) are marked as backend cards.
	 */
	private void importConsultCardFromOldVersion() {
		// On version codes up to 10, each card is written back, and cards typed -1 become type 2
		// first. If the package can't be found, the import is skipped.
		try {
			int currentAppVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),0).versionCode;
			if (currentAppVersion <= 10){
				List<ConsultCard> allConsultCards = mConsultCardRepo.findAll();
				for(ConsultCard card : allConsultCards){
					if (card.getType()==-1){
						card.setType(2);
					}
					mConsultCardRepo.update(card);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
	}
}
