/*
 * ORM repository for ConsultFooter rows, inheriting all query and save behavior from
 * BaseRepository over the given manager.
 */
package com.base.consult.data.database.repo;

import com.obravia.android.orm.base.BaseDatabaseManager;
import com.obravia.android.orm.base.BaseRepository;
import com.base.consult.data.Consult.ConsultFooter;

public class ConsultFooterRepo extends BaseRepository<ConsultFooter> {
    public ConsultFooterRepo(BaseDatabaseManager databaseManager) {
        super(databaseManager);
    }
}
