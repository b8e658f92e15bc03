/*
 * Repository for Invoice records that takes all its behaviour from BaseRepository, bound to the
 * given database manager.
 */
package com.base.consult.module.data;

import com.obravia.android.orm.base.BaseDatabaseManager;
import com.obravia.android.orm.base.BaseRepository;
import com.base.consult.module.models.Invoice;

public class InvoiceRepo extends BaseRepository<Invoice> {
    public InvoiceRepo(BaseDatabaseManager databaseManager) {
        super(databaseManager);
    }
}
