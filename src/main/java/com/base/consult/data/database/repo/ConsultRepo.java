/*
 * ORM repository for Consult rows, inheriting all query and save behavior from BaseRepository over
 * the given manager.
 */
package com.base.consult.data.database.repo;

import com.obravia.android.orm.base.BaseDatabaseManager;
import com.obravia.android.orm.base.BaseRepository;
import com.base.consult.data.Consult.Consult;

public class ConsultRepo extends BaseRepository<Consult> {
    public ConsultRepo(BaseDatabaseManager databaseManager) {
        super(databaseManager);
    }
}
