/*
 * Single-value payload. creditRemaining is a primitive float, so it defaults to 0 and is never
 * null.
 */
package com.base.consult.module.cards;

public class TopupThresholdCreditBelowData {
    public float creditRemaining;

    public TopupThresholdCreditBelowData(float creditRemaining) {
        this.creditRemaining = creditRemaining;
    }
}
