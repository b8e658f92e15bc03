/*
 * Persistent record of one account as stored by the ORM, holding identity, plan, credit, contract
 * and payment details, with getters that supply defaults and formatted text for display. Two array
 * fields sit beside JSON columns: each JSON setter parses its text into the array and each array
 * setter writes JSON back, so text and array stay paired as long as these setters are used. The
 * parentId column marks the master user, which UserRepo looks up with a parentId of -1.
 */
package com.base.consult.data.user;

import com.obravia.android.orm.annotation.Column;
import com.obravia.android.orm.annotation.Entity;
import com.obravia.android.orm.annotation.PrimaryKey;
import com.obravia.android.orm.annotation.Version;
import com.obravia.android.orm.base.BaseEntity;
import com.base.consult.data.api.TokenManager;
import com.base.consult.user.UserPaymentAlias;
import com.base.consult.user.UserTopupAmount;
import com.base.consult.utils.GsonParser;
import com.base.consult.utils.PhoneUtils;

import java.text.ParseException;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Entity(repositoryClass = UserRepo.class)
public class User implements BaseEntity {

    /**
     * Column name constants used by UserRepo filters; each must match the persisted column name
     * for lookups such as getMasterUser and getMe to find rows.
     */
    public static final String COLUMNID = "_id";
    public static final String COLUMN_FIRST_NAME = "firstName";
    public static final String COLUMN_LAST_NAME = "lastName";
    public static final String COLUMNPHONENUMBER = "phoneNumber";
    public static final String COLUMNTOKEN = "token";
    public static final String COLUMNCONTRACTTYPE = "contractType";
    public static final String COLUMNRAWPLANCODE = "rawRateplanCode";
    public static final String COLUMNPLANCODE = "rateplanCode";
    public static final String COLUMNPLANNAME = "rateplanName";
    public static final String COLUMNREMAININGCREDIT = "remainingCredit";
    public static final String COLUMNOUTSTANDINGBALANCE = "outstandingBalance";
    public static final String COLUMNPARENTID = "parentId";
    public static final String COLUMN_MASTER_ACCOUNT_HOLDER = "masteraccountHolder";
    public static final String COLUMN_EMAILADDRESS = "emailAddress";

    @Column
    @PrimaryKey(generate = true)
    private int id;

    @Column
    private String contractType;

    @Column
    private boolean masteraccountHolder;

    @Column(version = @Version(since = 1400))
    private String customerType;

    @Column
    private String phoneNumber = "";

    @Column
    private String firstName = "";
    @Column
    private String lastName = "";

    @Column
    private String token = "";

    @Column
    private Integer rateplanCode = 0;

    @Column
    private String rawRateplanCode = "";

    @Column
    private String rateplanName = "";

    /**
     * Defaults to -1, the same value getRemainingCredit returns for a null.
     */
    @Column
    private Float remainingCredit = -1f;

    @Column
    private Float outstandingBalance = 0f;

    @Column
    private String creditExpirationDate = "";

    @Column
    private Float max = 0f;

    @Column
    private Float min = 0f;

    /**
     * Starts at 0, which isValid treats as not valid until another value is set.
     */
    @Column
    private Long msisdn = 0l;

    @Column
    private String amountJson = "";

    @Column
    String aliassesJson = "";

    @Column
    private String emailAddress;

    /**
     * Non-null by annotation and initialised to empty text; the matching setters also take
     * non-null values.
     */
    @NotNull
    @Column(version = @Version(since = 3))
    private String previousCreditCardBrand = "";

    @NotNull
    @Column(version = @Version(since = 3))
    private String previousCreditCardNr = "";
    
    @NotNull
    @Column(version = @Version(since = 3))
    private String previousCreditCardExpDate = "";
    
    @Column
    private boolean ereloadAllowed;
    
    @Column
    private boolean automaticPaymentEnabled;

    @Column(version = @Version(since = 1400))
    private String invoiceType = "";

