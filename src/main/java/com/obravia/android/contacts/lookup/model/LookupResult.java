package com.obravia.android.contacts.lookup.model;

import android.net.Uri;
import android.support.annotation.Nullable;

/**
 * A contact from the contacts provider: its id, display name and thumbnail.
 */
public class LookupResult {

    private final long mContactId;
    private final String mUserName;

    @Nullable
    private final Uri mContactThumbUri;

    public LookupResult(long contactId, String userName, @Nullable Uri contactThumbUri) {
        mContactId = contactId;
        mUserName = userName;
        mContactThumbUri = contactThumbUri;
    }

    /**
     * The contact's ContactsContract.Contacts._ID.
     */
    public long getContactId() {
        return mContactId;
    }

    public String getUserName() {
        return mUserName;
    }

    /**
     * Null when the contact has no photo.
     */
    @Nullable
    public Uri getContactThumbUri() {
        return mContactThumbUri;
    }
}
