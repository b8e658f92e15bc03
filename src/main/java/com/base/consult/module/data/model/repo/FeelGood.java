/*
 * Persists one feel-good message as an ORM row in the FeelgoodV2 table, built from an API message
 * response. The constructor copies the id, parses the three date strings into epoch milliseconds
 * and flattens the image, title, body and button fields. Missing nested objects become empty
 * strings. hasValidDateRange tells whether the current time falls between start and end. mIgnored
 * is the only field with a setter. equals and hashCode compare the content but leave mIgnored out.
 */
package com.base.consult.module.data.model.repo;

import android.support.annotation.NonNull;

import com.obravia.android.orm.annotation.Column;
import com.obravia.android.orm.annotation.Entity;
import com.obravia.android.orm.annotation.PrimaryKey;
import com.obravia.android.orm.base.BaseEntity;
import com.base.consult.module.api.FeelGoodResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;

@Entity(name = "FeelgoodV2", repositoryClass = FeelGoodRepo.class)
public class FeelGood implements BaseEntity {

    @Column
    @PrimaryKey
    private String id;

    @Column
    private long mStartDate;

    @Column
    private long mEndDate;

    @Column
    private long mLastUpdated;

    @Column
    private String mImage1080;

    @Column
    private String mImage720;

    @Column
    private String mImage640;

    @Column
    private String mImage480;

    @Column
    private String mTitle;

    @Column
    private String mBody;

    @Column
    private String mButtonLink;

    @Column
    private String mButtonCopy;

    @Column
    private Boolean mIgnored;

    /**
     * Parses day/month/year plus 24-hour time, using the default time zone and locale. One static
     * instance serves every constructor call.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    public FeelGood() {
        // empty ORM constructor
    }

    public FeelGood(@NonNull FeelGoodResponse.FeelGoodMessageResponse apiResponse) {
        // String.valueOf turns the response id into text, so the primary key is always stored as a
        // string.
        this.id = String.valueOf(apiResponse.id);
        // A string that does not match the pattern leaves the date at 0. A start of 0 never blocks
        // hasValidDateRange, while an end of 0 makes it return false.
        try {
            this.mStartDate = dateFormat.parse(apiResponse.start).getTime();
        } catch (ParseException e) {
            this.mStartDate = 0L;
        }
        try {
            this.mEndDate = dateFormat.parse(apiResponse.end).getTime();
        } catch (ParseException e) {
            this.mEndDate = 0L;
        }
        try {
            this.mLastUpdated = dateFormat.parse(apiResponse.lastUpdated).getTime();
        } catch (ParseException e) {
            this.mLastUpdated = 0L;
        }

        // Each size falls back to empty text only when the image object is absent. A present image
        // object with a null size still stores null.
        this.mImage1080 = apiResponse.data.image != null ? apiResponse.data.image.m1080 : "";
        this.mImage720 = apiResponse.data.image != null ? apiResponse.data.image.m720 : "";
        this.mImage640 = apiResponse.data.image != null ? apiResponse.data.image.m640 : "";
        this.mImage480 = apiResponse.data.image != null ? apiResponse.data.image.m480 : "";
        // The title has no fallback and may be null, unlike the body and the button fields.
        this.mTitle = apiResponse.data.title;
        this.mBody = apiResponse.data.body != null ? apiResponse.data.body : "";
        this.mButtonLink = apiResponse.data.button != null ? apiResponse.data.button.link : "";
        this.mButtonCopy = apiResponse.data.button != null ? apiResponse.data.button.text : "";
        // New messages start out not ignored. After that, only setIgnored changes this flag.
        this.mIgnored = false;
    }

    @NonNull
    @Override
    public String getId() {
        return this.id;
    }

    public String getButtonCopy() {
        return mButtonCopy;
    }

    public String getBody() {
        return mBody;
    }

    public String getImage480() {
        return mImage480;
    }

    public String getImage640() {
        return mImage640;
    }

    public String getImage720() {
        return mImage720;
    }

    public String getImage1080() {
        return mImage1080;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Both bounds are inclusive. With mStartDate 1000 and mEndDate 2000, a clock reading of 2000
     * passes and 2001 fails.
     */
    public boolean hasValidDateRange() {
        return System.currentTimeMillis() >= mStartDate && System.currentTimeMillis() <= mEndDate;
    }

    public long getLastUpdated() {
        return mLastUpdated;
    }

    /**
     * Returns the boxed value, which is null after the no-arg constructor until something assigns
     * it. Unboxing null into a boolean throws.
     */
    public Boolean isIgnored() {
        return mIgnored;
    }

    public void setIgnored(Boolean ignored) {
        this.mIgnored = ignored;
    }

    public String getButtonLink() {
        return mButtonLink;
    }

    public long getStartDate() {
        return mStartDate;
    }

    /**
     * Every stored field except mIgnored is compared, so ignoring a message leaves it equal to a
     * fresh copy built from the same response.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FeelGood feelGood = (FeelGood) o;

        // The primitive dates are compared first. The string fields use null-safe checks, where
        // two nulls count as equal.
        if (mStartDate != feelGood.mStartDate) return false;
        if (mEndDate != feelGood.mEndDate) return false;
        if (mLastUpdated != feelGood.mLastUpdated) return false;
        if (id != null ? !id.equals(feelGood.id) : feelGood.id != null) return false;
        if (mImage1080 != null ? !mImage1080.equals(feelGood.mImage1080) : feelGood.mImage1080 != null)
            return false;
        if (mImage720 != null ? !mImage720.equals(feelGood.mImage720) : feelGood.mImage720 != null)
            return false;
        if (mImage640 != null ? !mImage640.equals(feelGood.mImage640) : feelGood.mImage640 != null)
            return false;
        if (mImage480 != null ? !mImage480.equals(feelGood.mImage480) : feelGood.mImage480 != null)
            return false;
        if (mTitle != null ? !mTitle.equals(feelGood.mTitle) : feelGood.mTitle != null)
            return false;
        if (mBody != null ? !mBody.equals(feelGood.mBody) : feelGood.mBody != null) return false;
        if (mButtonLink != null ? !mButtonLink.equals(feelGood.mButtonLink) : feelGood.mButtonLink != null)
            return false;
        return !(mButtonCopy != null ? !mButtonCopy.equals(feelGood.mButtonCopy) : feelGood.mButtonCopy != null);

    }

    /**
     * Mixes the same fields that equals uses, with the usual 31 multiplier, so equal objects
     * always get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        // Folds each 64-bit long into an int by XOR of its high and low halves. For 4294967301,
        // the high half 1 and the low half 5 give 4.
        result = 31 * result + (int) (mStartDate ^ (mStartDate >>> 32));
        result = 31 * result + (int) (mEndDate ^ (mEndDate >>> 32));
        result = 31 * result + (int) (mLastUpdated ^ (mLastUpdated >>> 32));
        result = 31 * result + (mImage1080 != null ? mImage1080.hashCode() : 0);
        result = 31 * result + (mImage720 != null ? mImage720.hashCode() : 0);
        result = 31 * result + (mImage640 != null ? mImage640.hashCode() : 0);
        result = 31 * result + (mImage480 != null ? mImage480.hashCode() : 0);
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * result + (mBody != null ? mBody.hashCode() : 0);
        result = 31 * result + (mButtonLink != null ? mButtonLink.hashCode() : 0);
        result = 31 * result + (mButtonCopy != null ? mButtonCopy.hashCode() : 0);
        return result;
    }
}
