package com.base.consult.fragment;

import com.base.consult.payment.types.PaymentType;

/**
 * Listener notified when a payment type is selected.
 */
public interface OnPaymentSelectedListener {
    /**
     * Called with the payment type that was selected.
     */
    void onPaymentTypeSelected(PaymentType paymentType);
}
