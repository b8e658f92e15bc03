/*
 * Dagger module for the invoice screens. It lists the fragments and views that may receive
 * injection and supplies two singletons: the Retrofit-backed IInvoiceService, and the
 * InvoiceViewmodel that combines that service with route, feed, call-preference, payment and user
 * objects. Because complete = false, it can rely on RestAdapter and those other objects being
 * bound by other modules. Because library = true, unused bindings are not reported. The context
 * given to the constructor is passed on to the view model.
 */
package com.base.consult.module.data;

import android.content.Context;

import com.base.consult.module.InvoiceModule;
import com.base.consult.module.fragments.InvoiceOtherFragment;
import com.base.consult.module.fragments.InvoiceOtherValidationFragment;
import com.base.consult.module.fragments.InvoiceOverviewFragment;
import com.base.consult.module.fragments.InvoicePaymentTypeFragment;
import com.base.consult.module.fragments.InvoiceSelectOtherFragment;
import com.base.consult.module.fragments.InvoiceThirdPartyPaymentTypeFragment;
import com.base.consult.module.fragments.InvoiceThirdPartyWebPaymentFragment;
import com.base.consult.module.fragments.InvoiceWebPaymentFragment;
import com.base.consult.module.view.InvoiceHeader;
import com.base.consult.module.view.InvoiceHeaderVariableView;
import com.base.consult.module.view.InvoiceList;
import com.base.consult.module.view.InvoiceListItem;
import com.base.consult.module.view.InvoiceOptinCardView;
import com.base.consult.module.view.InvoiceOverViewCardView;
import com.base.consult.module.view.InvoicePaymentAcceptCardView;
import com.base.consult.module.view.InvoiceSelectOtherHeader;
import com.base.consult.module.view.InvoiceThirdPartyPaymentAcceptCardView;
import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.CallPreferenceManager;
import com.base.consult.view.feed.FeedViewModel;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RestAdapter;

@Module(injects = {InvoiceModule.class, InvoiceList.class, InvoiceHeader.class, InvoiceListItem.class,
        InvoiceWebPaymentFragment.class, InvoicePaymentTypeFragment.class, InvoicePaymentAcceptCardView.class, InvoiceSelectOtherHeader.class, InvoiceSelectOtherFragment.class, InvoiceOtherFragment.class, InvoiceOtherFragment.class, InvoiceHeaderVariableView.class, InvoiceThirdPartyPaymentTypeFragment.class, InvoiceThirdPartyWebPaymentFragment.class, InvoiceOtherValidationFragment.class, InvoiceThirdPartyPaymentAcceptCardView.class, InvoiceOverViewCardView.class, InvoiceOverviewFragment.class, InvoiceOptinCardView.class}, complete = false, library = true)
public class InvoiceProvider {

    // The singleton view model keeps this context for as long as the graph lives, so an activity
    // context passed here would stay referenced after that activity ends.
    private Context mAppContext;

    public InvoiceProvider(Context appContext) {
        this.mAppContext = appContext;
    }

    @Provides
    @Singleton
    IInvoiceService provideInvoiceService(RestAdapter restAdapter) {
        // Retrofit builds a proxy that turns each IInvoiceService method into an HTTP call against
        // the adapter's endpoint; @Singleton makes this run once per graph.
        return restAdapter.create(IInvoiceService.class);
    }

    @Provides
    @Singleton
    InvoiceViewmodel proviceInvoiceViewModel(IInvoiceService invoiceService, RouteManager routeManager, FeedViewModel feedViewModel, CallPreferenceManager callPreferenceManager, PaymentManager paymentManager, UserViewModel userViewModel) {
        // The stored context goes first, followed by the injected dependencies in parameter order.
        return new InvoiceViewmodel(this.mAppContext, invoiceService, routeManager, feedViewModel,callPreferenceManager,paymentManager,userViewModel);
    }

}
