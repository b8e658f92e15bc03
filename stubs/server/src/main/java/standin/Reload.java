// Stand-in for the operator's API server, for tests and local runs; not the real service.
package standin;

/**
 * One top-up row of the history that GET /reload gives; paymentMsisdn is null for a top-up that
 * no known number paid. The public getters are for tests.
 */
public class Reload {

    String paymentMsisdn;
    double amount;
    String targetMsisdn;
    /** dd/MM/yyyy HH:mm:ss */
    String topupDate;
    String origin;
    String initiator;

    public String getPaymentMsisdn() {
        return paymentMsisdn;
    }

    public double getAmount() {
        return amount;
    }

    public String getTargetMsisdn() {
        return targetMsisdn;
    }

    public String getTopupDate() {
        return topupDate;
    }

    public String getOrigin() {
        return origin;
    }
}
