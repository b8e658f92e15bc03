/*
 * Declares how Dagger builds the feel-good view model and its web service. It provides a singleton
 * FeelGoodViewmodel from five graph dependencies and a singleton IFeelgoodService created by
 * Retrofit, which in turn feeds the view model.
 */
package com.base.consult.module.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.base.consult.data.dagger.providers.ViewModelProviderModule;
import com.base.consult.fragment.FeedFragment;
import com.base.consult.module.FeelGoodModule;
import com.base.consult.module.api.IFeelgoodService;
import com.base.consult.module.data.model.FeelGoodCard;
import com.base.consult.module.view.FeelGoodCardView;
import com.base.consult.user.UserViewModel;
import com.base.consult.utils.CallPreferenceManager;
import com.base.consult.view.feed.FeedViewModel;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RestAdapter;

/**
 * complete = false and addsTo let Context, RestAdapter and the other inputs come from the
 * ViewModelProviderModule graph this module extends.
 */
@Module(library = true, complete = false, addsTo = ViewModelProviderModule.class, injects = {
        FeelGoodModule.class,FeedFragment.class, FeelGoodCardView.class, FeelGoodCard.class })
public class FeelGoodProvider
{
    @Provides @Singleton FeelGoodViewmodel provideFeelGoodViewmodel(Context context, UserViewModel userViewModel, FeedViewModel feedViewModel, CallPreferenceManager callManager, IFeelgoodService feelgoodService)
    {
        return new FeelGoodViewmodel(context,userViewModel, feedViewModel, callManager, feelgoodService);
    }

    @Provides @Singleton IFeelgoodService provideFeelGoodService(@NonNull RestAdapter adapter)
    { 
     // Retrofit builds a proxy whose methods perform the HTTP calls declared on IFeelgoodService.
     return adapter.create(IFeelgoodService.class);
    }
    
}
