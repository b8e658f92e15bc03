/*
 * Represents a saved payment card: an alias, a PaymentType, the card number and an expiry string
 * in MMYY form. getExpirationDate converts that four-character string into a Joda DateTime on the
 * 28th of the expiry month, keeping the current time of day. Input it cannot use gives the current
 * moment rather than null.
 */
package com.base.consult.payment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.payment.types.PaymentType;

import org.joda.time.DateTime;

public class Card
{
    @NonNull
    private String           alias;
    @NonNull
    private PaymentType      paymentType;
    @NonNull
    private String           cardNr;
    @NonNull
    private String           expirationDate;
    @Nullable
    private DateTime mParsedDate;

    public Card(@NonNull String alias, @NonNull PaymentType paymentType, @NonNull String cardNr, @NonNull String expirationDate)
    {
        this.alias = alias;
        this.paymentType = paymentType;
        this.cardNr = cardNr;
        this.expirationDate = expirationDate;
    }

    @NonNull
    public String getAlias()
    {
        return alias;
    }

    @NonNull
    public PaymentType getPaymentType()
    {
        return paymentType;
    }

    @NonNull
    public String getCardNr()
    {
        return cardNr;
    }

    @NonNull
    public String getExpirationDateAsString()
    {
        return expirationDate;
    }

    @Nullable
    public DateTime getExpirationDate()
    {
        if (mParsedDate != null)
        {
            return mParsedDate;
        }

        // Only a string of exactly four characters is parsed. Null or any other length returns the
        // current moment.
        if (expirationDate == null || expirationDate.length() != 4)
        {
            return DateTime.now();
        }

        try
        {
            // "0826" gives month 8 and year 26, which becomes 28 August 2026. Day 28 is used
            // because it exists in every month.
            String months = expirationDate.substring(0, 2);
            String years = expirationDate.substring(2, 4);

            int monthInt = Integer.parseInt(months);
            int yearInt = Integer.parseInt(years);

            return DateTime.now().withYear(yearInt + 2000).withMonthOfYear(monthInt).withDayOfMonth(28);
        }
        catch (Exception ex)
        {
            ServiceProvider.get(LoggingService.class).log(this, ex);
            return DateTime.now();
        }
    }


}
