package com.obravia.android.orm.util;

import android.database.sqlite.SQLiteDatabase;

import com.obravia.android.orm.base.BaseDatabaseManager;
import com.obravia.android.orm.base.BaseRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects entities and writes them through a repository in batches. The operation is 1 to insert
 * ({@link BaseRepository#add}), 2 to update ({@link BaseRepository#update}) or 3 to insert or
 * update ({@link BaseRepository#addOrUpdate}). A batch is written when it holds batchSize entities
 * and on {@link #flush()}.
 *
 * @param <T> the entity class
 */
public class BatchJob<T> {

    private static final int OPERATION_ADD = 1;
    private static final int OPERATION_UPDATE = 2;
    private static final int OPERATION_ADD_OR_UPDATE = 3;

    private final BaseDatabaseManager mDatabaseManager;
    private final BaseRepository<T> mRepository;
    private final int mOperation;
    private final int mBatchSize;
    private final boolean mInTransaction;
    private final List<T> mPending;

    /**
     * @param inTransaction true to write each batch in one transaction
     */
    public BatchJob(BaseDatabaseManager databaseManager, BaseRepository<T> repository, int operation, int batchSize,
                    boolean inTransaction) {
        if (operation < OPERATION_ADD || operation > OPERATION_ADD_OR_UPDATE) {
            throw new IllegalArgumentException("Unknown batch operation " + operation);
        }
        mDatabaseManager = databaseManager;
        mRepository = repository;
        mOperation = operation;
        mBatchSize = batchSize;
        mInTransaction = inTransaction;
        mPending = new ArrayList<>(Math.max(batchSize, 0));
    }

    public void add(T entity) {
        mPending.add(entity);
        if (mPending.size() >= mBatchSize) {
            flush();
        }
    }

    /**
     * Writes the entities added since the last batch.
     */
    public void flush() {
        if (mPending.isEmpty()) {
            return;
        }
        SQLiteDatabase db = mDatabaseManager.getDatabase();
        if (mInTransaction) {
            db.beginTransaction();
        }
        try {
            for (T entity : mPending) {
                if (mOperation == OPERATION_ADD) {
                    mRepository.add(entity);
                } else if (mOperation == OPERATION_UPDATE) {
                    mRepository.update(entity);
                } else {
                    mRepository.addOrUpdate(entity);
                }
            }
            if (mInTransaction) {
                db.setTransactionSuccessful();
            }
        } finally {
            if (mInTransaction) {
                db.endTransaction();
            }
            mPending.clear();
        }
    }
}
