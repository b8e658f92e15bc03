package com.base.consult.module.data.model.repo;

import com.obravia.android.orm.base.BaseDatabaseManager;
import com.obravia.android.orm.base.BaseRepository;

/**
 * Repository for FeelGood rows, named by that entity's repositoryClass, adding nothing to the base
 * repository.
 */
public class FeelGoodRepo extends BaseRepository<FeelGood> {

    public FeelGoodRepo(BaseDatabaseManager databaseManager) {
        super(databaseManager);
    }
}
