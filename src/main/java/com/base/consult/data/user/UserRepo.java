/*
 * Query helpers over stored User rows, each returning the first match of a column filter, or null
 * when the filter finds nothing.
 */
package com.base.consult.data.user;

import com.obravia.android.orm.base.BaseDatabaseManager;
import com.obravia.android.orm.base.BaseRepository;
import com.obravia.android.orm.query.filter.EqualsFilter;
import com.obravia.android.orm.query.filter.IsNotNullFilter;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class UserRepo extends BaseRepository<User> {

    public UserRepo(BaseDatabaseManager databaseManager) {
        super(databaseManager);
    }

    public User getMasterUser() {
        // The value is the text "-1", matching the parentId that MasterUser assigns.
        EqualsFilter filter = new EqualsFilter(User.COLUMNPARENTID, "-1");

        List<User> users = findByFilter(filter);

        if (users != null && users.size() > 0) {
            return users.get(0);
        }
        return null;
    }

    @Nullable
    public User getMe() {
        // Any user with a non-null token is taken as the current one; when several match, the
        // first in the returned list wins.
        IsNotNullFilter filter = new IsNotNullFilter(User.COLUMNTOKEN);

        List<User> users = findByFilter(filter);

        if (users != null && users.size() > 0) {
            return users.get(0);
        }
        return null;
    }

}
