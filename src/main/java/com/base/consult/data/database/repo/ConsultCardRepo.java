/*
 * ORM repository for ConsultCard rows, inheriting all query and save behavior from BaseRepository
 * over the given manager.
 */
package com.base.consult.data.database.repo;

import com.obravia.android.orm.base.BaseDatabaseManager;
import com.obravia.android.orm.base.BaseRepository;
import com.base.consult.data.card.consult.ConsultCard;

public class ConsultCardRepo extends BaseRepository<ConsultCard> {
    public ConsultCardRepo(BaseDatabaseManager databaseManager) {
        super(databaseManager);
    }
}
