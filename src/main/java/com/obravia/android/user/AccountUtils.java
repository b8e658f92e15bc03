/*
 * Collects device account names that look like email addresses, returning an empty set when the
 * GET_ACCOUNTS permission is not held.
 */
package com.obravia.android.user;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.util.Patterns;

import java.util.HashSet;
import java.util.regex.Pattern;

public class AccountUtils {
    @RequiresPermission(conditional = true, value = android.Manifest.permission.GET_ACCOUNTS)
    public static HashSet<String> getEmailAddresses(@NonNull Context context) {
        HashSet<String> output = new HashSet<>(0);
        // The permission check runs first so AccountManager is never queried without it; callers
        // get an empty set rather than null.
        if(context.checkCallingOrSelfPermission(android.Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            return output;
        }

        output = new HashSet<>();
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        for (Account account : AccountManager.get(context).getAccounts()) {
            // Patterns.EMAIL_ADDRESS must match the whole account name; repeated names end up once
            // in the set.
            if (emailPattern.matcher(account.name).matches()) {
                if(!output.contains(account.name)) {
                    output.add(account.name);
                }
            }
        }

        return output;
    }
}
