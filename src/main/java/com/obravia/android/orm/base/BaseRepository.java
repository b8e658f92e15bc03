package com.obravia.android.orm.base;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.obravia.android.orm.query.Query;
import com.obravia.android.orm.query.QueryResult;
import com.obravia.android.orm.query.filter.Filter;
import com.obravia.android.orm.util.BatchJob;
import com.obravia.android.orm.util.OrderBy;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores and reads the entities of one table. The entity class is the type argument a subclass
 * gives, e.g. {@code UserRepo extends BaseRepository<User>}; its table is made when the repository
 * is created. Every read goes through {@link #getObjectFromCursor(Cursor)}, so a subclass can pick
 * the class of each row.
 *
 * @param <T> the entity class
 */
public abstract class BaseRepository<T> {

    private final BaseDatabaseManager mDatabaseManager;
    private final Class<T> mEntityClass;
    private final EntityTable mTable;

    public BaseRepository(BaseDatabaseManager databaseManager) {
        mDatabaseManager = databaseManager;
        mEntityClass = resolveEntityClass();
        mTable = databaseManager.registerEntity(mEntityClass);
    }

    @SuppressWarnings("unchecked")
    private Class<T> resolveEntityClass() {
        Class<?> c = getClass();
        while (c.getSuperclass() != BaseRepository.class) {
            c = c.getSuperclass();
        }
        Type type = c.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (argument instanceof ParameterizedType) {
                argument = ((ParameterizedType) argument).getRawType();
            }
            if (argument instanceof Class) {
                return (Class<T>) argument;
            }
        }
        throw new IllegalStateException(getClass().getName() + " must name its entity class as type argument");
    }

    private SQLiteDatabase getDatabase() {
        return mDatabaseManager.getDatabase();
    }

    /**
     * Inserts the entity. A generated key that is still unset (0 or null) is left to the database
     * and written back into the entity.
     */
    public void add(T entity) {
        EntityColumn key = mTable.getPrimaryKey();
        boolean generate = key.isGenerated() && key.isUnset(entity);
        long rowId = getDatabase().insert(mTable.getQuotedName(), key.getQuotedName(), mTable.toValues(entity, !generate));
        if (generate && rowId != -1) {
            key.setKey(entity, rowId);
        }
    }

    /**
     * Updates the row of the entity's key, or inserts the entity when its key is unset or has no
     * row yet.
     */
    public void addOrUpdate(T entity) {
        if (mTable.getPrimaryKey().isUnset(entity) || updateRow(entity) == 0) {
            add(entity);
        }
    }

    /**
     * Writes the entity into the row of its key.
     */
    public void update(T entity) {
        updateRow(entity);
    }

    private int updateRow(T entity) {
        return getDatabase().update(mTable.getQuotedName(), mTable.toValues(entity, false), mTable.getKeySelection(),
                new String[]{mTable.getPrimaryKey().getText(entity)});
    }

    public void deleteById(String id) {
        getDatabase().delete(mTable.getQuotedName(), mTable.getKeySelection(), new String[]{id});
    }

    /**
     * Deletes the rows the filter matches; a null filter deletes every row.
     */
    public void deleteByFilter(Filter filter) {
        if (filter == null) {
            deleteAll();
        } else {
            getDatabase().delete(mTable.getQuotedName(), filter.getSelection(), filter.getSelectionArgs());
        }
    }

    public void deleteAll() {
        getDatabase().delete(mTable.getQuotedName(), null, null);
    }

    /**
     * The entity with that key, or null.
     */
    public T findById(String id) {
        Cursor cursor = getDatabase().rawQuery("SELECT * FROM " + mTable.getQuotedName() + " WHERE "
                + mTable.getKeySelection() + " LIMIT 1", new String[]{id});
        List<T> found = getObjectListFromCursor(cursor);
        return found.isEmpty() ? null : found.get(0);
    }

    public List<T> findAll() {
        return getObjectListFromCursor(cursorFindAll(null));
    }

    /**
     * The entities the filter matches; a null filter matches every row.
     */
    public List<T> findByFilter(Filter filter) {
        return getObjectListFromCursor(cursorByFilter(filter, null));
    }

    public List<T> findByFilter(Filter filter, OrderBy orderBy) {
        return getObjectListFromCursor(cursorByFilter(filter, orderBy));
    }

    public List<T> findByFilter(Filter filter, OrderBy orderBy, int limit) {
        return getObjectListFromCursor(cursorByFilter(filter, orderBy, limit));
    }

    /**
     * A cursor over every row, in the given order or none when it is null. The caller closes it.
     */
    public Cursor cursorFindAll(OrderBy orderBy) {
        return cursorByFilter(null, orderBy);
    }

    /**
     * A cursor over the rows the filter matches, in the given order. Both may be null. The caller
     * closes it.
     */
    public Cursor cursorByFilter(Filter filter, OrderBy orderBy) {
        return select(filter, toArray(orderBy), null);
    }

    /**
     * As {@link #cursorByFilter(Filter, OrderBy)}, with at most limit rows; a negative limit
     * returns all.
     */
    public Cursor cursorByFilter(Filter filter, OrderBy orderBy, int limit) {
        return select(filter, toArray(orderBy), limit);
    }

    public Query startQuery() {
        return new Query();
    }

    /**
     * Runs the query; the caller closes the result's cursor.
     */
    public QueryResult query(Query query) {
        return new QueryResult(select(query.getWhereFilter(), query.getOrderBys(), null));
    }

    /**
     * The number of rows the query's filter matches.
     */
    public long countBy(Query query) {
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM ").append(mTable.getQuotedName());
        List<String> args = new ArrayList<>();
        appendWhere(sql, args, query.getWhereFilter());
        return DatabaseUtils.longForQuery(getDatabase(), sql.toString(), args.toArray(new String[args.size()]));
    }

    /**
     * Reads every row of the cursor, then closes it. A null cursor gives an empty list.
     */
    public List<T> getObjectListFromCursor(Cursor cursor) {
        List<T> objects = new ArrayList<>();
        if (cursor == null) {
            return objects;
        }
        try {
            for (boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
                objects.add(getObjectFromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return objects;
    }

    /**
     * Reads the cursor's current row as the entity class. Override to read some rows as a
     * subclass with {@link #getObjectFromCursor(Cursor, Class)}.
     */
    public T getObjectFromCursor(Cursor cursor) {
        return getObjectFromCursor(cursor, mEntityClass);
    }

    /**
     * Reads the cursor's current row into a new instance of the given class, made with its
     * no-argument constructor.
     */
    public <E extends T> E getObjectFromCursor(Cursor cursor, Class<E> type) {
        E object;
        try {
            Constructor<E> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Could not create " + type.getName(), e.getCause());
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("Could not create " + type.getName(), e);
        } catch (InstantiationException e) {
            throw new IllegalStateException("Could not create " + type.getName(), e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Could not create " + type.getName(), e);
        }
        mTable.readInto(cursor, object);
        return object;
    }

    /**
     * A batch writing entities into this repository, see {@link BatchJob}.
     */
    public BatchJob<T> createBatchJob(int operation, int batchSize, boolean inTransaction) {
        return new BatchJob<>(mDatabaseManager, this, operation, batchSize, inTransaction);
    }

    private Cursor select(Filter filter, OrderBy[] orderBys, Integer limit) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(mTable.getQuotedName());
        List<String> args = new ArrayList<>();
        appendWhere(sql, args, filter);
        String separator = " ORDER BY ";
        for (OrderBy orderBy : orderBys) {
            sql.append(separator).append(orderBy.getSortOrder());
            separator = ", ";
        }
        if (limit != null) {
            sql.append(" LIMIT ?");
            args.add(String.valueOf(limit));
        }
        return getDatabase().rawQuery(sql.toString(), args.toArray(new String[args.size()]));
    }

    private static void appendWhere(StringBuilder sql, List<String> args, Filter filter) {
        if (filter != null) {
            sql.append(" WHERE ").append(filter.getSelection());
            args.addAll(Arrays.asList(filter.getSelectionArgs()));
        }
    }

    private static OrderBy[] toArray(OrderBy orderBy) {
        return orderBy == null ? new OrderBy[0] : new OrderBy[]{orderBy};
    }
}
