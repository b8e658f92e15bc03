/*
 * Plain holder serialized to JSON as the new-invoice card's config. The fields default to zero and
 * empty strings, but the only constructor sets all three.
 */
package com.base.consult.module.cards;

public class InvoiceNewCardData {
    public float amount = 0;
    public String dueDate = "";
    public String invoiceId = "";

    public InvoiceNewCardData(float amount, String dueDate, String invoiceId) {
        this.amount = amount;
        this.dueDate = dueDate;
        this.invoiceId = invoiceId;
    }

}
