/*
 * Fills the injected fields of an AmountPickerView that already exists; it offers no way to
 * construct one. attach requests bindings for TopUpViewmodel, RouteManager and PaymentManager,
 * plus the members binding of FlipableCard. getDependencies reports all four as members-injection
 * dependencies. injectMembers copies each resolved value into the view's field and then lets the
 * FlipableCard binding fill the inherited fields. The bindings exist only after attach, so
 * injectMembers must not run before it.
 */
package com.base.consult.topup.request.view;

import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.view.cards.general.FlipableCard;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AmountPickerView$$InjectAdapter extends Binding<AmountPickerView> implements MembersInjector<AmountPickerView> {
    private Binding<TopUpViewmodel> mTopUpViewmodel;
    private Binding<RouteManager> mRouteManager;
    private Binding<PaymentManager> mPaymentManager;
    private Binding<FlipableCard> supertype;

    public AmountPickerView$$InjectAdapter() {
        // The null provide key means the graph cannot hand out new AmountPickerView instances,
        // only inject ones built elsewhere, such as by layout inflation.
        super(null, "members/com.base.consult.topup.request.view.AmountPickerView", false, AmountPickerView.class);
    }

    @Override
    public void attach(Linker linker) {
        mTopUpViewmodel = (Binding<TopUpViewmodel>) linker.requestBinding("com.base.consult.module.viewmodel.TopUpViewmodel", AmountPickerView.class, getClass().getClassLoader());
        mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", AmountPickerView.class, getClass().getClassLoader());
        mPaymentManager = (Binding<PaymentManager>) linker.requestBinding("com.base.consult.payment.PaymentManager", AmountPickerView.class, getClass().getClassLoader());
        // The "members/" key requests only FlipableCard's field injection, so superclass fields
        // are set without constructing a card.
        supertype = (Binding<FlipableCard>) linker.requestBinding("members/com.base.consult.view.cards.general.FlipableCard", AmountPickerView.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mTopUpViewmodel);
        injectMembersBindings.add(mRouteManager);
        injectMembersBindings.add(mPaymentManager);
        // Every dependency is listed as members-only because this binding never builds an object
        // itself.
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(AmountPickerView object) {
        object.mTopUpViewmodel = mTopUpViewmodel.get();
        object.mRouteManager = mRouteManager.get();
        object.mPaymentManager = mPaymentManager.get();
        // Superclass injection runs last, after the three fields of this class are set on the same
        // object.
        supertype.injectMembers(object);
    }

}
