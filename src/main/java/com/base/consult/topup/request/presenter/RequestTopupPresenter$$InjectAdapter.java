/*
 * Supplies and fills RequestTopupPresenter instances for Dagger: attach looks up the
 * TopUpViewmodel binding and the members binding of CorePresenter, and getDependencies reports
 * both as members-injection dependencies. get builds a new presenter with the no-argument
 * constructor and passes it to injectMembers. injectMembers sets mTopUpViewmodel and then lets the
 * CorePresenter binding fill the inherited fields. attach must run before get or injectMembers,
 * because both read the bindings it stores.
 */
package com.base.consult.topup.request.presenter;

import com.base.consult.core.presenter.CorePresenter;
import com.base.consult.module.viewmodel.TopUpViewmodel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RequestTopupPresenter$$InjectAdapter extends Binding<RequestTopupPresenter> implements Provider<RequestTopupPresenter>, MembersInjector<RequestTopupPresenter> {
    private Binding<TopUpViewmodel> mTopUpViewmodel;
    private Binding<CorePresenter> supertype;

    public RequestTopupPresenter$$InjectAdapter() {
        // Registers under both a provide key and a members key, so the presenter can be requested
        // directly or have its fields filled when it already exists.
        super("com.base.consult.topup.request.presenter.RequestTopupPresenter", "members/com.base.consult.topup.request.presenter.RequestTopupPresenter", false, RequestTopupPresenter.class);
    }

    @Override
    public void attach(Linker linker) {
        mTopUpViewmodel = (Binding<TopUpViewmodel>) linker.requestBinding("com.base.consult.module.viewmodel.TopUpViewmodel", RequestTopupPresenter.class, getClass().getClassLoader());
        // The "members/" key asks only for CorePresenter's field injection, not for a way to
        // construct one.
        supertype = (Binding<CorePresenter>) linker.requestBinding("members/com.base.consult.core.presenter.CorePresenter", RequestTopupPresenter.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both go into the members set because they are read only in injectMembers, and get itself
        // needs nothing beyond the constructor.
        injectMembersBindings.add(mTopUpViewmodel);
        injectMembersBindings.add(supertype);
    }

    @Override
    public RequestTopupPresenter get() {
        RequestTopupPresenter result = new RequestTopupPresenter();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(RequestTopupPresenter object) {
        object.mTopUpViewmodel = mTopUpViewmodel.get();
        // Runs after the subclass field is set, so the inherited CorePresenter fields are filled
        // for the same object.
        supertype.injectMembers(object);
    }

}
