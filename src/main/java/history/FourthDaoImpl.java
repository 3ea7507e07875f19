/*
 * Backs FourthDao with Room over the History table, storing Movie objects in the same four columns
 * (id, categoryId, categoryName, parentId) that the Category table uses. insertAll and deleteAll
 * each run in one transaction with statements prepared in the constructor. getCategories returns
 * LiveData that reruns its SELECT whenever History changes and rebuilds each row into a Movie
 * through the private cursor converter.
 */
package history;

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

import model.Movie;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FourthDaoImpl implements FourthDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Movie> __insertionAdapterOfMovie;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public FourthDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMovie = new EntityInsertionAdapter<Movie>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE lets a row that clashes on a unique key overwrite the stored one.
                // nullif sends an id of 0 as NULL, so a Movie whose id is 0 is not stored with 0
                // as its key.
                return "INSERT OR REPLACE INTO `History` (`id`,`categoryId`,`categoryName`,`parentId`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Movie value) {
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
                // A null parentId is bound as SQL NULL, and the converter turns that back into
                // null.
                if (value.parentId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.parentId);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM History";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final List<Movie> categories) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All rows of the list share one transaction; if one insert throws, the rows before it
            // are rolled back too.
            __insertionAdapterOfMovie.insert(categories);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is reused across calls; release in finally returns it even when the
        // delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public LiveData<List<Movie>> getCategories() {
        final String _sql = "SELECT * FROM History ORDER BY id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // While the LiveData is observed, the callable runs again after writes to History; false
        // means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"History"}, false, new Callable<List<Movie>>() {
            @Override
            public List<Movie> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<Movie> _result = new ArrayList<Movie>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Movie _item;
                        _item = __entityCursorConverter_modelMovie(_cursor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query object goes back to Room's pool only when this callable is collected,
                // so it lives as long as the LiveData.
                _statement.release();
            }
        });
    }

    private Movie __entityCursorConverter_modelMovie(Cursor cursor) {
        final Movie _entity;
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(cursor, "categoryId");
        final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndex(cursor, "categoryName");
        final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(cursor, "parentId");
        _entity = new Movie();
        // A column index of -1 means the column is absent; the field then keeps what new Movie()
        // set.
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
        // isNull is checked first because getInt on a NULL cell gives 0, which would turn a
        // missing parent into 0.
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
        // Columns hold plain ints and strings, so there are no type converters to register.
        return Collections.emptyList();
    }
}
