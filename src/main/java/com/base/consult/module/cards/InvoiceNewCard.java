/*
 * Card for a new invoice, stored as a DbCard whose config is a JSON string that GsonParser builds
 * from the invoice's amount, date and id.
 */
package com.base.consult.module.cards;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.module.models.Invoice;
import com.base.consult.utils.GsonParser;
import com.base.consult.view.ViewConstants;

public class InvoiceNewCard extends DbCard<InvoiceNewCardData> {

    public InvoiceNewCard() {
        super();
    }

    public InvoiceNewCard(Invoice invoiceNew) {

        // The amount is narrowed with floatValue. The invoice's issue date goes into the dueDate
        // field of the data object. Title and body are empty.
        super("", "", ViewConstants.CARD_INVOICE_NEW,
                GsonParser.get().GsonDataToString(new InvoiceNewCardData(invoiceNew.getAmount().floatValue(), invoiceNew.getIssueDate(), invoiceNew.getId())));

    }

    @Override
    public int getViewType() {
        return ViewConstants.CARD_INVOICE_NEW;
    }

    @Override
    public int getCardLayout() {
        return R.layout.card_invoice_new;
    }

    @Override
    public String getCoasterTypeName() {
        return "invoices/newinvoice";
    }

}
