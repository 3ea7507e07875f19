/*
 * Implements SixthDao over the VOD table, turning Series objects into rows and back. Inserts go
 * through an INSERT OR REPLACE adapter inside one transaction, and a shared DELETE statement
 * clears the table. Each of the four read queries returns LiveData that Room's invalidation
 * tracker reruns when VOD changes, so an insertAll or deleteAll refreshes whatever is observing.
 * All the queries map rows through one cursor converter that skips columns the result lacks. The
 * adapter and the delete statement are built once in the constructor and reused by every later
 * call.
 */
package series;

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

import model.Series;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SixthDaoImpl implements SixthDao {
    // Every statement, transaction and tracked query in this class runs against this database.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Series> __insertionAdapterOfSeries;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SixthDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter compiles the INSERT once and rebinds it for each Series in a list.
        this.__insertionAdapterOfSeries = new EntityInsertionAdapter<Series>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a bound id of 0 into NULL, so a Series whose id is 0 is written
                // with a NULL id rather than 0. On a conflict with an existing row, OR REPLACE
                // deletes that row before inserting this one.
                return "INSERT OR REPLACE INTO `VOD` (`id`,`num`,`name`,`seriesId`,`coverUrl`,`plot`,`cast`,`director`,`genre`,`releaseDate`,`lastModified`,`rating`,`rating5based`,`youtubeTrailer`,`episodeRunTime`,`categoryId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Series value) {
                // The id is bound with no null check, unlike every field below it; it fills the
                // placeholder inside nullif.
                stmt.bindLong(1, value.id);
                // Each bind index must match the position of its column in the list above: 2 is
                // num and 16 is categoryId. A null field is bound as SQL NULL instead of being
                // passed to a typed bind call.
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
                if (value.seriesId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.seriesId);
                }
                if (value.coverUrl == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.coverUrl);
                }
                if (value.plot == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.plot);
                }
                if (value.cast == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.cast);
                }
                if (value.director == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.director);
                }
                if (value.genre == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.genre);
                }
                if (value.releaseDate == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.releaseDate);
                }
                if (value.lastModified == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.lastModified);
                }
                // rating is kept as text, while rating5based below is bound as a double.
                if (value.rating == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.rating);
                }
                if (value.rating5based == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindDouble(13, value.rating5based);
                }
                if (value.youtubeTrailer == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.youtubeTrailer);
                }
                if (value.episodeRunTime == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.episodeRunTime);
                }
                if (value.categoryId == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.categoryId);
                }
            }
        };
        // The DELETE is compiled once and shared, so repeated clears reuse one statement instead
        // of preparing a new one.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM VOD";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final List<Series> series) {
        // Room throws here if the call comes from inside a suspending transaction, where this
        // blocking code must not run.
        __db.assertNotSuspendingTransaction();
        // The whole list goes in as one transaction. If any row fails, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row already written. An empty list commits
        // with nothing changed.
        __db.beginTransaction();
        try {
            __insertionAdapterOfSeries.insert(series);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released in the finally
        // block, so it returns to the shared pool even when the delete throws.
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
    public LiveData<List<Series>> getLatestSeries() {
        // lastModified is stored as text, so the cast gives numeric order: "1000" ranks above
        // "900" in DESC, which a text sort would reverse. SQLite casts non-numeric text to 0, and
        // rows whose lastModified is NULL sort last. Only the 20 highest are returned.
        final String _sql = "SELECT * FROM VOD ORDER BY CAST(lastModified AS INTEGER) DESC LIMIT 20";
        // The query has no placeholders, so zero arguments are reserved.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table name "VOD" tells the invalidation tracker which writes should rerun the
        // Callable. The false argument means the query does not run inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"VOD"}, false, new Callable<List<Series>>() {
            @Override
            public List<Series> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The list is presized to the row count so it does not grow while rows are
                    // added.
                    final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Series _item;
                        // Rows are converted one at a time in cursor order, so the list keeps the
                        // ORDER BY of the SQL.
                        _item = __entityCursorConverter_modelSeries(_cursor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even if converting a row throws, so a failed read
                    // leaves no cursor open.
                    _cursor.close();
                }
            }

            // The query is released only when the Callable is garbage collected, because the
            // LiveData reruns the same bound statement on every invalidation.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Series>> getAllSeries() {
        // Rows order by num and then by id, so rows that share a num keep a fixed order. SQLite
        // sorts NULL as the smallest value, so rows with a NULL num come first.
        final String _sql = "SELECT * FROM VOD ORDER BY num, id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"VOD"}, false, new Callable<List<Series>>() {
            @Override
            public List<Series> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Series _item;
                        _item = __entityCursorConverter_modelSeries(_cursor);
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
    public LiveData<List<Series>> getCategorySeries(final String categoryId) {
        final String _sql = "SELECT * FROM VOD WHERE categoryId = ? ORDER BY num, id";
        // One placeholder is reserved for categoryId.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null categoryId is bound as NULL. In SQL, categoryId = NULL is never true, so the
        // query then returns an empty list rather than rows whose categoryId is NULL.
        if (categoryId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, categoryId);
        }
        return __db.getInvalidationTracker().createLiveData(new String[]{"VOD"}, false, new Callable<List<Series>>() {
            @Override
            public List<Series> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Series _item;
                        _item = __entityCursorConverter_modelSeries(_cursor);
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
    public LiveData<List<Series>> searchSeries(final String pattern) {
        // The pattern is bound as given, so wildcards must come from the caller: "%news%" matches
        // any name containing news. SQLite's LIKE ignores case only for ASCII letters by default.
        final String _sql = "SELECT * FROM VOD WHERE name LIKE ? ORDER BY num, id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null pattern makes LIKE evaluate to NULL for every row, so the query returns an empty
        // list.
        if (pattern == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pattern);
        }
        return __db.getInvalidationTracker().createLiveData(new String[]{"VOD"}, false, new Callable<List<Series>>() {
            @Override
            public List<Series> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Series _item;
                        _item = __entityCursorConverter_modelSeries(_cursor);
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

    // The converter runs once per row and repeats every column lookup each time. CursorUtil
    // returns -1 for a column the result lacks, and that field then keeps the value a new Series
    // gives it. Every query here selects *, so all sixteen columns are normally present.
    private Series __entityCursorConverter_modelSeries(Cursor cursor) {
        final Series _entity;
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfNum = CursorUtil.getColumnIndex(cursor, "num");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
        final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndex(cursor, "seriesId");
        final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndex(cursor, "coverUrl");
        final int _cursorIndexOfPlot = CursorUtil.getColumnIndex(cursor, "plot");
        final int _cursorIndexOfCast = CursorUtil.getColumnIndex(cursor, "cast");
        final int _cursorIndexOfDirector = CursorUtil.getColumnIndex(cursor, "director");
        final int _cursorIndexOfGenre = CursorUtil.getColumnIndex(cursor, "genre");
        final int _cursorIndexOfReleaseDate = CursorUtil.getColumnIndex(cursor, "releaseDate");
        final int _cursorIndexOfLastModified = CursorUtil.getColumnIndex(cursor, "lastModified");
        final int _cursorIndexOfRating = CursorUtil.getColumnIndex(cursor, "rating");
        final int _cursorIndexOfRating5based = CursorUtil.getColumnIndex(cursor, "rating5based");
        final int _cursorIndexOfYoutubeTrailer = CursorUtil.getColumnIndex(cursor, "youtubeTrailer");
        final int _cursorIndexOfEpisodeRunTime = CursorUtil.getColumnIndex(cursor, "episodeRunTime");
        final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(cursor, "categoryId");
        _entity = new Series();
        if (_cursorIndexOfId != -1) {
            // id is read without an isNull check, unlike every column below it.
            _entity.id = cursor.getInt(_cursorIndexOfId);
        }
        if (_cursorIndexOfNum != -1) {
            // SQL NULL is mapped to a Java null explicitly, because reading a NULL through getInt
            // would not give null.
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
        if (_cursorIndexOfSeriesId != -1) {
            if (cursor.isNull(_cursorIndexOfSeriesId)) {
                _entity.seriesId = null;
            } else {
                _entity.seriesId = cursor.getInt(_cursorIndexOfSeriesId);
            }
        }
        if (_cursorIndexOfCoverUrl != -1) {
            if (cursor.isNull(_cursorIndexOfCoverUrl)) {
                _entity.coverUrl = null;
            } else {
                _entity.coverUrl = cursor.getString(_cursorIndexOfCoverUrl);
            }
        }
        if (_cursorIndexOfPlot != -1) {
            if (cursor.isNull(_cursorIndexOfPlot)) {
                _entity.plot = null;
            } else {
                _entity.plot = cursor.getString(_cursorIndexOfPlot);
            }
        }
        if (_cursorIndexOfCast != -1) {
            if (cursor.isNull(_cursorIndexOfCast)) {
                _entity.cast = null;
            } else {
                _entity.cast = cursor.getString(_cursorIndexOfCast);
            }
        }
        if (_cursorIndexOfDirector != -1) {
            if (cursor.isNull(_cursorIndexOfDirector)) {
                _entity.director = null;
            } else {
                _entity.director = cursor.getString(_cursorIndexOfDirector);
            }
        }
        if (_cursorIndexOfGenre != -1) {
            if (cursor.isNull(_cursorIndexOfGenre)) {
                _entity.genre = null;
            } else {
                _entity.genre = cursor.getString(_cursorIndexOfGenre);
            }
        }
        if (_cursorIndexOfReleaseDate != -1) {
            if (cursor.isNull(_cursorIndexOfReleaseDate)) {
                _entity.releaseDate = null;
            } else {
                _entity.releaseDate = cursor.getString(_cursorIndexOfReleaseDate);
            }
        }
        if (_cursorIndexOfLastModified != -1) {
            if (cursor.isNull(_cursorIndexOfLastModified)) {
                _entity.lastModified = null;
            } else {
                _entity.lastModified = cursor.getString(_cursorIndexOfLastModified);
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
                // rating5based is read back as a double, the same type it was bound with.
                _entity.rating5based = cursor.getDouble(_cursorIndexOfRating5based);
            }
        }
        if (_cursorIndexOfYoutubeTrailer != -1) {
            if (cursor.isNull(_cursorIndexOfYoutubeTrailer)) {
                _entity.youtubeTrailer = null;
            } else {
                _entity.youtubeTrailer = cursor.getString(_cursorIndexOfYoutubeTrailer);
            }
        }
        if (_cursorIndexOfEpisodeRunTime != -1) {
            if (cursor.isNull(_cursorIndexOfEpisodeRunTime)) {
                _entity.episodeRunTime = null;
            } else {
                _entity.episodeRunTime = cursor.getString(_cursorIndexOfEpisodeRunTime);
            }
        }
        if (_cursorIndexOfCategoryId != -1) {
            if (cursor.isNull(_cursorIndexOfCategoryId)) {
                _entity.categoryId = null;
            } else {
                _entity.categoryId = cursor.getString(_cursorIndexOfCategoryId);
            }
        }
        return _entity;
    }

    // Tells Room that this DAO needs no type converters, since every field maps straight to an
    // SQLite type.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
