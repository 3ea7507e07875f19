/*
 * Stores Category rows in the Download table through Room. The constructor builds one insert
 * adapter, one update adapter and one shared delete statement, and the write methods reuse them,
 * each inside its own transaction. getCategories returns LiveData that reruns its query whenever
 * Room reports a change to Download. A private converter turns each cursor row into a Category.
 */
package category;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import model.Category;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SeventhDaoImpl implements SeventhDao {
    // Every statement and transaction here goes through this database, and the adapters are bound
    // to it as well.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;

    private final EntityDeletionOrUpdateAdapter<Category> __updateAdapterOfCategory;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SeventhDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
            @Override
            public String createQuery() {
                // nullif binds an id of 0 as NULL, so SQLite fills in the key for a new row. With
                // OR REPLACE, a nonzero id that already exists has its row replaced.
                return "INSERT OR REPLACE INTO `Download` (`id`,`categoryId`,`categoryName`,`parentId`,`locked`,`position`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Category value) {
                // Parameters are numbered from 1 in the order of the column list. Adding a column
                // means shifting every later index in both adapters.
                stmt.bindLong(1, value.id);
                // Nullable fields are checked first because bindString does not take null, and
                // bindLong would unbox a null parentId and throw.
                if (value.categoryId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.categoryId);
                }
                if (value.categoryName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.categoryName);
                }
                if (value.parentId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.parentId);
                }
                final int _tmpLocked;
                // SQLite has no boolean type, so locked is stored as 1 or 0.
                _tmpLocked = value.locked ? 1 : 0;
                stmt.bindLong(5, _tmpLocked);
                stmt.bindLong(6, value.position);
            }
        };
        this.__updateAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict throw. The enclosing transaction then ends
                // without success and rolls back.
                return "UPDATE OR ABORT `Download` SET `id` = ?,`categoryId` = ?,`categoryName` = ?,`parentId` = ?,`locked` = ?,`position` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Category value) {
                stmt.bindLong(1, value.id);
                if (value.categoryId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.categoryId);
                }
                if (value.categoryName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.categoryName);
                }
                if (value.parentId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.parentId);
                }
                final int _tmpLocked;
                _tmpLocked = value.locked ? 1 : 0;
                stmt.bindLong(5, _tmpLocked);
                stmt.bindLong(6, value.position);
                // Parameter 7 feeds the WHERE clause, so the row is found by the entity's own id.
                // If no row has that id, nothing changes and no error is raised.
                stmt.bindLong(7, value.id);
            }
        };
        // Compiled once and shared. deleteAll borrows it with acquire and hands it back with
        // release.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Download";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final List<Category> categories) {
        // Room throws here if the thread is inside a suspending transaction, where this blocking
        // call is not allowed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list is written in one transaction. If any row fails,
            // setTransactionSuccessful is skipped and endTransaction rolls back every row of this
            // call.
            __insertionAdapterOfCategory.insert(categories);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released in finally after the transaction ends, so the shared statement goes back
            // even when the delete throws.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public LiveData<List<Category>> getCategories() {
        // id breaks ties between equal positions, which keeps the order stable across reruns.
        final String _sql = "SELECT * FROM Download ORDER BY position, id";
        // Comes from Room's query pool and has 0 arguments, so nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Naming Download makes any committed write to that table rerun call() on Room's
        // background executor and push the new list, whichever code made the write. false means
        // the read is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Download"}, false, new Callable<List<Category>>() {
            @Override
            public List<Category> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Sized from the row count. An empty table gives an empty list, not null.
                    final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Category _item;
                        _item = __entityCursorConverter_modelCategory(_cursor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is released only when this Callable is collected, because every
                // rerun during the LiveData's life reuses it.
                _statement.release();
            }
        });
    }

    @Override
    public void updateCategory(final Category category) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the update once for this entity. The changed-row count it returns is not used.
            __updateAdapterOfCategory.handle(category);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateCategories(final List<Category> categories) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All entities are updated in this one transaction, so one conflict also rolls back
            // the others.
            __updateAdapterOfCategory.handleMultiple(categories);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    private Category __entityCursorConverter_modelCategory(Cursor cursor) {
        final Category _entity;
        // Column indexes are looked up by name on each call. -1 means the cursor lacks that
        // column, and the field then keeps the value a new Category starts with.
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(cursor, "categoryId");
        final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndex(cursor, "categoryName");
        final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(cursor, "parentId");
        final int _cursorIndexOfLocked = CursorUtil.getColumnIndex(cursor, "locked");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndex(cursor, "position");
        _entity = new Category();
        if (_cursorIndexOfId != -1) {
            _entity.id = cursor.getInt(_cursorIndexOfId);
        }
        if (_cursorIndexOfCategoryId != -1) {
            if (cursor.isNull(_cursorIndexOfCategoryId)) {
                _entity.categoryId = null;
            } else {
                _entity.categoryId = cursor.getString(_cursorIndexOfCategoryId);
            }
        }
        if (_cursorIndexOfCategoryName != -1) {
            if (cursor.isNull(_cursorIndexOfCategoryName)) {
                _entity.categoryName = null;
            } else {
                _entity.categoryName = cursor.getString(_cursorIndexOfCategoryName);
            }
        }
        if (_cursorIndexOfParentId != -1) {
            if (cursor.isNull(_cursorIndexOfParentId)) {
                _entity.parentId = null;
            } else {
                _entity.parentId = cursor.getInt(_cursorIndexOfParentId);
            }
        }
        if (_cursorIndexOfLocked != -1) {
            final int _tmpLocked;
            _tmpLocked = cursor.getInt(_cursorIndexOfLocked);
            // Any nonzero value reads as true, so 2 or -1 also mean locked.
            _entity.locked = _tmpLocked != 0;
        }
        if (_cursorIndexOfPosition != -1) {
            _entity.position = cursor.getInt(_cursorIndexOfPosition);
        }
        return _entity;
    }

    public static List<Class<?>> getRequiredConverters() {
        // Empty, because each column maps to a plain SQLite type without a TypeConverter.
        return Collections.emptyList();
    }
}
