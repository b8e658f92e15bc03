package com.base.consult.fragment;

import com.base.consult.module.AbstractModule;

/**
 * Exposes the module type a fragment belongs to
 */
public interface IConsultFragment {
    /**
     * Each fragment names its module class. Implementations may return null, as
     * ForgotPasswordFragment does.
     */
    public Class<? extends AbstractModule> getModuleType();
}
