/*
 * Card for an accepted invoice payment. The data object is serialized into the stored config and
 * is also handed to setParseConfig. The no-arg constructor does neither, and the view type, layout
 * and type name come from the overrides.
 */
package com.base.consult.module.cards;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.utils.GsonParser;
import com.base.consult.view.ViewConstants;

public class InvoicePaymentAcceptedCard extends DbCard<InvoicePaymentAcceptedCardData>{

    public InvoicePaymentAcceptedCard(){
    }

    public InvoicePaymentAcceptedCard(InvoicePaymentAcceptedCardData invoicePaymentAcceptedCardData) {
        super("","",ViewConstants.CARD_INVOICE_PAYMENT_ACCEPTED, GsonParser.get().GsonDataToString(invoicePaymentAcceptedCardData));
        // Stores the same object that was just serialized, so the string and the parsed forms
        // start out matching.
        setParseConfig(invoicePaymentAcceptedCardData);
    }

    @Override
    public int getCardLayout() {
        return R.layout.card_payment_accepted;
    }

    @Override
    public int getViewType() {
        return ViewConstants.CARD_INVOICE_PAYMENT_ACCEPTED;
    }

    @Override
    public String getCoasterTypeName() {
        return "invoice/payaccept";
    }
}
