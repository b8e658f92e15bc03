/*
 * Dagger binding for TextSMSReceiver that supplies its SmsViewModel field. attach must run first
 * so the Linker can resolve the SmsViewModel binding, and getDependencies reports it as a members
 * dependency. get builds a receiver with its no-argument constructor and fills the field through
 * injectMembers.
 */
package com.base.consult.sms.receiver;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TextSMSReceiver$$InjectAdapter extends Binding<TextSMSReceiver> implements Provider<TextSMSReceiver>, MembersInjector<TextSMSReceiver> {
    private Binding<SmsViewModel> mSmsViewmodel;

    public TextSMSReceiver$$InjectAdapter() {
        // Provider key, members key, non-singleton flag, and the class that requires the binding.
        super("com.base.consult.sms.receiver.TextSMSReceiver", "members/com.base.consult.sms.receiver.TextSMSReceiver", false, TextSMSReceiver.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    // All bindings are raw type Binding
    public void attach(Linker linker) {
        mSmsViewmodel = (Binding<SmsViewModel>) linker.requestBinding("com.base.consult.sms.receiver.SmsViewModel", TextSMSReceiver.class,
                getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mSmsViewmodel);
    }

    @Override
    public TextSMSReceiver get() {
        TextSMSReceiver result = new TextSMSReceiver();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(TextSMSReceiver object) {
        // Relies on the binding resolved in attach, so attach must have run first.
        object.mSmsViewmodel = mSmsViewmodel.get();
    }

}
