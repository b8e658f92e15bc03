/*
 * Holds a select's where filter and sort terms as mutable state; the setters return this for
 * chaining.
 */
package com.obravia.android.orm.query;

import com.obravia.android.orm.query.filter.Filter;
import com.obravia.android.orm.util.OrderBy;

/**
 * A select over one repository's table, started with
 * {@link com.obravia.android.orm.base.BaseRepository#startQuery()}.
 */
public class Query {

    private Filter mWhereFilter;
    /**
     * Starting empty rather than null means a query without setOrderBys has no sort terms.
     */
    private OrderBy[] mOrderBys = new OrderBy[0];

    /**
     * Null selects every row.
     */
    public Query setWhereFilter(Filter whereFilter) {
        mWhereFilter = whereFilter;
        return this;
    }

    public Query setOrderBys(OrderBy... orderBys) {
        // Keeps the caller's array itself; a call with no arguments gives an empty array.
        mOrderBys = orderBys;
        return this;
    }

    public Filter getWhereFilter() {
        return mWhereFilter;
    }

    public OrderBy[] getOrderBys() {
        return mOrderBys;
    }
}
