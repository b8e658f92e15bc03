package com.base.consult;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's contacts, as the contacts provider answers: the list of contacts, the lookup of a
 * number (its digits compared) and the numbers of a contact by its id. install() puts it in place
 * empty, with the permission to read it granted as a person would; add() gives it a contact's number.
 */
public class FakeContacts extends ContentProvider {

    /** The contacts' names; a contact's id is its place here plus one. */
    private static final List<String> NAMES = new ArrayList<>();
    /** Each number: {contact id, number, Phone type}. */
    private static final List<Object[]> NUMBERS = new ArrayList<>();

    static void install() {
        NAMES.clear();
        NUMBERS.clear();
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /** Gives the contact of the name (a new one the first time) a number of the Phone type. */
    static void add(String name, int type, String number) {
        if (!NAMES.contains(name)) NAMES.add(name);
        NUMBERS.add(new Object[]{NAMES.indexOf(name) + 1L, number, type});
    }

    @Override public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String kind = uri.getPathSegments().get(0);
        if ("data".equals(kind)) {
            MatrixCursor numbers = new MatrixCursor(new String[]{Phone.NUMBER, Phone.TYPE, Phone.LABEL});
            for (Object[] number : NUMBERS) {
                if (args != null && String.valueOf(number[0]).equals(args[0])) numbers.addRow(new Object[]{number[1], number[2], null});
            }
            return numbers;
        }
        MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI});
        for (int i = 0; i < NAMES.size(); i++) {
            if (!"phone_lookup".equals(kind) || hasNumber(i + 1L, uri.getLastPathSegment())) {
                contacts.addRow(new Object[]{i + 1L, NAMES.get(i), null});
            }
        }
        return contacts;
    }

    private static boolean hasNumber(long id, String number) {
        for (Object[] known : NUMBERS) {
            if (known[0].equals(id) && digits((String) known[1]).equals(digits(number))) return true;
        }
        return false;
    }

    private static String digits(String number) {
        return number.replaceAll("\\D", "");
    }

    @Override public String getType(Uri uri) {
        return null;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
