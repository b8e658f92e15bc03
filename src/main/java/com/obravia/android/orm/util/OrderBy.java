package com.obravia.android.orm.util;

/**
 * Sorts a query on one column.
 */
public class OrderBy {

    private final String mColumn;
    private final Order mOrder;

    private OrderBy(String column, Order order) {
        mColumn = column;
        mOrder = order;
    }

    public static OrderBy create(String column, Order order) {
        return new OrderBy(column, order);
    }

    /**
     * The ORDER BY term, e.g. "display_name ASC"; also usable as a ContentResolver sort order.
     */
    public String getSortOrder() {
        return mColumn + " " + mOrder.name();
    }
}
