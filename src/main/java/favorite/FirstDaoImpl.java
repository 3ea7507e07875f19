/*
 * Backs FirstDao with Room over the Series table of FavoriteEntry rows. Each row is looked up by
 * itemId and type and carries a position plus favorite and locked flags. Writes run in their own
 * transactions with statements prepared once in the constructor. getEntries returns LiveData for
 * one type that reruns whenever Series changes, while getFavoriteCount queries at once on the
 * calling thread. The private cursor converter rebuilds each row into a FavoriteEntry and turns
 * the stored 1 or 0 back into booleans.
 */
package favorite;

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

import model.FavoriteEntry;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FirstDaoImpl implements FirstDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<FavoriteEntry> __insertionAdapterOfFavoriteEntry;

    private final SharedSQLiteStatement __preparedStmtOfDeleteEntry;

    public FirstDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFavoriteEntry = new EntityInsertionAdapter<FavoriteEntry>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a clash with an existing row on a unique key fail the insert with
                // an exception, unlike the REPLACE used by the other DAOs here. nullif sends an id
                // of 0 as NULL.
                return "INSERT OR ABORT INTO `Series` (`id`,`itemId`,`position`,`favorite`,`locked`,`type`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FavoriteEntry value) {
                stmt.bindLong(1, value.id);
                if (value.itemId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.itemId);
                }
                stmt.bindLong(3, value.position);
                final int _tmpFavorite;
                // SQLite has no boolean type, so true is stored as 1 and false as 0.
                _tmpFavorite = value.favorite ? 1 : 0;
                stmt.bindLong(4, _tmpFavorite);
                final int _tmpLocked;
                _tmpLocked = value.locked ? 1 : 0;
                stmt.bindLong(5, _tmpLocked);
                stmt.bindLong(6, value.type);
            }
        };
        this.__preparedStmtOfDeleteEntry = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Series WHERE itemId = ? AND type = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertEntry(final FavoriteEntry entry) {
        __db.assertNotSuspendingTransaction();
        // A failed insert skips setTransactionSuccessful, so endTransaction rolls it back and the
        // exception reaches the caller.
        __db.beginTransaction();
        try {
            __insertionAdapterOfFavoriteEntry.insert(entry);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteEntry(final String itemId, final int type) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEntry.acquire();
        int _argIndex = 1;
        // A null itemId is bound as NULL, and itemId = NULL matches no row in SQL, so
        // deleteEntry(null, t) deletes nothing.
        if (itemId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, itemId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, type);
        // The statement is bound before the transaction opens and released in finally after it
        // ends, even when the delete throws.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteEntry.release(_stmt);
        }
    }

    @Override
    public LiveData<List<FavoriteEntry>> getEntries(final int type) {
        // The type is bound once here, so the LiveData keeps returning entries of that one type,
        // ordered by id; for example, getEntries(2) lists only rows with type 2.
        final String _sql = "SELECT * FROM Series WHERE type = ? ORDER BY id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        // While the LiveData is observed, it reruns the bound query after writes to Series. The
        // statement is released only in finalize, when this callable is collected.
        return __db.getInvalidationTracker().createLiveData(new String[]{"Series"}, false, new Callable<List<FavoriteEntry>>() {
            @Override
            public List<FavoriteEntry> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<FavoriteEntry> _result = new ArrayList<FavoriteEntry>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final FavoriteEntry _item;
                        _item = __entityCursorConverter_modelFavoriteEntry(_cursor);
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
    public int getFavoriteCount(final String itemId, final int type) {
        // COUNT(*) yields one row even when nothing matches, so the result is 0 for no match. It
        // is also 0 for a null itemId, because NULL equals nothing.
        final String _sql = "SELECT COUNT(*) FROM Series WHERE itemId = ? AND type = ? AND favorite = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (itemId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, type);
        // Runs synchronously on the caller's thread, unlike getEntries.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // The query object goes back to Room's pool once the cursor is closed.
            _statement.release();
        }
    }

    private FavoriteEntry __entityCursorConverter_modelFavoriteEntry(Cursor cursor) {
        final FavoriteEntry _entity;
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfItemId = CursorUtil.getColumnIndex(cursor, "itemId");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndex(cursor, "position");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndex(cursor, "favorite");
        final int _cursorIndexOfLocked = CursorUtil.getColumnIndex(cursor, "locked");
        final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
        _entity = new FavoriteEntry();
        // A column index of -1 means the column is absent, and the field keeps the value new
        // FavoriteEntry() gave it.
        if (_cursorIndexOfId != -1) {
            _entity.id = cursor.getInt(_cursorIndexOfId);
        }
        if (_cursorIndexOfItemId != -1) {
            if (cursor.isNull(_cursorIndexOfItemId)) {
                _entity.itemId = null;
            } else {
                _entity.itemId = cursor.getString(_cursorIndexOfItemId);
            }
        }
        if (_cursorIndexOfPosition != -1) {
            _entity.position = cursor.getInt(_cursorIndexOfPosition);
        }
        if (_cursorIndexOfFavorite != -1) {
            final int _tmpFavorite;
            _tmpFavorite = cursor.getInt(_cursorIndexOfFavorite);
            // Any nonzero value reads as true: 1 gives true and 0 gives false.
            _entity.favorite = _tmpFavorite != 0;
        }
        if (_cursorIndexOfLocked != -1) {
            final int _tmpLocked;
            _tmpLocked = cursor.getInt(_cursorIndexOfLocked);
            _entity.locked = _tmpLocked != 0;
        }
        if (_cursorIndexOfType != -1) {
            _entity.type = cursor.getInt(_cursorIndexOfType);
        }
        return _entity;
    }

    public static List<Class<?>> getRequiredConverters() {
        // Only ints and strings are stored, so no type converters are needed.
        return Collections.emptyList();
    }
}
