/*
 * Grid cell that shows a payment type's image: binding a PaymentType sets the image view to the
 * model's image resource id. The ButterKnife injector assigns that image view and throws
 * IllegalStateException if img_payment_type is absent, so bind works only after view injection has
 * run.
 */
package com.base.consult.view.payment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.InjectView;

import com.obravia.android.bindable.view.IBindableView;
import com.base.consult.R;
import com.base.consult.payment.types.PaymentType;
import com.base.consult.view.cards.general.Grid.CoasterGridCell;

public class PaymentTypeCellView extends CoasterGridCell implements IBindableView<PaymentType> {
    @InjectView(R.id.img_payment_type)
    ImageView mImgPaymentType;

    public PaymentTypeCellView(Context context) {
        super(context);
    }

    public PaymentTypeCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentTypeCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Payment type cells always report themselves as not preferred.
     */
    @Override
    public Boolean isPreferred() {
        return false;
    }

    @Override
    public void bind(@NonNull PaymentType model) {
        mImgPaymentType.setImageResource(model.getImageResourceId());
    }

}
