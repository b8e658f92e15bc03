/*
 * Lets Dagger fill the dependency fields of an existing RegisterUserCard. The linker first calls
 * attach to resolve one binding per field. getDependencies then reports those bindings for graph
 * checking. injectMembers copies their values into the card and passes the card to the superclass
 * binding.
 */
package com.base.consult.view.cards.register;

import com.base.consult.navigation.RouteManager;
import com.base.consult.sms.receiver.SmsViewModel;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.consult.ConsultViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RegisterUserCard$$InjectAdapter extends Binding<RegisterUserCard> implements MembersInjector<RegisterUserCard> {
    private Binding<SmsViewModel> mSmsViewmodel;
    private Binding<UserViewModel> mUserViewmodel;
    private Binding<RouteManager> mRouteManager;
    private Binding<ConsultViewModel> mConsultViewmodel;
    /**
     * Members binding for FlipableCard, so fields declared in the superclass are filled by that
     * class's own binding.
     */
    private Binding<FlipableCard> supertype;

    public RegisterUserCard$$InjectAdapter() {
        // Passes no provide key and only the members key, so this binding injects a card that
        // already exists instead of creating one; the false marks it as not a singleton.
        super(null, "members/com.base.consult.view.cards.register.RegisterUserCard", false, RegisterUserCard.class);
    }

    /**
     * Resolves each dependency by key through the linker. Every field stays null until this runs,
     * so injectMembers must only be called after attach.
     */
    @Override public void attach(Linker linker) {
        mSmsViewmodel = (Binding<SmsViewModel>) linker.requestBinding(
                "com.base.consult.sms.receiver.SmsViewModel", RegisterUserCard.class, getClass().getClassLoader());
        mUserViewmodel = (Binding<UserViewModel>) linker.requestBinding(
                "com.base.consult.user.UserViewModel", RegisterUserCard.class, getClass().getClassLoader());
        mRouteManager = (Binding<RouteManager>) linker.requestBinding(
                "com.base.consult.navigation.RouteManager", RegisterUserCard.class, getClass().getClassLoader());
        mConsultViewmodel = (Binding<ConsultViewModel>) linker.requestBinding(
                "com.base.consult.view.consult.ConsultViewModel", RegisterUserCard.class, getClass().getClassLoader());
        // The extra flags ask for the superclass members binding without requiring FlipableCard to
        // have injectable members of its own.
        supertype = (Binding<FlipableCard>) linker.requestBinding(
                "members/com.base.consult.view.cards.general.FlipableCard", RegisterUserCard.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Reports all five bindings as member-injection dependencies and none as get dependencies, so
     * the linker can check the graph before injection.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mSmsViewmodel);
        injectMembersBindings.add(mUserViewmodel);
        injectMembersBindings.add(mRouteManager);
        injectMembersBindings.add(mConsultViewmodel);
        injectMembersBindings.add(supertype);
    }

    /**
     * Fills the card's four protected fields from their bindings, then has the superclass binding
     * fill the inherited fields on the same object.
     */
    @Override public void injectMembers(RegisterUserCard object) {
        object.mSmsViewmodel = mSmsViewmodel.get();
        object.mUserViewmodel = mUserViewmodel.get();
        object.mRouteManager = mRouteManager.get();
        object.mConsultViewmodel = mConsultViewmodel.get();
        supertype.injectMembers(object);
    }
}
