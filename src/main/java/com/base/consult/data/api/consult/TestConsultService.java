/*
 * Implements IConsultService with no network call: it builds a fixed ConsultResponse holding one
 * card without usageStats and hands it to the callback.
 */
package com.base.consult.data.api.consult;

import com.base.consult.data.api.callback.AuthenticationCallback;

import java.util.ArrayList;
import java.util.List;

public class TestConsultService implements IConsultService {
    @Override
    public void getConsultCards(AuthenticationCallback<ConsultResponse> callback) {
        //step 1, create data
        ConsultResponse data = new ConsultResponse();
        data.unbilledUsage = "unbilled usage";

        List<ConsultResponseCard> list = new ArrayList<>();

        ConsultResponseCard consultResponseCard = new ConsultResponseCard();
        consultResponseCard.title = "test data title";
        consultResponseCard.description = "test data desc";
        consultResponseCard.dateInfo = "test date info";
        consultResponseCard.extraInfo = "test extra info";

        list.add(consultResponseCard);

        data.cards = list;

        //step 2, call callback
        callback.onSuccess(data, null);
    }
}