    /**
     * Left null by the no-argument constructor; MasterUser sets it to -1 through the long
     * constructor.
     */
    @Column
    private Long parentId;
    private UserTopupAmount[] mUserAmounts;
    private UserPaymentAlias[] aliasses;

    public User() {
    }

    public User(long parentId) {
        this.parentId = parentId;
    }

    @Override
    public String getId() {
        return String.valueOf(this.id);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPhoneNumber(String pPhoneNumber) {
        this.phoneNumber = pPhoneNumber;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setRawRateplanCode(String pRawRateplanCode) {
        this.rawRateplanCode = pRawRateplanCode;
    }

    public void setRateplanName(String pRateplanName) {
        this.rateplanName = pRateplanName;
    }

    public void setContractType(String pContractType) {
        this.contractType = pContractType;
    }

    public void setRemainingCredit(Float pRemainingCredit) {
        this.remainingCredit = pRemainingCredit;
    }

    public void setOutstandingBalance(Float pOutstandingBalance) {
        this.outstandingBalance = pOutstandingBalance;
    }

    public void setMasteraccountHolder(boolean pMasteraccountHolder) {
        this.masteraccountHolder = pMasteraccountHolder;
    }

    public boolean isMaster() {
        return masteraccountHolder;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public float getRemainingCredit() {
        return (remainingCredit == null) ? -1f : remainingCredit;
    }

    /**
     * Replaces a null credit with 0 in the field itself before formatting; the German locale gives
     * a comma separator and two decimals, so 12.5 becomes "12,50" and 3.456 becomes "3,46".
     */
    public String getRemainingCreditFormatted() {
        if (remainingCredit == null) {
            remainingCredit = 0f;
        }
        String formatted = String.format(Locale.GERMAN, "%.2f", remainingCredit);
        return formatted;
    }

    @NotNull
    public Float getOutstandingBalance() {
        return (outstandingBalance == null) ? 0f : outstandingBalance;
    }

    /**
     * Formats through getOutstandingBalance, which maps null to 0, so a balance of 7 becomes
     * "7,00".
     */
    public String getOutstandingBalanceFormatted() {
        if (getOutstandingBalance() == null) {
            outstandingBalance = 0f;
        }
        String formatted = String.format(Locale.GERMAN, "%.2f", getOutstandingBalance());
        return formatted;
    }

    public String getName() {
        // trim removes the joining space when one part is empty, so a first name alone comes back
        // without a trailing space.
        String name = getFirstName() + " " + getLastName();
        return name.trim();
    }

    /**
     * Throws ParseException when the stored contract type is null, empty or anything other than
     * exactly "POSTPAID" or "PREPAID"; getRawContractType reads it without parsing.
     */
    public ContractType getContractType() throws ParseException {
        return User.ContractType.parse(contractType);
    }

    public String getRawContractType() {
        return contractType;
    }

    public String getPhoneNumberFormatted() {
        String phone = getPhoneNumber();
        // Adds a leading plus when missing, so "3212345678" becomes "+3212345678" before
        // PhoneUtils formats it.
        if (!phone.startsWith("+")) {
            phone = "+" + phone;
        }

        return PhoneUtils.formatNumber(phone);
    }

    public String getRateplanName() {
        return rateplanName;
    }

    public void setCustomerType(String customerType) {
        this.customerType = customerType;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String getEmailAddress() {

        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public Float getMax() {
        return max;
    }

    public void setMax(Float max) {
        this.max = max;
    }

    public Float getMin() {
        // Clamps the lower bound to at least 1.0, so the default 0 and a stored 0.5 both read as
        // 1.0, while 2.5 is returned unchanged.
        return min < 1.0f ? 1.0f : min;
    }

    public void setMin(Float min) {
        this.min = min;
    }

    public String getCreditExpirationDate() {
        return creditExpirationDate;
    }

    public void setCreditExpirationDate(String creditExpirationDate) {
        this.creditExpirationDate = creditExpirationDate;
    }

    public Long getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(Long msisdn) {
        this.msisdn = msisdn;
    }

    public void setAmountJson(String amountJson) {
        this.amountJson = amountJson;

        // Null or empty JSON leaves mUserAmounts as it was, and a parse error is caught with the
        // same result, while amountJson still takes the new text.
        if (amountJson != null && amountJson.length() > 0) {
            try {
                mUserAmounts = GsonParser.get().parseFromJsonString(amountJson, UserTopupAmount[].class);
            } catch (Exception e) {
            }
        }
    }

    @Nullable
    public UserTopupAmount[] getmUserAmounts() {
        return mUserAmounts;
    }

    public void setmUserAmounts(@Nullable UserTopupAmount[] mUserAmounts) {
        this.mUserAmounts = mUserAmounts;
        // Serialises the array back into amountJson so the persisted column follows the in-memory
        // value.
        this.amountJson = GsonParser.get().GsonDataToString(mUserAmounts);
    }

    public void setAliassesJson(String aliassesJson) {
        this.aliassesJson = aliassesJson;

        // Same rules as setAmountJson: null, empty or unparsable JSON keeps the previous aliasses
        // array.
        if (aliassesJson != null && aliassesJson.length() > 0) {
            try {
                aliasses = GsonParser.get().parseFromJsonString(aliassesJson, UserPaymentAlias[].class);
            } catch (Exception e) {
            }
        }
    }

    @Nullable
    public UserPaymentAlias[] getAliasses() {
        return aliasses;
    }

    public void setAliasses(@Nullable UserPaymentAlias[] mAliasses) {
        this.aliasses = mAliasses;
        // Keeps aliassesJson in step with the array for persistence.
        this.aliassesJson = GsonParser.get().GsonDataToString(aliasses);
    }

    public boolean isEreloadAllowed() {
        return ereloadAllowed;
    }

    public void setEreloadAllowed(boolean ereloadAllowed) {
        this.ereloadAllowed = ereloadAllowed;
    }

    public boolean isAutomaticPaymentEnabled() {
        return automaticPaymentEnabled;
    }

    public void setAutomaticPaymentEnabled(boolean automaticPaymentEnabled) {
        this.automaticPaymentEnabled = automaticPaymentEnabled;
    }

    @NotNull
    public String getPreviousCreditCardExpDate() {
        return previousCreditCardExpDate;
    }

    public void setPreviousCreditCardExpDate(@NotNull String previousCreditCardExpDate) {
        this.previousCreditCardExpDate = previousCreditCardExpDate;
    }

    @NotNull
    public String getPreviousCreditCardNr() {
        return previousCreditCardNr;
    }

    public void setPreviousCreditCardNr(@NotNull String previousCreditCardNr) {
        this.previousCreditCardNr = previousCreditCardNr;
    }

    @NotNull
    public String getPreviousCreditCardBrand() {
        return previousCreditCardBrand;
    }

    public void setPreviousCreditCardBrand(@NotNull String previousCreditCardBrand) {
        this.previousCreditCardBrand = previousCreditCardBrand;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public boolean isValid() {
        // Unboxes msisdn, so the user counts as valid only once a non-zero value is set.
        return msisdn != 0;
    }

    public boolean hasValidLoginToken() {
        // Checks the shared TokenManager rather than this user's own token field.
        return TokenManager.getInstance().hasToken();
    }

    public boolean isBusinessCustomer() {
        // Exact, case-sensitive match; a null customerType yields false.
        return "BUSINESS".equals(customerType);
    }

    public String getRawRateplanCode() {
        return rawRateplanCode;
    }

    /**
     * Values for the contractType column; parse accepts only the exact constant names and reports
     * error offset 0 for every failure.
     */
    public enum ContractType {
        POSTPAID, PREPAID;

        public static ContractType parse(String e) throws ParseException {
            if (e == null || "".equals(e)) {
                throw new ParseException("Can't parse " + e, 0);
            }

            if (e.equals("POSTPAID")) {
                return POSTPAID;
            } else if (e.equals("PREPAID")) {
                return PREPAID;
            }

            throw new ParseException("Can't parse " + e, 0);
        }
    }

}
