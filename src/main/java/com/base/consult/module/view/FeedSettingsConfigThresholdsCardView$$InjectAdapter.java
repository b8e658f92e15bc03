/*
 * Supplies the Dagger members-injection binding for FeedSettingsConfigThresholdsCardView. attach
 * looks up each dependency from the linker by key. getDependencies reports those bindings so the
 * graph can link and validate them. injectMembers copies their values into a view instance. attach
 * must run before the other two, because the three binding fields stay null until then.
 */
package com.base.consult.module.view;

import com.base.consult.module.config.TopupConfigManager;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.feed.FeedViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FeedSettingsConfigThresholdsCardView$$InjectAdapter extends Binding<FeedSettingsConfigThresholdsCardView> implements MembersInjector<FeedSettingsConfigThresholdsCardView> {
    private Binding<TopupConfigManager> mTopupConfigManager;
    private Binding<FeedViewModel> mFeedViewmodel;
    private Binding<FlipableCard> mFlipableCardBinding;

    public FeedSettingsConfigThresholdsCardView$$InjectAdapter() {
        // The null provide key and the members/ key make this binding inject fields into an
        // existing instance rather than create one. The false flag marks it as not a singleton.
        super((String)null, "members/com.base.consult.module.view.FeedSettingsConfigThresholdsCardView", false, FeedSettingsConfigThresholdsCardView.class);
    }

    public void attach(Linker linker) {
        this.mTopupConfigManager = (Binding)linker.requestBinding("com.base.consult.module.config.TopupConfigManager", FeedSettingsConfigThresholdsCardView.class, this.getClass().getClassLoader());
        this.mFeedViewmodel = (Binding)linker.requestBinding("com.base.consult.view.feed.FeedViewModel", FeedSettingsConfigThresholdsCardView.class, this.getClass().getClassLoader());
        // The members/ key asks for the FlipableCard superclass's own field injection rather than
        // for a provided FlipableCard instance.
        this.mFlipableCardBinding = (Binding)linker.requestBinding("members/com.base.consult.view.cards.general.FlipableCard", FeedSettingsConfigThresholdsCardView.class, this.getClass().getClassLoader(), false, true);
    }

    /**
     * All three bindings are reported as members-injection dependencies; none are added to
     * getBindings.
     */
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.mTopupConfigManager);
        injectMembersBindings.add(this.mFeedViewmodel);
        injectMembersBindings.add(this.mFlipableCardBinding);
    }

    public void injectMembers(FeedSettingsConfigThresholdsCardView object) {
        object.mTopupConfigManager = this.mTopupConfigManager.get();
        object.mFeedViewmodel = this.mFeedViewmodel.get();
        // The superclass fields are filled last, on the same object, through the FlipableCard
        // members binding.
        this.mFlipableCardBinding.injectMembers(object);
    }
}
