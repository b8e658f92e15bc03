package com.base.consult.view.payment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.base.consult.R;
import com.base.consult.view.cards.general.Grid.CoasterGridCell$$ViewInjector;

/**
 * Provides direct access to the view fields of the follow 
 * {@link PaymentTypeCellView} class.
 * <p>
 * This class is built by ButterKnife's code generation
 * mechanism and should not be referenced by application code.
 *
 * @see ButterKnife#inject(android.app.Activity)
 */
public class PaymentTypeCellView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, PaymentTypeCellView target, Object source) {
        // The superclass views are injected first, so inherited fields are set before this class's
        // own field.
        CoasterGridCell$$ViewInjector.inject(finder, target, source);

        View view;
        view = finder.findById(source, R.id.img_payment_type);
        // A missing view fails at once with IllegalStateException rather than leaving the field
        // null.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131820701' for field 'mImgPaymentType' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mImgPaymentType = (ImageView) view;
    }

    /**
     * Clears the parent's fields and then this class's field, so the view is not held after reset.
     */
    public static void reset(PaymentTypeCellView target) {
        CoasterGridCell$$ViewInjector.reset(target);

        target.mImgPaymentType = null;
    }
}
