package com.obravia.android.contacts.lookup;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;

import com.obravia.android.contacts.lookup.model.LookupResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ContactManagerTest {

    /**
     * Contacts provider with one contact, reachable through PhoneLookup by "0470123456".
     */
    public static class FakeContactsProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            final MatrixCursor cursor = new MatrixCursor(
                    new String[]{PhoneLookup._ID, PhoneLookup.DISPLAY_NAME, PhoneLookup.PHOTO_THUMBNAIL_URI});
            if ("phone_lookup".equals(uri.getPathSegments().get(0)) && "0470123456".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{7L, "Ann Peeters", null});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
    }

    @Test
    public void findsContactByPhoneNumber() {
        final ContactManager manager = ContactManager.getInstance(RuntimeEnvironment.getApplication());

        final LookupResult result = manager.getContactForPhoneNumber("0470123456");
        assertNotNull(result);
        assertEquals("Ann Peeters", result.getUserName());
        assertEquals(7L, result.getContactId());
        assertNull(result.getContactThumbUri());

        assertNull(manager.getContactForPhoneNumber("0499999999"));
    }
}
