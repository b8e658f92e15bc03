package com.base.consult.data.card;

import com.obravia.android.bindable.adapters.IBindable;
import com.obravia.android.orm.annotation.Column;
import com.obravia.android.orm.annotation.PrimaryKey;
import com.obravia.android.orm.base.BaseEntity;

/**
 * The stored columns of a feed card. The table belongs to {@link DbCard}; the "type" column tells
 * which DbCard subclass a row is read back as.
 */
public abstract class CprCard implements BaseEntity, IBindable {

    @Column
    @PrimaryKey(generate = true)
    private int id;

    @Column
    private int type;

    /**
     * Flagged instead of deleting the row; flagged cards are hidden from the feed.
     */
    @Column
    private boolean deleted;

    /**
     * Epoch milliseconds; the feed shows the newest first.
     */
    @Column
    private long creationDate = System.currentTimeMillis();

    /**
     * 1 once the card shows its back face; 0 otherwise.
     */
    @Column
    private int state;

    @Column
    private String title = "";

    @Column
    private String description = "";

    /**
     * The card's data as JSON, parsed by {@link DbCard#onLoadedFromDb()}.
     */
    @Column
    private String config = "";

    public CprCard() {
    }

    public CprCard(String title, String description, int type, String config) {
        this.title = title;
        this.description = description;
        this.type = type;
        this.config = config;
    }

    @Override
    public String getId() {
        // Reads "0" until the card is stored.
        return String.valueOf(id);
    }

    public int getType() {
        return type;
    }

    public String getConfig() {
        return config;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The layout the feed inflates for this card.
     */
    public abstract int getCardLayout();

    @Override
    public abstract int getViewType();
}
