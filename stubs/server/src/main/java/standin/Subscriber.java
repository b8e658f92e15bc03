// Stand-in for the operator's API server, for tests and local runs; not the real service.
package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * One subscriber record as held by the stand-in, read from data.json with Gson; the field names
 * are the data file keys. Money is kept in euro. The public getters are for tests.
 */
public class Subscriber {

    String msisdn;
    String password;
    boolean blocked;
    /** Gone to another operator: may not log in to this app (403 without a code). */
    boolean ported;
    /** Brand name as the app's brand images know it: base, jim, rtl, contact mobile, ay yildiz. */
    String brand;
    /** PREPAID or POSTPAID. */
    String contractType;
    String customerType;
    String firstName;
    String lastName;
    String emailAddress;
    String ratePlanCode;
    String ratePlanName;
    Boolean masterAccountHolder;
    /** Prepaid credit and its expiry (dd/MM/yyyy). */
    volatile Double remainingCredit;
    String creditExpirationDate;
    /** Postpaid balance still to pay. */
    volatile Double outstandingBalance;
    Boolean automaticPaymentEnabled;
    Boolean epaymentAllowed;
    Boolean eReloadAllowed;
    /** Limits for paying this number's invoice (pay authorization and POST /pay). */
    Double min;
    Double max;
    /** Top-up choices; empty means the app's default of one fixed 20. */
    List<TopupAmount> amounts = new ArrayList<>();
    List<PaymentAlias> paymentAliases = new ArrayList<>();
    volatile String invoiceType;
    /** false: /consult answers 403 with code 2001. */
    boolean hasFirstInvoice = true;
    /** Usage not billed yet, in euro, shown by /consult. */
    double unbilledUsage;
    /** Bundles shown as consult cards. */
    List<Usage> bundles = new ArrayList<>();
    /** Data guard usage (national and roaming); either may be absent. */
    DataGuard dataGuard;
    List<Invoice> invoices = new ArrayList<>();

    public String getMsisdn() {
        return msisdn;
    }

    public String getContractType() {
        return contractType;
    }

    public Double getRemainingCredit() {
        return remainingCredit;
    }

    public Double getOutstandingBalance() {
        return outstandingBalance;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    boolean isPrepaid() {
        return "PREPAID".equals(contractType);
    }

    boolean isPostpaid() {
        return "POSTPAID".equals(contractType);
    }

    /** One top-up choice, FIXED (amount) or VARIABLE (min to max), as the app's UserTopupAmount. */
    static class TopupAmount {
        String type;
        Integer amount;
        Integer min;
        Integer max;
        String promotion;
    }

    /** A saved card; brand is a payment type name or the provider's id for it, expiry is MMYY. */
    static class PaymentAlias {
        String alias;
        String brand;
        String cardNumber;
        String expirationData;
    }

    /** A usage counter: used out of included (included below 0 means unlimited). */
    static class Usage {
        String name;
        String unit;
        double used;
        double included;
        boolean free;
    }

    static class DataGuard {
        Usage national;
        Usage roaming;
    }

    /** An invoice; the data file gives monthsAgo, the stand-in turns it into issueDate at load. */
    static class Invoice {
        String invoiceNumber;
        String documentId;
        double amount;
        int monthsAgo;
        String issueDate;
    }
}
