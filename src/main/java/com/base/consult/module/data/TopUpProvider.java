/*
 * Dagger 1 module that builds the top-up view model, its configuration manager and the REST
 * service, each as a singleton. The Context passed to the constructor is stored and handed to both
 * the view model and the config manager. provideTopUpViewmodel takes the other two provided
 * objects as inputs, alongside bindings that must come from other modules in the same graph. The
 * injects list names the classes that may receive these objects by field injection.
 */
package com.base.consult.module.data;

import android.content.Context;

import com.base.consult.core.model.api.IBitlyService;
import com.base.consult.module.TopUpModule;
import com.base.consult.module.config.TopupConfigManager;
import com.base.consult.module.fragment.TopUpPaymentTypeFragment;
import com.base.consult.module.fragment.TopUpThirdPartyPaymentTypeFragment;
import com.base.consult.module.fragment.TopUpThirdPartyWebPaymentFragment;
import com.base.consult.module.fragment.TopUpWebPaymentFragment;
import com.base.consult.module.fragment.TopupOtherFragment;
import com.base.consult.module.fragment.TopupOtherValidationFragment;
import com.base.consult.module.fragment.TopupOverviewFragment;
import com.base.consult.module.fragment.TopupSelectOtherFragment;
import com.base.consult.module.view.FeedExpireCardview;
import com.base.consult.module.view.FeedSettingsConfigThresholdsCardView;
import com.base.consult.module.view.SettingsConfigThresholdsCardView;
import com.base.consult.module.view.TopUpListItem;
import com.base.consult.module.view.TopupFeedLowCreditView;
import com.base.consult.module.view.TopupHeader;
import com.base.consult.module.view.TopupHeaderVariableView;
import com.base.consult.module.view.TopupList;
import com.base.consult.module.view.TopupOtherHeaderView;
import com.base.consult.module.view.TopupOverViewCardView;
import com.base.consult.module.view.TopupPaymentAcceptCardView;
import com.base.consult.module.view.TopupSelectOtherHeader;
import com.base.consult.module.view.TopupThirdPartyPaymentAcceptCardView;
import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.topup.request.presenter.RequestTopupPresenter;
import com.base.consult.topup.request.view.AmountPickerView;
import com.base.consult.topup.request.view.RequestTopupFragment;
import com.base.consult.topup.request.view.RequestTopupSectionCard;
import com.base.consult.user.SyncUserTask;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.feed.FeedViewModel;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RestAdapter;

/**
 * complete = false lets the inputs of the provider methods be bound in other modules. library =
 * true keeps unused bindings from failing validation.
 */
@dagger.Module(complete = false, injects = {
        TopUpModule.class,
        TopupList.class,
        TopupHeader.class,
        TopUpPaymentTypeFragment.class,
        TopUpWebPaymentFragment.class,
        TopupHeaderVariableView.class,
        TopupPaymentAcceptCardView.class,
        TopUpListItem.class,
        TopupSelectOtherHeader.class,
        TopupSelectOtherFragment.class,
        TopupOtherFragment.class,
        TopupOtherHeaderView.class,
        TopUpThirdPartyWebPaymentFragment.class,
        TopUpThirdPartyPaymentTypeFragment.class,
        TopupThirdPartyPaymentAcceptCardView.class,
        TopupOtherValidationFragment.class,
        SettingsConfigThresholdsCardView.class,
        UserViewModel.class,
        TopupFeedLowCreditView.class,
        FeedSettingsConfigThresholdsCardView.class,
        FeedExpireCardview.class,
        TopUpListItem.class,
        TopupOverViewCardView.class,
        TopupOverviewFragment.class,
        RequestTopupSectionCard.class,
        RequestTopupFragment.class,
        RequestTopupPresenter.class,
        AmountPickerView.class,
        SyncUserTask.class

}, library = true)
public class TopUpProvider {

    // Set once in the constructor and shared by every provider method that needs a context.
    private Context mAppContext;

    // The context is stored as given; nothing here converts it to the application context.
    public TopUpProvider(Context context) {
        mAppContext = context;
    }

    // TopupConfigManager and ITopUpService arrive from this module's own providers, and the rest
    // from other modules. Because of @Singleton, the graph calls this method once.
    @Provides @Singleton TopUpViewmodel provideTopUpViewmodel(UserViewModel userViewModel, FeedViewModel feedViewModel,
                                                              RouteManager routeManager, TopupConfigManager topupConfigManager,
                                                              PaymentManager paymentManager, ITopUpService topUpService,
                                                              IBitlyService bitlyService) {

        return new TopUpViewmodel(mAppContext, userViewModel, feedViewModel, routeManager, topupConfigManager, paymentManager, topUpService, bitlyService);
    }

    @Provides @Singleton TopupConfigManager provideTopupConfigManager(){
        // Created once per graph because of @Singleton, so the view model and injected classes
        // share it.
        return new TopupConfigManager(mAppContext);
    }

    // RestAdapter.create returns a Retrofit proxy that implements the ITopUpService interface. Its
    // endpoint and converters come from how the RestAdapter was configured.
    @Provides @Singleton ITopUpService provideTopupService(RestAdapter restAdapter){
        return restAdapter.create(ITopUpService.class);
    }
}
