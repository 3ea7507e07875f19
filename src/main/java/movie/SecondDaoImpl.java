/*
 * Runs the SeriesDao queries against the Live table, which holds Movie2 rows. Writes go through an
 * INSERT OR REPLACE adapter and a shared DELETE statement, each inside a transaction on the
 * RoomDatabase passed in. Reads return LiveData built by the database's invalidation tracker, so a
 * query runs again whenever the Live table changes. Every read maps rows to Movie2 through one
 * cursor converter.
 */
package movie;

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

import model.Movie2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SecondDaoImpl implements SecondDao {
    // The database that owns all statements, transactions and the invalidation tracker used here.
    private final RoomDatabase __db;

    // Binds one Movie2 to the insert statement; it is reused for every row in insertAll.
    private final EntityInsertionAdapter<Movie2> __insertionAdapterOfMovie2;

    // One DELETE statement shared across calls; each acquire must be paired with a release so the
    // statement can be reused.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // Creates the insert adapter and the delete statement once, bound to the given database, for
    // reuse by every call.
    public SecondDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMovie2 = new EntityInsertionAdapter<Movie2>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite picks a new key: a fresh
                // Movie2 with id 0 gets a new row, while one with id 7 replaces row 7 through OR
                // REPLACE. The fourteen columns must stay in the same order as the bind indexes
                // below.
                return "INSERT OR REPLACE INTO `Live` (`id`,`num`,`name`,`streamType`,`streamId`,`posterUrl`,`rating`,`rating5based`,`added`,`categoryId`,`containerExtension`,`customSid`,`directSource`,`favorite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Movie2 value) {
                // The primitive id is always bound, even when it is 0, because the nullif in the
                // SQL handles that case.
                stmt.bindLong(1, value.id);
                // Each nullable field is bound as SQL NULL when it is null, because unboxing a
                // null Integer or binding a null string would fail; each index follows the column
                // order in the INSERT.
                if (value.num == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.num);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.streamType == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.streamType);
                }
                if (value.streamId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.streamId);
                }
                if (value.posterUrl == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.posterUrl);
                }
                if (value.rating == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.rating);
                }
                if (value.rating5based == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindDouble(8, value.rating5based);
                }
                if (value.added == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.added);
                }
                if (value.categoryId == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.categoryId);
                }
                if (value.containerExtension == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.containerExtension);
                }
                if (value.customSid == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.customSid);
                }
                if (value.directSource == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.directSource);
                }
                final int _tmpFavorite;
                // SQLite has no boolean type, so favorite is stored as 1 for true and 0 for false;
                // the cursor converter maps it back.
                _tmpFavorite = value.favorite ? 1 : 0;
                stmt.bindLong(14, _tmpFavorite);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row of Live, since the statement has no WHERE clause.
                final String _query = "DELETE FROM Live";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final List<Movie2> movies) {
        // Fails fast when called from within a suspending transaction, where this blocking write
        // is not allowed.
        __db.assertNotSuspendingTransaction();
        // One transaction covers the whole list, so the rows are committed together. If any insert
        // throws, endTransaction runs without setTransactionSuccessful, and the whole batch is
        // rolled back.
        __db.beginTransaction();
        try {
            // Runs the INSERT OR REPLACE once per element; an empty list inserts nothing but still
            // commits an empty transaction.
            __insertionAdapterOfMovie2.insert(movies);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction starts and released only in finally, after
        // endTransaction, so the shared statement returns to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // Returns the number of deleted rows, which this method discards.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public LiveData<Movie2> getLatestMovie() {
        // added is stored as text, so CAST(added AS INTEGER) makes the sort numeric. For example,
        // "9" and "10" sort as 10 then 9, whereas a descending text sort would put "9" first.
        final String _sql = "SELECT * FROM Live ORDER BY CAST(added AS INTEGER) DESC LIMIT 1";
        // Has no arguments to bind; the statement stays held until the callable below is
        // finalized.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Listens only to the Live table, so the value is recomputed after any write to Live;
        // false means the query does not run inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Live"}, false, new Callable<Movie2>() {
            @Override
            public Movie2 call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Movie2 _result;
                    // LIMIT 1 gives at most one row; with an empty table, the LiveData emits null.
                    if(_cursor.moveToFirst()) {
                        _result = __entityCursorConverter_modelMovie2(_cursor);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even if the conversion throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query object returns to Room's pool only when the callable is garbage
                // collected, because every re-run of the LiveData reuses it.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Movie2>> getLatestMovies() {
        // Uses the same numeric ordering on added as getLatestMovie but keeps up to 20 rows,
        // newest first.
        final String _sql = "SELECT * FROM Live ORDER BY CAST(added AS INTEGER) DESC LIMIT 20";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"Live"}, false, new Callable<List<Movie2>>() {
            @Override
            public List<Movie2> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Sized to the row count; an empty table yields an empty list, not null.
                    final List<Movie2> _result = new ArrayList<Movie2>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Movie2 _item;
                        _item = __entityCursorConverter_modelMovie2(_cursor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Movie2>> getAllMovies() {
        // Sorts by num and then by the local id to break ties; in SQLite's ascending order, rows
        // with a null num come before all others.
        final String _sql = "SELECT * FROM Live ORDER BY num, id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"Live"}, false, new Callable<List<Movie2>>() {
            @Override
            public List<Movie2> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<Movie2> _result = new ArrayList<Movie2>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Movie2 _item;
                        _item = __entityCursorConverter_modelMovie2(_cursor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Movie2>> getCategoryMovies(final String categoryId) {
        // Filters on the stored categoryId text and keeps the num, id order of getAllMovies.
        final String _sql = "SELECT * FROM Live WHERE categoryId = ? ORDER BY num, id";
        // The argument is bound once here, so the LiveData filters by the same category every time
        // it re-runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null categoryId binds NULL, and because categoryId = NULL is never true in SQL, the
        // LiveData then emits an empty list.
        if (categoryId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, categoryId);
        }
        return __db.getInvalidationTracker().createLiveData(new String[]{"Live"}, false, new Callable<List<Movie2>>() {
            @Override
            public List<Movie2> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<Movie2> _result = new ArrayList<Movie2>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Movie2 _item;
                        _item = __entityCursorConverter_modelMovie2(_cursor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Movie2>> searchMovies(final String pattern) {
        // The pattern goes to LIKE unchanged, so the caller supplies any wildcards: "%man%"
        // matches names that contain man, while "man" matches only that exact name, ignoring ASCII
        // case.
        final String _sql = "SELECT * FROM Live WHERE name LIKE ? ORDER BY num, id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null pattern binds NULL, and name LIKE NULL matches no row, so the result is an empty
        // list.
        if (pattern == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pattern);
        }
        return __db.getInvalidationTracker().createLiveData(new String[]{"Live"}, false, new Callable<List<Movie2>>() {
            @Override
            public List<Movie2> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<Movie2> _result = new ArrayList<Movie2>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Movie2 _item;
                        _item = __entityCursorConverter_modelMovie2(_cursor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Builds one Movie2 from the cursor's current row; the caller must have moved the cursor onto
    // a row first.
    private Movie2 __entityCursorConverter_modelMovie2(Cursor cursor) {
        final Movie2 _entity;
        // getColumnIndex returns -1 for a column missing from the result. Each field below is set
        // only when its index is not -1, so a missing column leaves that field at its default.
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfNum = CursorUtil.getColumnIndex(cursor, "num");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
        final int _cursorIndexOfStreamType = CursorUtil.getColumnIndex(cursor, "streamType");
        final int _cursorIndexOfStreamId = CursorUtil.getColumnIndex(cursor, "streamId");
        final int _cursorIndexOfPosterUrl = CursorUtil.getColumnIndex(cursor, "posterUrl");
        final int _cursorIndexOfRating = CursorUtil.getColumnIndex(cursor, "rating");
        final int _cursorIndexOfRating5based = CursorUtil.getColumnIndex(cursor, "rating5based");
        final int _cursorIndexOfAdded = CursorUtil.getColumnIndex(cursor, "added");
        final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(cursor, "categoryId");
        final int _cursorIndexOfContainerExtension = CursorUtil.getColumnIndex(cursor, "containerExtension");
        final int _cursorIndexOfCustomSid = CursorUtil.getColumnIndex(cursor, "customSid");
        final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndex(cursor, "directSource");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndex(cursor, "favorite");
        // Uses the empty constructor, so unset fields keep their Java defaults: null for objects,
        // 0 for id and false for favorite.
        _entity = new Movie2();
        if (_cursorIndexOfId != -1) {
            // The key column is read as a plain int with no null check, matching the primitive
            // field.
            _entity.id = cursor.getInt(_cursorIndexOfId);
        }
        if (_cursorIndexOfNum != -1) {
            // Checked for NULL first, so a NULL column becomes a null Integer rather than a
            // number.
            if (cursor.isNull(_cursorIndexOfNum)) {
                _entity.num = null;
            } else {
                _entity.num = cursor.getInt(_cursorIndexOfNum);
            }
        }
        if (_cursorIndexOfName != -1) {
            if (cursor.isNull(_cursorIndexOfName)) {
                _entity.name = null;
            } else {
                _entity.name = cursor.getString(_cursorIndexOfName);
            }
        }
        if (_cursorIndexOfStreamType != -1) {
            if (cursor.isNull(_cursorIndexOfStreamType)) {
                _entity.streamType = null;
            } else {
                _entity.streamType = cursor.getString(_cursorIndexOfStreamType);
            }
        }
        if (_cursorIndexOfStreamId != -1) {
            if (cursor.isNull(_cursorIndexOfStreamId)) {
                _entity.streamId = null;
            } else {
                _entity.streamId = cursor.getInt(_cursorIndexOfStreamId);
            }
        }
        if (_cursorIndexOfPosterUrl != -1) {
            if (cursor.isNull(_cursorIndexOfPosterUrl)) {
                _entity.posterUrl = null;
            } else {
                _entity.posterUrl = cursor.getString(_cursorIndexOfPosterUrl);
            }
        }
        if (_cursorIndexOfRating != -1) {
            if (cursor.isNull(_cursorIndexOfRating)) {
                _entity.rating = null;
            } else {
                _entity.rating = cursor.getString(_cursorIndexOfRating);
            }
        }
        if (_cursorIndexOfRating5based != -1) {
            if (cursor.isNull(_cursorIndexOfRating5based)) {
                _entity.rating5based = null;
            } else {
                // Read as a double, the inverse of bindDouble in the insert.
                _entity.rating5based = cursor.getDouble(_cursorIndexOfRating5based);
            }
        }
        if (_cursorIndexOfAdded != -1) {
            if (cursor.isNull(_cursorIndexOfAdded)) {
                _entity.added = null;
            } else {
                _entity.added = cursor.getString(_cursorIndexOfAdded);
            }
        }
        if (_cursorIndexOfCategoryId != -1) {
            if (cursor.isNull(_cursorIndexOfCategoryId)) {
                _entity.categoryId = null;
            } else {
                _entity.categoryId = cursor.getString(_cursorIndexOfCategoryId);
            }
        }
        if (_cursorIndexOfContainerExtension != -1) {
            if (cursor.isNull(_cursorIndexOfContainerExtension)) {
                _entity.containerExtension = null;
            } else {
                _entity.containerExtension = cursor.getString(_cursorIndexOfContainerExtension);
            }
        }
        if (_cursorIndexOfCustomSid != -1) {
            if (cursor.isNull(_cursorIndexOfCustomSid)) {
                _entity.customSid = null;
            } else {
                _entity.customSid = cursor.getString(_cursorIndexOfCustomSid);
            }
        }
        if (_cursorIndexOfDirectSource != -1) {
            if (cursor.isNull(_cursorIndexOfDirectSource)) {
                _entity.directSource = null;
            } else {
                _entity.directSource = cursor.getString(_cursorIndexOfDirectSource);
            }
        }
        if (_cursorIndexOfFavorite != -1) {
            final int _tmpFavorite;
            _tmpFavorite = cursor.getInt(_cursorIndexOfFavorite);
            // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
            _entity.favorite = _tmpFavorite != 0;
        }
        return _entity;
    }

    // Reports that this DAO uses no type converters.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
