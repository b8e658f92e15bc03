package com.base.consult.view.drawer;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<InjectClazz>} which is also a {@code MembersInjector<InjectClazz>}.
 */
public final class BaseConsultDrawerMenu$$InjectAdapter extends Binding<BaseConsultDrawerMenu>
        implements MembersInjector<BaseConsultDrawerMenu> {
    /**
     * Holds no binding until attach has run.
     */
    private Binding<BaseConsultDrawerMenuViewmodel> mViewmodel;

    public BaseConsultDrawerMenu$$InjectAdapter() {
        // The members key ties this binding to field injection only. There is no provider key and
        // no singleton scope.
        super(null, "members/com.base.consult.view.drawer.BaseConsultDrawerMenu", false, BaseConsultDrawerMenu.class);
    }

    /**
     * Used internally to link bindings/providers together.
     */
    @Override
    public void attach(Linker linker) {
        // The binding is looked up by its fully qualified class name. BaseConsultDrawerMenu is
        // named as the class that requires it.
        mViewmodel = (Binding<BaseConsultDrawerMenuViewmodel>) linker.requestBinding("com.base.consult.view.drawer.BaseConsultDrawerMenuViewmodel", BaseConsultDrawerMenu.class, getClass().getClassLoader());
    }

    /**
     * Adds the binding for {@code BaseConsultDrawerMenuViewmodel} to the members-injection dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mViewmodel);
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance.
     */
    @Override
    public void injectMembers(BaseConsultDrawerMenu object) {
        // Asks the binding for a view model on every call, so scoping is up to that binding.
        object.mViewmodel = mViewmodel.get();
    }
}
