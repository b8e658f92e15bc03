/*
 * Supplies Dagger's members injection for the thresholds settings card. attach requests bindings
 * for the top-up config manager and for the members of the CardView superclass, and
 * getDependencies reports both. injectMembers sets mTopupConfigManager before delegating to the
 * superclass binding. attach must run first, because injectMembers reads the binding fields it
 * fills.
 */
package com.base.consult.module.view;

import com.base.consult.module.config.TopupConfigManager;
import com.base.consult.view.cards.general.CardView;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injection adapter which keeps references on injectable fields and injects them on demand.
 * Used by the Dagger dependency injection framework to set members annotated with @Inject.
 */
public final class SettingsConfigThresholdsCardView$$InjectAdapter extends Binding<SettingsConfigThresholdsCardView> implements MembersInjector<SettingsConfigThresholdsCardView> {

  private Binding<TopupConfigManager> mTopupConfigManager;

  private Binding<CardView> cardViewBinding;

  public SettingsConfigThresholdsCardView$$InjectAdapter() {
    // Only a members key is given, so this binding injects an existing view instance and never
    // provides new ones.
    super(null, "members/com.base.consult.module.view.SettingsConfigThresholdsCardView", false,
        SettingsConfigThresholdsCardView.class);
  }    

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mTopupConfigManager = (Binding<TopupConfigManager>) linker.requestBinding("com.base.consult.module.config.TopupConfigManager", SettingsConfigThresholdsCardView.class, getClass().getClassLoader());            
    // The false argument lets CardView resolve even if it declares no injectable fields of its
    // own.
    cardViewBinding = (Binding<CardView>) linker.requestBinding("members/com.base.consult.view.cards.general.CardView", SettingsConfigThresholdsCardView.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mTopupConfigManager);      
    injectMembersBindings.add(cardViewBinding);
  }

  @Override public void injectMembers(SettingsConfigThresholdsCardView object) {
    object.mTopupConfigManager = mTopupConfigManager.get();
    // Superclass members are injected after the subclass field, on the same object.
    cardViewBinding.injectMembers(object);
  }

}
