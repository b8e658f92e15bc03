package com.base.consult.core.model.service;

import com.base.consult.core.model.provider.DataProvider;
import com.google.android.gms.wearable.WearableListenerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest-injector for {@link com.base.consult.core.model.service.WearableDataReceiver}.
 *
 * <p>
 * <strong>Note: This is generated code. To make changes, update the corresponding annotated
 * fields or methods and re-run compilation (for example, 'mvn compile').</strong>
 */
public final class WearableDataReceiver$$InjectAdapter extends Binding<WearableDataReceiver>
    implements Provider<WearableDataReceiver>, MembersInjector<WearableDataReceiver> {
  /**
   * Resolved in attach and read in injectMembers.
   */
  private Binding<DataProvider> mDataProvider;
  private Binding<WearableListenerService> supertype;

  public WearableDataReceiver$$InjectAdapter() {
    // Arguments are the provider key, the members-injection key, the not-singleton flag and the
    // class.
    super("com.base.consult.core.model.service.WearableDataReceiver", "members/com.base.consult.core.model.service.WearableDataReceiver", false, WearableDataReceiver.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Looked up by the DataProvider key; the unchecked cast assumes the linker returns that
    // binding type.
    mDataProvider = (Binding<DataProvider>) linker.requestBinding("com.base.consult.core.model.provider.DataProvider", WearableDataReceiver.class, getClass().getClassLoader());
    // The supertype binding lets injectMembers also run injection for the parent service class.
    supertype = (Binding<WearableListenerService>) linker.requestBinding("members/com.google.android.gms.wearable.WearableListenerService", WearableDataReceiver.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are listed as members-injection dependencies, since the receiver has no
    // constructor dependencies.
    injectMembersBindings.add(mDataProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public WearableDataReceiver get() {
    // Builds with the no-arg constructor, then fills fields like any members injection.
    WearableDataReceiver result = new WearableDataReceiver();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@link javax.inject.Inject} fields in the supplied object.
   */
  @Override
  public void injectMembers(WearableDataReceiver object) {
    // Fills this class's own field, then lets the parent type's binding inject.
    object.mDataProvider = mDataProvider.get();
    supertype.injectMembers(object);
  }

}
