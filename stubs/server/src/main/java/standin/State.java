// Stand-in for the operator's API server, for tests and local runs; not the real service.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Everything the stand-in holds, loaded from data.json (the non-transient fields are its keys)
 * and then changed only by the requests. Callers lock on the instance.
 */
final class State {

    static final String DATE = "dd/MM/yyyy";
    static final String DATE_TIME = "dd/MM/yyyy HH:mm:ss";

    /** The subscriber the mobile network identifies, for GET /auth/generate-token. */
    String networkMsisdn;
    /** Version the store page shows, by package id. */
    Map<String, String> storeVersions = new HashMap<>();
    /** Payment types the web payment accepts; others get 406. */
    List<String> paymentTypes = new ArrayList<>();
    /** Application ids (X-Application-Id) whose API is retired: each of their calls gets 410. */
    List<String> retiredApplications = new ArrayList<>();
    /** Top-up origin code by brand id (X-Brand-Id), for the history rows the app adds. */
    Map<String, String> appOrigins = new HashMap<>();
    List<Subscriber> subscribers = new ArrayList<>();
    List<Reload> reloads = new ArrayList<>();
    List<Message> messages = new ArrayList<>();

    private transient Map<String, Subscriber> mByMsisdn;
    private transient Map<String, String> mTokens;
    private transient Map<String, Payment> mPayments;
    private transient SecureRandom mRandom;

    static State load(File dataFile) throws IOException {
        final String json = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        final State state = new Gson().fromJson(json, State.class);
        state.mByMsisdn = new HashMap<>();
        state.mTokens = new HashMap<>();
        state.mPayments = new HashMap<>();
        state.mRandom = new SecureRandom();
        final LocalDate today = LocalDate.now();
        for (Subscriber s : state.subscribers) {
            state.mByMsisdn.put(s.msisdn, s);
            for (Subscriber.Invoice invoice : s.invoices) {
                if (invoice.issueDate == null) {
                    invoice.issueDate = today.minusMonths(invoice.monthsAgo).format(DateTimeFormatter.ofPattern(DATE));
                }
            }
        }
        return state;
    }

    Subscriber subscriber(String msisdn) {
        return msisdn == null ? null : mByMsisdn.get(msisdn.replace("+", ""));
    }

    /** A new token for the msisdn; the msisdn stays logged in with it until the stand-in stops. */
    String issueToken(String msisdn) {
        final String token = randomId();
        mTokens.put(token, msisdn);
        return token;
    }

    /** The subscriber the token was issued to, or null for a missing or unknown token. */
    Subscriber byToken(String token) {
        return token == null ? null : subscriber(mTokens.get(token));
    }

    /** A number may be topped up when it is a prepaid one that isn't blocked nor barred from it. */
    boolean mayTopUp(Subscriber target) {
        return target != null && !target.blocked && target.isPrepaid() && !Boolean.FALSE.equals(target.eReloadAllowed);
    }

    /** A number's invoice may be paid online when it is a postpaid one that allows e-payment. */
    boolean mayPay(Subscriber target) {
        return target != null && !target.blocked && target.isPostpaid() && Boolean.TRUE.equals(target.epaymentAllowed);
    }

    /** The amount must be one of the fixed choices or inside a variable range; no choices means 20. */
    boolean isTopUpAmount(Subscriber target, double amount) {
        if (target.amounts.isEmpty()) {
            return amount == 20;
        }
        for (Subscriber.TopupAmount choice : target.amounts) {
            if ("FIXED".equalsIgnoreCase(choice.type) && choice.amount != null && choice.amount == amount) {
                return true;
            }
            if ("VARIABLE".equalsIgnoreCase(choice.type) && choice.min != null && choice.max != null
                    && amount >= choice.min && amount <= choice.max) {
                return true;
            }
        }
        return false;
    }

    boolean isPayAmount(Subscriber target, double amount) {
        return amount > 0 && (target.min == null || amount >= target.min) && (target.max == null || amount <= target.max);
    }

    Payment openPayment(Payment payment) {
        payment.id = randomId();
        mPayments.put(payment.id, payment);
        return payment;
    }

    /** Removes and returns the open payment, so each payment ends once. */
    Payment closePayment(String id) {
        return mPayments.remove(id);
    }

    /** Applies an accepted payment: a top-up credits the target and adds a history row. */
    void apply(Payment payment) {
        final Subscriber target = subscriber(payment.target);
        if (payment.topUp) {
            target.remainingCredit = cents((target.remainingCredit == null ? 0 : target.remainingCredit) + payment.amount);
            final Reload row = new Reload();
            row.paymentMsisdn = payment.payer;
            row.amount = payment.amount;
            row.targetMsisdn = payment.target;
            row.topupDate = format(new Date(), DATE_TIME);
            row.origin = payment.origin;
            row.initiator = payment.payer;
            reloads.add(row);
        } else {
            target.outstandingBalance = cents((target.outstandingBalance == null ? 0 : target.outstandingBalance) - payment.amount);
        }
    }

    /** The rows the number paid or received, newest first. */
    List<Reload> reloadsOf(String msisdn) {
        final List<Reload> rows = new ArrayList<>();
        for (Reload row : reloads) {
            if (msisdn.equals(row.targetMsisdn) || msisdn.equals(row.paymentMsisdn)) {
                rows.add(row);
            }
        }
        Collections.sort(rows, (a, b) -> Long.compare(time(b.topupDate, DATE_TIME), time(a.topupDate, DATE_TIME)));
        return rows;
    }

    String origin(String brandId) {
        final String key = brandId == null ? "" : brandId.toLowerCase(Locale.ROOT);
        final String origin = appOrigins.get(key);
        return origin != null ? origin : "APP-" + key.toUpperCase(Locale.ROOT);
    }

    private String randomId() {
        final byte[] bytes = new byte[16];
        mRandom.nextBytes(bytes);
        final StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static double cents(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(date);
    }

    /** Milliseconds of the date text, or 0 when it doesn't parse. */
    static long time(String text, String pattern) {
        try {
            return text == null ? 0 : new SimpleDateFormat(pattern, Locale.ROOT).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A web payment between POST /reload or /pay and the link followed on its page. */
    static class Payment {
        String id;
        /** true for a top-up (POST /reload), false for an invoice payment (POST /pay). */
        boolean topUp;
        String payer;
        String target;
        double amount;
        String paymentType;
        String alias;
        String origin;
        Map<String, String> urls = new HashMap<>();
    }

    /** A promo (feel-good) message and whom it is for; data is passed on as it is. */
    static class Message {
        String id;
        String brand;
        List<String> contractTypes = new ArrayList<>();
        String language;
        /** Empty: for every rate plan. */
        List<String> rateplanCodes = new ArrayList<>();
        String start;
        String end;
        String lastUpdated;
        String type;
        JsonObject data;
    }
}
