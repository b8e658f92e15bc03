/*
 * Body of the consult response: optional cards, an unbilled-usage string and footnotes. validate
 * checks only the cards, so a null list passes, and otherwise the first card whose validate fails
 * makes the whole response fail.
 */
package com.base.consult.data.api.consult;

import com.base.consult.data.api.ApiResponse;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ConsultResponse extends ApiResponse {
    @Nullable
    public List<ConsultResponseCard> cards;
    @Nullable
    public String unbilledUsage;
    @Nullable
    public String[] footnotes;

    @Override
    public boolean validate() {
        if (cards != null) {
            for (ConsultResponseCard card : cards) {
                if (!card.validate()) return false;
            }
        }

        return true;
    }
}
