/*
 * Card prompting an opt-in that needs no per-card input. Its only constructor stores, with an
 * empty title and body, the JSON of an empty InvoiceOptinCardData as config. The overrides supply
 * the view type, the layout and the type name.
 */
package com.base.consult.module.cards;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.utils.GsonParser;
import com.base.consult.view.ViewConstants;

public class InvoiceOptinCard extends DbCard<InvoiceNewCardData> {

    public InvoiceOptinCard() {
        super("", "",
                ViewConstants.CARD_INVOICE_OPTIN,
                GsonParser.get().GsonDataToString(new InvoiceOptinCardData()));
    }

    @Override
    public int getViewType() {
        return ViewConstants.CARD_INVOICE_OPTIN;
    }

    @Override
    public int getCardLayout() {
        return R.layout.card_invoice_optin;
    }

    @Override
    public String getCoasterTypeName() {
        return "invoices/einvoice";
    }

}
