/*
 * Database repository for TopUp records that returns them as a cursor-backed collection, newest
 * first by the "date" column.
 */
package com.base.consult.module.data;

import android.database.Cursor;

import com.obravia.android.collections.observable.CursorCollection;
import com.obravia.android.orm.base.BaseDatabaseManager;
import com.obravia.android.orm.base.BaseRepository;
import com.obravia.android.orm.util.Order;
import com.obravia.android.orm.util.OrderBy;
import com.base.consult.module.model.TopUp;

public class TopUpRepo extends BaseRepository<TopUp> {
    public TopUpRepo(final BaseDatabaseManager databaseManager) {
        super(databaseManager);
    }

    /**
     * Queries all rows in descending date order. The cursor is wrapped without being closed here,
     * so the returned collection reads through it.
     */
    public CursorCollection<TopUp> getOrderedTopups(){
        Cursor c = cursorFindAll(OrderBy.create("date", Order.DESC));
        CursorCollection<TopUp> items = new CursorCollection<>(this, c);
        return items;

    }
}
