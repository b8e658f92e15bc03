/*
 * Card for a failed invoice payment. It carries no data, storing an empty config string, and
 * because getViewType is not overridden the view type comes from DbCard.
 */
package com.base.consult.module.cards;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

public class InvoicePaymentExceptionCard extends DbCard {

    public InvoicePaymentExceptionCard(){
        super("","",ViewConstants.CARD_INVOICE_PAYMENT_EXCEPTION,"");
    }

    @Override
    public int getCardLayout() {
        return R.layout.card_payment_exception;
    }

    @Override
    public String getCoasterTypeName() {
        return "invoices/payexception";
    }
}
