package com.base.consult.contactpicker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.obravia.android.bindable.adapters.BindableViewAdapter;
import com.obravia.android.contacts.PhoneNumber;
import com.obravia.android.contacts.lookup.ContactManager;
import com.base.consult.R;
import com.base.consult.utils.PhoneNumberFormatter;

/**
 * Lists the phone numbers of one contact and hands back the one the user picks, in E.164 format.
 * Used for contacts with more than one number.
 */
public class SelectPhoneNumberDialogFragment extends DialogFragment {

    private static final String ARG_CONTACT_ID = "contactId";

    public interface onPhoneSelectedListener {
        void onPhoneNumberSelected(String number);
    }

    /**
     * Not kept across recreation; the dialog then lists the numbers but reports no choice.
     */
    @Nullable
    private onPhoneSelectedListener mPhoneSelectedListener;

    /**
     * @param contactId the contact's id, as LookupResult.getContactId gives it
     */
    @NonNull
    public static SelectPhoneNumberDialogFragment getInstance(long contactId) {
        final SelectPhoneNumberDialogFragment fragment = new SelectPhoneNumberDialogFragment();
        final Bundle args = new Bundle();
        args.putLong(ARG_CONTACT_ID, contactId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setPhoneSelectedListener(@Nullable onPhoneSelectedListener listener) {
        mPhoneSelectedListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final long contactId = getArguments().getLong(ARG_CONTACT_ID);

        // A null collection lists nothing.
        final BindableViewAdapter<PhoneNumber> adapter = new BindableViewAdapter<>(getActivity(),
                R.layout.topup_select_number_listitem,
                ContactManager.getInstance(getActivity()).getPhoneNumbersForContact(contactId));

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.select_phone_number_title)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        final PhoneNumber phone = adapter.getItem(which);
                        if (phone != null && mPhoneSelectedListener != null) {
                            // Formatted the same way as the single number of a contact.
                            final String number = PhoneNumberFormatter.getInstance().formatE164(phone.getNormalizedNumber());
                            mPhoneSelectedListener.onPhoneNumberSelected(number);
                        }
                    }
                })
                .create();
    }
}
