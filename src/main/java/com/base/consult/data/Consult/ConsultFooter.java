package com.base.consult.data.Consult;

import com.obravia.android.orm.annotation.Column;
import com.obravia.android.orm.annotation.Entity;
import com.obravia.android.orm.annotation.PrimaryKey;
import com.obravia.android.orm.base.BaseEntity;
import com.base.consult.data.database.repo.ConsultFooterRepo;

/**
 * Same as {@link Consult}
 * You had to set message and consult id, otherwise the information footer would not linked to any
 * consult card and will be not shown
 */
@Entity(repositoryClass = ConsultFooterRepo.class)
public class ConsultFooter implements BaseEntity {

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_MESSAGE = "message";
    public static final String COLUMN_CONSULT_ID = "consultId";

    /**
     * Generated unique id, to prevent double cards, etc
     */
    @Column
    @PrimaryKey(generate = true)
    private int id;

    /**
     * The html formatted message, should be processable by Html#fromHtml within your application
     */
    @Column
    private String message = "";

    /**
     * ConsultId
     * Set this id by using the id from {@link Consult#getId()}
     */
    @Column
    private String consultId = "";

    /**
     * Needed for repository class
     */
    public ConsultFooter() {
    }

    /**
     * Use this constructor within your api implementation
     *
     * @param message   The html formatted message, should be processable by Html#fromHtml
     * @param consultId The consultId which should link to the consult card this footer should
     *                  be display
     */
    public ConsultFooter(String message, String consultId) {
        // Null is stored as given and replaces the "" defaults.
        this.message = message;
        // The link to a card is by string, so it must equal Consult#getId() exactly, e.g. "7".
        this.consultId = consultId;
    }

    @Override
    public String getId() {
        // Converted to a string for BaseEntity; it reads "0" until an id has been set. A footer
        // links to a Consult by comparing this form of the id.
        return String.valueOf(id);
    }

    /**
     * Get the saved message
     *
     * @return A html formatted message, should be processable by Html#fromHtml within your application
     */
    public String getMessage() {
        // Can be null when the constructor was given null.
        return message;
    }

}
