package com.obravia.android.contacts.lookup;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.obravia.android.collections.observable.ArrayListObservable;
import com.obravia.android.collections.observable.IObservableCollection;
import com.obravia.android.collections.observable.ObservableCollection;
import com.obravia.android.contacts.PhoneNumber;
import com.obravia.android.contacts.lookup.model.LookupResult;
import com.obravia.android.orm.query.filter.Filter;
import com.obravia.android.orm.util.OrderBy;

import java.util.ArrayList;

/**
 * Reads contacts and their phone numbers from the Android contacts provider. Callers need
 * READ_CONTACTS.
 */
public class ContactManager {

    private static final String[] CONTACT_PROJECTION = new String[]{
            Contacts._ID, Contacts.DISPLAY_NAME, Contacts.PHOTO_THUMBNAIL_URI};

    private static final String[] LOOKUP_PROJECTION = new String[]{
            PhoneLookup._ID, PhoneLookup.DISPLAY_NAME, PhoneLookup.PHOTO_THUMBNAIL_URI};

    private static final String[] PHONE_PROJECTION = new String[]{
            Phone.NUMBER, Phone.TYPE, Phone.LABEL};

    private static ContactManager sInstance;

    private final Context mContext;

    private ContactManager(@NonNull Context context) {
        mContext = context;
    }

    /**
     * One instance per application.
     */
    public static synchronized ContactManager getInstance(@NonNull Context context) {
        final Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new ContactManager(appContext);
        }
        return sInstance;
    }

    private ContentResolver getContentResolver() {
        return mContext.getContentResolver();
    }

    /**
     * Looks the number up with PhoneLookup. Returns the first matching contact, or null when none
     * matches.
     */
    @Nullable
    public LookupResult getContactForPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return null;
        }
        final Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        final Cursor cursor = getContentResolver().query(uri, LOOKUP_PROJECTION, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? readContact(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Queries the contacts with the filter and order given. A non-empty name filter keeps only the
     * contacts whose name matches it. The cursor has the columns _id, display_name and
     * photo_thumb_uri; pass it to {@link #getContactCollection(Cursor)}.
     */
    @Nullable
    public Cursor getContactCursor(@Nullable String nameFilter, @Nullable Filter filter, @Nullable OrderBy orderBy) {
        final Uri uri = TextUtils.isEmpty(nameFilter)
                ? Contacts.CONTENT_URI
                : Uri.withAppendedPath(Contacts.CONTENT_FILTER_URI, Uri.encode(nameFilter));
        return getContentResolver().query(uri, CONTACT_PROJECTION,
                filter != null ? filter.getSelection() : null,
                filter != null ? filter.getSelectionArgs() : null,
                orderBy != null ? orderBy.getSortOrder() : null);
    }

    /**
     * Reads every row of a cursor from {@link #getContactCursor(String, Filter, OrderBy)} and
     * closes it. A null cursor gives an empty collection.
     */
    @NonNull
    public IObservableCollection<LookupResult> getContactCollection(@Nullable Cursor cursor) {
        final ArrayList<LookupResult> contacts = new ArrayList<>();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    contacts.add(readContact(cursor));
                }
            } finally {
                cursor.close();
            }
        }
        return new ArrayListObservable<>(contacts);
    }

    /**
     * The phone numbers of a contact, or null when the provider gives no cursor.
     */
    @Nullable
    public ObservableCollection<PhoneNumber> getPhoneNumbersForContact(long contactId) {
        final Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, PHONE_PROJECTION,
                Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(contactId)}, null);
        if (cursor == null) {
            return null;
        }
        final ArrayList<PhoneNumber> numbers = new ArrayList<>();
        try {
            final int numberIndex = cursor.getColumnIndexOrThrow(Phone.NUMBER);
            final int typeIndex = cursor.getColumnIndexOrThrow(Phone.TYPE);
            final int labelIndex = cursor.getColumnIndexOrThrow(Phone.LABEL);
            while (cursor.moveToNext()) {
                numbers.add(new PhoneNumber(cursor.getString(numberIndex), cursor.getInt(typeIndex), cursor.getString(labelIndex)));
            }
        } finally {
            cursor.close();
        }
        return new ArrayListObservable<>(numbers);
    }

    /**
     * Reads the contact at the cursor's position. Contacts and PhoneLookup share the column names
     * _id, display_name and photo_thumb_uri.
     */
    @NonNull
    private static LookupResult readContact(@NonNull Cursor cursor) {
        final long id = cursor.getLong(cursor.getColumnIndexOrThrow(Contacts._ID));
        final String name = cursor.getString(cursor.getColumnIndexOrThrow(Contacts.DISPLAY_NAME));
        final String thumb = cursor.getString(cursor.getColumnIndexOrThrow(Contacts.PHOTO_THUMBNAIL_URI));
        return new LookupResult(id, name, thumb != null ? Uri.parse(thumb) : null);
    }
}
