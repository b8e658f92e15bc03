/*
 * Builds the supported payment types once, at construction, from the R.array.paymentTypes string
 * array and keeps them in an observable collection. getPaymentType resolves a brand string against
 * that collection. getMyPaymentCards reads the current user's payment aliases through a lazily
 * supplied UserViewModel. It turns each complete alias with a recognised brand into a Card.
 * monthYearToMs converts an MMYY expiry string into epoch milliseconds.
 */
package com.base.consult.payment;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obravia.android.collections.observable.ArrayListObservable;
import com.obravia.android.collections.observable.IObservableCollection;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.R;
import com.base.consult.data.user.User;
import com.base.consult.payment.types.PaymentType;
import com.base.consult.user.UserPaymentAlias;
import com.base.consult.user.UserViewModel;
import com.google.common.base.Strings;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PaymentManager
{
    public static final String KEY_PREFERRED_PAYMENT_METHOD = "preferredPaymentMethod";
    public static final String KEY_LAST_SUCCESSFUL_METHOD = "lastsuccessfulmethod";
    private static final String TAG = "base_payment_manager";

    @NotNull
    private Context mContext;

    /**
     * Filled once in the constructor and in the order of the resource array. Nothing in this class
     * changes it afterwards.
     */
    private IObservableCollection<PaymentType> mPaymentTypes;

    @NotNull
    private Lazy<UserViewModel> mUserviewmodel;

    public PaymentManager(@NotNull Context context, @NotNull Lazy<UserViewModel> userviewmodel)
    {
        mContext = context;
        // buildPaymentTypes reads resources through mContext, so mContext must be assigned before
        // this call.
        mPaymentTypes = buildPaymentTypes();

        // Held as Lazy, so the UserViewModel is not obtained until getMyPaymentCards calls get().
        mUserviewmodel = userviewmodel;
    }

    private IObservableCollection<PaymentType> buildPaymentTypes()
    {
        // Each entry is compared with the known type constants, and an entry matching none of them
        // is skipped. An entry that appears twice in the array yields two items.
        String[] types = mContext.getResources().getStringArray(R.array.paymentTypes);

        List<PaymentType> list = new ArrayList<PaymentType>(types.length);

        for (String type : types)
        {
            if (type.equals(PaymentType.PAYMENT_TYPE_AMERICAN_EXPRESS))
            {
                list.add(PaymentType.AmericanExpress());
            }
            else if (type.equals(PaymentType.PAYMENT_TYPE_VISA))
            {
                list.add(PaymentType.Visa());
            }
            else if (type.equals(PaymentType.PAYMENT_TYPE_MASTERCARD))
            {
                list.add(PaymentType.MasterCard());
            }
            else if (type.equals(PaymentType.PAYMENT_TYPE_BANCONTACT))
            {
                list.add(PaymentType.BanContact());
            }
            else if (type.equals(PaymentType.PAYMENT_TYPE_BASE_MASTERCARD))
            {
                list.add(PaymentType.BaseMasterCard());
            }
        }

        return new ArrayListObservable<PaymentType>(list);
    }

    public IObservableCollection<PaymentType> getmPaymentTypes()
    {
        return mPaymentTypes;
    }

    @Nullable
    public PaymentType getPaymentType(@NotNull String input)
    {
        // Scans linearly and returns the first item whose equals accepts the raw input string. If
        // no item matches, it returns null.
        for (int i = 0; i < mPaymentTypes.size(); i++)
        {
            PaymentType paymentType = mPaymentTypes.getItem(i);
            if (paymentType.equals(input))
            {
                return paymentType;
            }
        }
        return null;
    }

    /**
     * Turns an MMYY string into milliseconds for the last moment-free day of that month, or the
     * current time if the string cannot be used.
     */
    private long monthYearToMs(@NotNull String input)
    {
        if (input.length() == 4)
        {
            String strMonth = input.substring(0, 2);
            String strYears = input.substring(2, 4);
            try
            {
                Integer years = Integer.parseInt(strYears);
                years = years + 2000;
                Integer months = Integer.parseInt(strMonth);
                // GregorianCalendar months are zero-based and the calendar is lenient, so day 0
                // rolls back one day. For "0826", month index 8 is September, and day 0 becomes 31
                // August 2026 at midnight local time. That is the last day of the expiry month.
                Calendar cld = new GregorianCalendar(years, months, 0);
                return cld.getTimeInMillis();
            }
            catch (NumberFormatException ex)
            {
                // Non-digit characters fall through to the current-time fallback below.
                ServiceProvider.get(LoggingService.class).log(TAG, "Can't parse months and year credit expire date because it can't be parsed to an integer: " + input);
            }
        }
        else
        {
            ServiceProvider.get(LoggingService.class).log(TAG, "Can't parse previous credit expire date as length is : " + input.length());
        }

        // This is reached for any input of the wrong length or with a failed parse.
        return System.currentTimeMillis();
    }

    @NonNull
    public List<Card> getMyPaymentCards()
    {
        // The user is read on every call, so the list always reflects the user's current aliases.
        User oldUser = mUserviewmodel.get().getUser();
        List<Card> output = new ArrayList<>();
        if (oldUser.getAliasses() != null && oldUser.getAliasses().length > 0)
        {
            for (UserPaymentAlias alias : oldUser.getAliasses())
            {
                // An alias that is missing any one of the number, brand, expiry or alias name is
                // skipped.
                if (Strings.isNullOrEmpty(alias.getCardNumber()) || Strings.isNullOrEmpty(alias.getBrand()) || Strings.isNullOrEmpty(alias.getExpirationData()) || Strings.isNullOrEmpty(alias.getAlias()))
                {
                    continue;
                }

                // An unrecognised brand is dropped without logging. The list can therefore be
                // shorter than the alias array, or empty.
                PaymentType pt = getPaymentType(alias.getBrand());
                if (pt != null)
                {
                    output.add(new Card(alias.getAlias(), pt, alias.getCardNumber(), alias.getExpirationData()));
                }
            }
        }
        return output;
    }
}
