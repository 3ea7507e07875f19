/*
 * Backs FifthDao with Room over the Category table of OnDemand rows. The constructor prepares an
 * insert adapter and a reusable delete statement tied to the database. insertAll and deleteAll
 * each run inside their own transaction. getCategories returns LiveData that reruns its SELECT
 * whenever Category changes and turns each row into an OnDemand through the private cursor
 * converter.
 */
package episode;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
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

import model.OnDemand;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FifthDaoImpl implements FifthDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<OnDemand> __insertionAdapterOfOnDemand;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public FifthDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Binds one OnDemand per row into the INSERT below; insert(list) runs it once for each
        // element.
        this.__insertionAdapterOfOnDemand = new EntityInsertionAdapter<OnDemand>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that clashes on a unique key overwrite the stored one.
                // nullif turns an id of 0 into NULL, so an object whose id is 0 is not stored with
                // 0 as its key.
                return "INSERT OR REPLACE INTO `Category` (`id`,`categoryId`,`categoryName`,`parentId`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OnDemand value) {
                stmt.bindLong(1, value.id);
                // Null fields are bound as SQL NULL instead of text or a number, so the converter
                // reads them back as null.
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
            }
        };
        // Made once and shared; acquire and release in deleteAll reuse one compiled statement.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Category";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final List<OnDemand> categories) {
        __db.assertNotSuspendingTransaction();
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back,
        // so a list goes in whole or not at all. With three rows where the third fails, none of
        // them remain.
        __db.beginTransaction();
        try {
            __insertionAdapterOfOnDemand.insert(categories);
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
            // Released after the transaction ends, even on failure, so the shared statement is
            // free for the next call.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public LiveData<List<OnDemand>> getCategories() {
        final String _sql = "SELECT * FROM Category ORDER BY id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // While the LiveData is observed, the callable runs again after writes to Category; false
        // means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Category"}, false, new Callable<List<OnDemand>>() {
            @Override
            public List<OnDemand> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<OnDemand> _result = new ArrayList<OnDemand>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final OnDemand _item;
                        _item = __entityCursorConverter_modelOnDemand(_cursor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query object lives as long as this callable and goes back to Room's pool
                // only when the callable is collected.
                _statement.release();
            }
        });
    }

    private OnDemand __entityCursorConverter_modelOnDemand(Cursor cursor) {
        final OnDemand _entity;
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(cursor, "categoryId");
        final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndex(cursor, "categoryName");
        final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(cursor, "parentId");
        _entity = new OnDemand();
        // A column index of -1 means the result lacks that column; the field then keeps what new
        // OnDemand() set.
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
        // The null check keeps a missing parent as null; getInt alone would turn it into 0.
        if (_cursorIndexOfParentId != -1) {
            if (cursor.isNull(_cursorIndexOfParentId)) {
                _entity.parentId = null;
            } else {
                _entity.parentId = cursor.getInt(_cursorIndexOfParentId);
            }
        }
        return _entity;
    }

    public static List<Class<?>> getRequiredConverters() {
        // All columns hold plain numbers and strings, so no type converters are needed.
        return Collections.emptyList();
    }
}
