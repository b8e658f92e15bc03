package com.base.consult.view.drawer.header;

import com.base.consult.navigation.RouteManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code com.base.consult.view.drawer.header.MenuHeaderView}
 * Retrieves dependencies and passes them to a new instance via field injection.
 */
public final class MenuHeaderView$$InjectAdapter extends Binding<MenuHeaderView> implements MembersInjector<MenuHeaderView> {
    private Binding<RouteManager> mRouteManager;
    private Binding<MenuHeaderViewModel> mViewModel;
    
    /**
     * There is no provides key and the binding is not a singleton, so it only fills fields of an
     * existing MenuHeaderView and never constructs one.
     */
    public MenuHeaderView$$InjectAdapter() {
        super(null, "members/com.base.consult.view.drawer.header.MenuHeaderView", false, MenuHeaderView.class);
    }
    
    /**
    * Attach to the current {@link Linker} gathering dependencies.
    *
    * This class is responsible for setting up the mappings that associate {@link Binding} objects
    * with their keys. More information about this in the documentation for
    * {@link Binding#attach(Linker)}.
    *
    * @param linker
    */
    @Override public void attach(Linker linker) {
        // Dependencies are requested by fully qualified class-name key. The graph must supply
        // RouteManager and MenuHeaderViewModel for linking to resolve them.
        mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", MenuHeaderView.class, getClass().getClassLoader());
        mViewModel = (Binding<MenuHeaderViewModel>) linker.requestBinding("com.base.consult.view.drawer.header.MenuHeaderViewModel", MenuHeaderView.class, getClass().getClassLoader());
    }
    
    /**
     * For this class, the dependencies represent @Inject annotated fields.
     *
     * @param getBindings A {@link Set} of {@link Binding}s representing fields annotated with @Inject on the object graph
     * @param injectMembersBindings   A {@link Set} of {@link Binding}s reflecting fields that have been annotated with @Inject directly on {@code T}.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are field dependencies, so they go into the members-injection set. getBindings
        // stays empty because nothing is injected through a constructor.
        injectMembersBindings.add(mRouteManager);
        injectMembersBindings.add(mViewModel);
    }
    
    /**
     * Injects any {@code @Inject} annotated fields in the given instance.
     *
     * @param object our object graph instance
     */
    @Override public void injectMembers(MenuHeaderView object) {
        // get() runs on every injection, so whether views share instances depends on how the
        // module scopes these types.
        object.mRouteManager = mRouteManager.get();
        object.mViewModel = mViewModel.get();
    }
}
