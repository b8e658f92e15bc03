package com.base.consult.data.Consult;

import android.support.annotation.NonNull;

import com.obravia.android.orm.annotation.Column;
import com.obravia.android.orm.annotation.Entity;
import com.obravia.android.orm.annotation.PrimaryKey;
import com.obravia.android.orm.base.BaseEntity;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.crashlogging.CrashLoggingService;
import com.base.consult.data.database.repo.ConsultRepo;
import com.base.consult.utils.BtwCleaner;

/**
 * Base bean for this compiled libary
 */
@Entity(repositoryClass = ConsultRepo.class)
public class Consult implements BaseEntity {

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_USER_MSISDN = "userMsisdn";

    /**
     * Generated unique id, to prevent double cards, etc
     */
    @Column
    @PrimaryKey(generate = true)
    private int id;

    /**
     * The users msisdn
     */
    @Column
    private String userMsisdn = "";

    /**
     * A value from the users total unbilled usage
     * You can access this value using {@link #getUnbilledUsage()} or if your api returns a
     * information string as unbilled usage you can print this string using {@link #getUnbilledUsageFormatted()}
     */
    @Column
    private String unbilledUsage = "";

    /**
     * Needed for repository class
     */
    public Consult() {
    }

    /**
     * Use this constructor within your api interface
     *
     * @param userMsisdn The users msisdn
     */
    public Consult(String userMsisdn) {
        this.userMsisdn = userMsisdn;
    }

    /**
     * A generated id, you should only get it but do not set it, it will be generated automatically
     */
    @NonNull
    @Override
    public String getId() {
        // Converts the int key to a string for BaseEntity; it reads "0" until an id has been set.
        return String.valueOf(id);
    }

    /**
     * The users msisdn
     */
    public String getUserMsisdn() {
        return userMsisdn;
    }

    /**
     * If your api returns a unbilled usage value this method converts the returned string into
     * a float value.
     * If this float value could not be parsed 0f is returned
     * You can use this value, within cards, etc
     * If your api return a information string which represents the unbilled usage to users
     * you should access this string by using {@link #getUnbilledUsageFormatted()}
     *
     * @return Current users unbilled usage
     */
    public float getUnbilledUsage() {
        // Null or empty gives 0 without logging; only non-empty text that cannot be parsed is
        // reported.
        if (unbilledUsage != null && !"".equals(unbilledUsage)) {
            // Strip tax info, the euro sign and decimal commas so the value can be parsed as float
            String toParse = BtwCleaner.cleanBtw(unbilledUsage).replace("&euro;", "").replace(",", ".").trim();
            try {
                return Float.parseFloat(toParse);
            } catch (NumberFormatException e) {
                // Report the parse error and fall back to 0
                ServiceProvider.get(CrashLoggingService.class).logException(e);
                return 0;
            }
        }
        return 0;
    }

    /**
     * If your api returns a information string which represents the unbilled usage to users
     * you should access this string by using this method. This makes it possible you to use other formats,
     * for example 120 minuten/sms/mb left, etc.
     * The usage of {@link #getUnbilledUsage()} instead would allow you only access values like 40 euro etc
     * It would also be possible that your user could see different usage values in different apps
     * if you only use {@link #getUnbilledUsage()}
     *
     * @return The unbilled usage (from api) as string
     */
    @NonNull
    public String getUnbilledUsageFormatted() {
        if (unbilledUsage != null && !"".equals(unbilledUsage)) {
            // Null or empty becomes "", so the NonNull contract holds even after
            // setUnbilledUsage(null).
            return BtwCleaner.cleanBtw(unbilledUsage);
        }
        return "";
    }

    /**
     * Same as {@link #getUnbilledUsageFormatted()}
     * Get unbilled usage as formatted string but with tax info end
     *
     * @return Unbilled usage with tax info
     */
    @NonNull
    public String getUnbilledUsageFormattedWithTaxInfo() {
        if (unbilledUsage != null && !"".equals(unbilledUsage)) {
            // Differs from getUnbilledUsageFormatted only in using cleanNumberDot instead of
            // cleanBtw.
            return BtwCleaner.cleanNumberDot(unbilledUsage);
        }
        return "";
    }

    /**
     * Set the unbilled usage
     *
     * @param unbilledUsage The unbilled usage could be 20 euro or something like 120 min. etc
     */
    public void setUnbilledUsage(String unbilledUsage) {
        // Null is accepted; the getters treat it like an empty value.
        this.unbilledUsage = unbilledUsage;
    }

}
