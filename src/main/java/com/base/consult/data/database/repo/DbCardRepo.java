package com.base.consult.data.database.repo;

import android.database.Cursor;

import com.obravia.android.orm.base.BaseDatabaseManager;
import com.obravia.android.orm.base.BaseRepository;
import com.obravia.android.orm.query.filter.AndFilter;
import com.obravia.android.orm.query.filter.EqualsFilter;
import com.obravia.android.orm.query.filter.InFilter;
import com.obravia.android.orm.util.Order;
import com.obravia.android.orm.util.OrderBy;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.card.DbCard;
import com.base.consult.module.ModuleManager;

import dagger.Lazy;

import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.inject.Inject;

public class DbCardRepo extends BaseRepository<DbCard> {
    private final static String TAG = "base_db_repo";

    @Inject
    protected Lazy<ModuleManager> mModuleManager;

    /**
     * Injection runs inside the constructor, after super. The database context's application must
     * be an ApplicationController, or the cast throws.
     */
    public DbCardRepo(final BaseDatabaseManager databaseManager) {
        super(databaseManager);
        ((ApplicationController) databaseManager.getContext().getApplicationContext()).inject(this);
    }

    /**
     * Returns a cursor over cards that are not flagged deleted and whose type the module manager
     * supports, newest creationDate first.
     */
    public Cursor getCursorAllOrdered() {
        final EqualsFilter notDeleteFilter = new EqualsFilter("deleted", "0");
        // Calling get() here creates the module manager on first use.
        final Set<Integer> allowedCardTypesSet = mModuleManager.get().getSupportedCardTypes().keySet();
        final List<String> allowedCardTypes = new Vector<>(allowedCardTypesSet.size());

        for (Integer key : allowedCardTypesSet) {
            // Types are passed as strings. If no type is supported, the IN list is empty.
            allowedCardTypes.add(String.valueOf(key));
        }
        //limit query to show only DbCards whose type is supported by the module manager
        final InFilter limitTypes = new InFilter("type", allowedCardTypes);

        return query(startQuery()
                .setWhereFilter(new AndFilter(notDeleteFilter, limitTypes))
                .setOrderBys(OrderBy.create("creationDate", Order.DESC)))
                .getCursor();
    }

    @Override
    public DbCard getObjectFromCursor(Cursor c) {
        // A negative type loads as a plain DbCard and never parses its config. Any other type
        // loads as its registered subclass, then parses its config.
        int type = c.getInt(c.getColumnIndex("type"));
        DbCard dbCard;

        if (type >= 0) {
            Class<? extends DbCard> classType = getClassType(type);
            dbCard = getObjectFromCursor(c, classType);
            dbCard.onLoadedFromDb();
        } else {
            dbCard = super.getObjectFromCursor(c);
        }

        return dbCard;
    }

    /**
     * Grab a {@link DbCard} extended class type by the card {@code type} identifier.
     * <p>
     * If the module manager didn't register the specified card type, an error is logged
     * and {@link DbCard} itself is returned.
     *
     * @param cardType the card type identifier
     * @return the class registered for the card type, or {@link DbCard}
     */
    private Class<? extends DbCard> getClassType(final int cardType) {
        final Class<? extends DbCard> c;

        if (mModuleManager.get().getSupportedCardTypes().containsKey(cardType)) {
            c = mModuleManager.get().getSupportedCardTypes().get(cardType);
        } else {
            final LoggingService loggingService = ServiceProvider.get(LoggingService.class);
            loggingService.log(TAG, "ERROR !!!! Couldn't load db card with type " + cardType
                    + ". A card got added with an unknown id. Fall stay a db card. FIX IT NOW !");

            c = DbCard.class;
        }

        return c;
    }

    /**
     * Flag the specified card as deleted and update it, ONLY if the card instance is not null.
     * <p>
     * Flagged deleted cards are excluded from {@link #getCursorAllOrdered()}.
     *
     * @param card the card to be flagged, if null nothing happens
     */
    public void flagDeleted(final DbCard card) {
        if (card != null) {
            card.setDeleted(true);
            update(card);
        }
    }
}
