/*
 * Card model for the consult state without a first invoice: it passes its type constant and an
 * empty string to DbCard and names its layout and the noconsultinvoice type name.
 */
package com.base.consult.view.cards.Consult;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

public class NoFirstInvoiceConsultCard extends DbCard<Object> {

    public NoFirstInvoiceConsultCard() {
        super(ViewConstants.CARD_CONSULT_NO_FIRST_INVOICE, "");
    }

    @Override
    public int getCardLayout() {
        return R.layout.card_no_first_invoice_consult_data;
    }

    @Override
    public String getCoasterTypeName() {
        return "noconsultinvoice";
    }
}
