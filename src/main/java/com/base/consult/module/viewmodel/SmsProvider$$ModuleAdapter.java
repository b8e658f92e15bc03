/*
 * Dagger module adapter for SmsProvider. It registers the module as complete, non-library and
 * non-overriding, with no injects, static injections or includes, and newModule creates a fresh
 * SmsProvider.
 */
package com.base.consult.module.viewmodel;

import dagger.internal.ModuleAdapter;

/**
 * A manager for a specific {@link dagger.Module}.
 */
public final class SmsProvider$$ModuleAdapter extends ModuleAdapter<SmsProvider> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public SmsProvider$$ModuleAdapter() {
    super(SmsProvider.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        true /*complete*/,
        false /*library*/);
  }

  @Override public SmsProvider newModule() {
    return new SmsProvider();
  }
}
