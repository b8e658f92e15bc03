/*
 * Owns the feed's card storage, wrapping the DbCard repository with queries, inserts, updates and
 * deletes. Most operations that change visible cards fire KEY_FEED_UPDATED so listening views
 * reload: addCard (when it stores a card), addCards, deleteCard, both bulk deletes and
 * deleteAllCards, plus forceRefreshFeed, which only notifies. forceDeleteCard and updateCard write
 * without notifying. Queries return CursorCollections over live cursors; every call opens a new
 * cursor, which the caller must close.
 */
package com.base.consult.view.feed;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.obravia.android.collections.observable.CursorCollection;
import com.obravia.android.collections.observable.IObservableCollection;
import com.obravia.android.orm.query.filter.AndFilter;
import com.obravia.android.orm.query.filter.EqualsFilter;
import com.obravia.android.orm.query.filter.InFilter;
import com.obravia.android.orm.util.BatchJob;
import com.obravia.android.orm.util.Order;
import com.obravia.android.orm.util.OrderBy;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.analytics.AnalyticsService;
import com.obravia.android.viewmodel.BaseViewModel;
import com.base.consult.data.card.DbCard;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.data.database.repo.DbCardRepo;
import com.base.consult.module.ModuleManager;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FeedViewModel extends BaseViewModel {

    private static final String TAG = "base_feed";
    /**
     * Property name of the change event that FeedView listens for.
     */
    public static final String KEY_FEED_UPDATED = "feed_updated";

    private Context mContext;
    private DbCardRepo mCardRepo;
    private ModuleManager mModuleManager;

    public FeedViewModel(Context context, ModuleManager moduleManager) {
        this.mContext = context;
        this.mModuleManager = moduleManager;

        init();
    }

    private void init() {
        this.mCardRepo = (DbCardRepo) DatabaseManager.getInstance().getRepository(DbCard.class);
    }

    /**
     * Builds a fresh cursor over the repository's ordered query on every call. FeedView closes the
     * previous one when it replaces its collection.
     */
    public IObservableCollection<DbCard> getAll() {
        return new CursorCollection<DbCard>(mCardRepo, mCardRepo.getCursorAllOrdered());
    }

    public void forceRefreshFeed() {
        firePropertyChanged(KEY_FEED_UPDATED, null);
    }

    /**
     * The card's exact runtime class must be among the values of the supported-types map. An
     * unsupported card is dropped with no store and no event.
     */
    public void addCard(@NotNull DbCard card) {
        // only cards of a type supported by the active modules are stored
        if(mModuleManager.getSupportedCardTypes().containsValue(card.getClass())) {
            mCardRepo.add(card);
            firePropertyChanged(KEY_FEED_UPDATED, card);
        }
    }

    /**
     * Null entries are skipped and there is no supported-type check. The update event fires once
     * after the batch is flushed, carrying the whole list, even when that list is empty.
     */
    public void addCards(@NotNull List<? extends DbCard> cards) {
        BatchJob<DbCard> batchJob = new BatchJob<DbCard>(DatabaseManager.getInstance(), mCardRepo, 3, cards.size(), true);
        for (DbCard card : cards) {
            if (card != null) {
                batchJob.add(card);
            }
        }
        batchJob.flush();
        firePropertyChanged(KEY_FEED_UPDATED, cards);
    }

    /**
     * A soft delete: the card is flagged as deleted rather than removed, then told through
     * onDeleted. A null card does nothing and fires no event.
     */
    public void deleteCard(final DbCard card, boolean trackAction) {
        if (card != null) {
            this.mCardRepo.flagDeleted(card);
            card.onDeleted(mContext);
            if(trackAction) {
                // Records an analytics event for the card's type name with the action "deleted"
                // and a value of 1.
                ServiceProvider.get(AnalyticsService.class).trackEvent("feed", card.getCoasterTypeName(), "deleted", 1L);
            }
            firePropertyChanged(KEY_FEED_UPDATED, null);
        }
    }

    /**
     * Removes the row by id outright. No event fires, so open feeds keep showing it until their
     * next reload.
     */
    public void forceDeleteCard(@NonNull DbCard card) {
        mCardRepo.deleteById(card.getId());
    }

    /**
     * Saves changes to an existing card without notifying listeners.
     */
    public void updateCard(DbCard card) {
        if (card != null) {
            mCardRepo.update(card);
        }
    }

    /**
     * Card types become strings for the IN filter on the "type" column: {2, 5} becomes "2" and
     * "5", deleting every card of either type.
     */
    public void deleteCardsForType(final int[] cardTypes) {
        String[] values = new String[cardTypes.length];
        for (int i = 0; i < cardTypes.length; i++) {
            values[i] = String.valueOf(cardTypes[i]);
        }
        InFilter filter = new InFilter("type", values);
        mCardRepo.deleteByFilter(filter);

        firePropertyChanged(KEY_FEED_UPDATED, null);
    }

    /**
     * Null ids are skipped and each remaining id is deleted on its own. One update event fires
     * afterwards, whether or not anything matched.
     */
    public void deleteCardsWithId(@NotNull List<String> cardIdToDelete) {
        for (String cardId : cardIdToDelete) {
            if (cardId != null) {
                mCardRepo.deleteById(cardId);
            }
        }

        firePropertyChanged(KEY_FEED_UPDATED, null);
    }

    public void deleteAllCards() {
        mCardRepo.deleteAll();
        firePropertyChanged(KEY_FEED_UPDATED, null);
    }

    /**
     * Selects cards whose "type" equals the given number as text and whose "deleted" column is
     * "0", newest creationDate first. Type 4 yields type = "4" AND deleted = "0". The caller owns
     * the returned cursor.
     */
    public CursorCollection<? extends DbCard> getVisibleCardsForType(int cardType) {
        EqualsFilter typeFilter = new EqualsFilter("type", String.valueOf(cardType));
        EqualsFilter deletedFilter = new EqualsFilter("deleted", "0");
        AndFilter finalFilter = new AndFilter(typeFilter, deletedFilter);
        Cursor cursor = mCardRepo.cursorByFilter(finalFilter,OrderBy.create("creationDate", Order.DESC));
        CursorCollection<? extends DbCard> result = new CursorCollection<>(mCardRepo, cursor);
        return result;
    }


    /**
     * Uses the same type and not-deleted filter as getVisibleCardsForType but only counts the
     * matches, returning true when the count is above zero.
     */
    public boolean hasVisibleCardsForType(int cardType) {
        EqualsFilter typeFilter = new EqualsFilter("type", String.valueOf(cardType));
        EqualsFilter deletedFilter = new EqualsFilter("deleted", "0");
        AndFilter finalFilter = new AndFilter(typeFilter, deletedFilter);
        return mCardRepo.countBy(mCardRepo.startQuery().setWhereFilter(finalFilter)) > 0;
    }
}
