/*
 * A feed card that stores its FeelGoodCardData as a Gson string and uses the feelgood layout. On
 * deletion it reports to the injected FeelGoodViewmodel.
 */
package com.base.consult.module.data.model;

import android.content.Context;

import com.base.consult.R;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.card.DbCard;
import com.base.consult.module.viewmodel.FeelGoodViewmodel;
import com.base.consult.utils.GsonParser;
import com.base.consult.view.ViewConstants;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class FeelGoodCard extends DbCard<FeelGoodCardData> {

    @Inject
    protected FeelGoodViewmodel mFeelGoodViewmodel;

    /**
     * Used by FeelGoodCard$$InjectAdapter.get, which fills the injected field afterwards.
     */
    public FeelGoodCard() {
    }

    public FeelGoodCard(@NotNull FeelGoodCardData apiResponse) {
        super(ViewConstants.CARD_NATIVE_FEELGOOD, GsonParser.get().GsonDataToString(apiResponse));
    }

    @Override
    public String getCoasterTypeName() {
        return "feelgood";
    }

    @Override
    public int getCardLayout() {
        return R.layout.card_feelgood;
    }

    @Override
    public void onDeleted(@NotNull Context context) {
        super.onDeleted(context);
        // A card built through the data constructor has no viewmodel yet, so the application
        // injects it on demand before the call below.
        if (mFeelGoodViewmodel == null) {
            ((ApplicationController) context.getApplicationContext()).inject(this);
        }
        mFeelGoodViewmodel.onFeelGoodCardDeleted(this);
    }
}
