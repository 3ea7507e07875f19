/*
 * Stores Channel rows in MediaTable through Room and reads them back as LiveData lists. The
 * constructor builds an insert adapter, an update adapter and a shared delete statement once.
 * insertAll, updateChannel and deleteAll each run one of these inside a transaction. The four read
 * methods bind their arguments into a pooled query and wrap it in a Callable that Room reruns when
 * MediaTable changes. A private converter turns each row into a Channel, and every read orders
 * rows by position and then id.
 */
package channel;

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

import model.Channel;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ThirdDaoImpl implements ThirdDao {
    // Every write goes through this database, and its invalidation tracker drives each returned
    // LiveData.
    private final RoomDatabase __db;

    // Built once. Room compiles its INSERT on first use and reuses it for every row of later
    // inserts.
    private final EntityInsertionAdapter<Channel> __insertionAdapterOfChannel;

    // Binds all 15 columns, plus the id again for the WHERE clause.
    private final EntityDeletionOrUpdateAdapter<Channel> __updateAdapterOfChannel;

    // Compiled DELETE that deleteAll borrows and returns on each call.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ThirdDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChannel = new EntityInsertionAdapter<Channel>(__db) {
            @Override
            public String createQuery() {
                // A Channel whose id is 0 binds NULL through nullif, so SQLite assigns a fresh
                // key. With OR REPLACE, a nonzero id already in the table has its old row removed
                // and the new values written in its place.
                return "INSERT OR REPLACE INTO `MediaTable` (`id`,`position`,`name`,`streamType`,`streamId`,`logoUrl`,`epgChannelId`,`added`,`categoryId`,`customSid`,`tvArchive`,`directSource`,`tvArchiveDuration`,`favorite`,`locked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Channel value) {
                // Parameter numbers start at 1 and follow the column list above. A new column
                // would shift every later index here and in the update adapter.
                stmt.bindLong(1, value.id);
                // Each boxed or String field is checked first because bindString does not take
                // null and bindLong would unbox a null value and throw. A null position is stored
                // as NULL, not 0.
                if (value.position == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.position);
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
                if (value.logoUrl == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.logoUrl);
                }
                if (value.epgChannelId == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.epgChannelId);
                }
                if (value.added == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.added);
                }
                if (value.categoryId == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.categoryId);
                }
                if (value.customSid == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.customSid);
                }
                if (value.tvArchive == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.tvArchive);
                }
                if (value.directSource == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.directSource);
                }
                if (value.tvArchiveDuration == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.tvArchiveDuration);
                }
                // favorite and locked are primitive booleans, so they need no null check and are
                // stored as 1 or 0.
                final int _tmpFavorite;
                _tmpFavorite = value.favorite ? 1 : 0;
                stmt.bindLong(14, _tmpFavorite);
                final int _tmpLocked;
                _tmpLocked = value.locked ? 1 : 0;
                stmt.bindLong(15, _tmpLocked);
            }
        };
        this.__updateAdapterOfChannel = new EntityDeletionOrUpdateAdapter<Channel>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw. The surrounding transaction is then
                // left unsuccessful and rolls back.
                return "UPDATE OR ABORT `MediaTable` SET `id` = ?,`position` = ?,`name` = ?,`streamType` = ?,`streamId` = ?,`logoUrl` = ?,`epgChannelId` = ?,`added` = ?,`categoryId` = ?,`customSid` = ?,`tvArchive` = ?,`directSource` = ?,`tvArchiveDuration` = ?,`favorite` = ?,`locked` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Channel value) {
                stmt.bindLong(1, value.id);
                if (value.position == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.position);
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
                if (value.logoUrl == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.logoUrl);
                }
                if (value.epgChannelId == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.epgChannelId);
                }
                if (value.added == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.added);
                }
                if (value.categoryId == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.categoryId);
                }
                if (value.customSid == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.customSid);
                }
                if (value.tvArchive == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.tvArchive);
                }
                if (value.directSource == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.directSource);
                }
                if (value.tvArchiveDuration == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.tvArchiveDuration);
                }
                final int _tmpFavorite;
                _tmpFavorite = value.favorite ? 1 : 0;
                stmt.bindLong(14, _tmpFavorite);
                final int _tmpLocked;
                _tmpLocked = value.locked ? 1 : 0;
                stmt.bindLong(15, _tmpLocked);
                // Parameter 16 is the WHERE id. Parameter 1 sets id to the same value, so the
                // matched row keeps its key.
                stmt.bindLong(16, value.id);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every channel row goes, including its favorite and locked
                // flags.
                final String _query = "DELETE FROM MediaTable";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final List<Channel> channels) {
        // Throws if this thread is inside a suspending Room transaction, where a blocking write is
        // not allowed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list is written in one transaction. A failure on any row skips
            // setTransactionSuccessful, so endTransaction undoes the rows already written in this
            // call.
            __insertionAdapterOfChannel.insert(channels);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Borrowed before the transaction starts and returned in finally after it ends, so it goes
        // back even if the delete throws.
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
    public LiveData<List<Channel>> getAllChannels() {
        // position is nullable, and SQLite sorts NULL before numbers in ascending order, so
        // positions NULL, 1, 2 come out in that order. id then orders rows that share a position.
        final String _sql = "SELECT * FROM MediaTable ORDER BY position, id";
        // Taken from Room's query pool with 0 arguments. It is given back in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table list makes the invalidation tracker rerun call() after each committed change
        // to MediaTable while the LiveData is observed. false means call() runs outside a
        // transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"MediaTable"}, false, new Callable<List<Channel>>() {
            @Override
            public List<Channel> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Sized to the row count. No rows gives an empty list, never null.
                    final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Channel _item;
                        _item = __entityCursorConverter_modelChannel(_cursor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally, so the cursor is freed even if the converter throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releasing here rather than after call() keeps the query available for every
                // rerun while this LiveData exists.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Channel>> getCategoryChannels(final String categoryId) {
        final String _sql = "SELECT * FROM MediaTable WHERE categoryId = ? ORDER BY position, id";
        // One argument slot for the categoryId.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null categoryId binds NULL, and categoryId = NULL is never true in SQL. So a null
        // argument yields an empty list, not the channels that have no category.
        if (categoryId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, categoryId);
        }
        // The argument is bound once, before the LiveData is created, so every rerun uses the same
        // categoryId. Another category needs a new call.
        return __db.getInvalidationTracker().createLiveData(new String[]{"MediaTable"}, false, new Callable<List<Channel>>() {
            @Override
            public List<Channel> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Channel _item;
                        _item = __entityCursorConverter_modelChannel(_cursor);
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
    public LiveData<List<Channel>> searchChannels(final String pattern) {
        // The pattern reaches LIKE as given, so callers add % or _ themselves. "news" matches only
        // a name equal to it, ignoring ASCII case, while "%news%" matches it anywhere in the name.
        final String _sql = "SELECT * FROM MediaTable WHERE name LIKE ? ORDER BY position, id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // name LIKE NULL is NULL for every row, so a null pattern also yields an empty list.
        if (pattern == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pattern);
        }
        // Like the other reads, this reruns on any MediaTable change, so edits to names update
        // open search results.
        return __db.getInvalidationTracker().createLiveData(new String[]{"MediaTable"}, false, new Callable<List<Channel>>() {
            @Override
            public List<Channel> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Channel _item;
                        _item = __entityCursorConverter_modelChannel(_cursor);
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
    public LiveData<List<Channel>> getArchiveChannels() {
        // Keeps only rows whose tvArchive is exactly 1. Rows with NULL, 0 or any other number,
        // such as 2, are left out.
        final String _sql = "SELECT * FROM MediaTable WHERE tvArchive = 1 ORDER BY position, id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // No arguments, so the same query simply reruns after each MediaTable change.
        return __db.getInvalidationTracker().createLiveData(new String[]{"MediaTable"}, false, new Callable<List<Channel>>() {
            @Override
            public List<Channel> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Channel _item;
                        _item = __entityCursorConverter_modelChannel(_cursor);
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
    public void updateChannel(final Channel channel) {
        // Same thread check as the other writes. The update runs in its own transaction so an OR
        // ABORT failure rolls back cleanly.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The row is matched by channel.id. If no row has that id, nothing changes and no
            // error is raised. The changed-row count that handle returns is dropped.
            __updateAdapterOfChannel.handle(channel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Builds one Channel from the cursor's current row, and the caller moves the cursor. Columns
    // are found by name on each call, so the result does not depend on the column order of SELECT
    // *.
    private Channel __entityCursorConverter_modelChannel(Cursor cursor) {
        final Channel _entity;
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "id");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndex(cursor, "position");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "name");
        final int _cursorIndexOfStreamType = CursorUtil.getColumnIndex(cursor, "streamType");
        final int _cursorIndexOfStreamId = CursorUtil.getColumnIndex(cursor, "streamId");
        final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndex(cursor, "logoUrl");
        final int _cursorIndexOfEpgChannelId = CursorUtil.getColumnIndex(cursor, "epgChannelId");
        final int _cursorIndexOfAdded = CursorUtil.getColumnIndex(cursor, "added");
        final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(cursor, "categoryId");
        final int _cursorIndexOfCustomSid = CursorUtil.getColumnIndex(cursor, "customSid");
        final int _cursorIndexOfTvArchive = CursorUtil.getColumnIndex(cursor, "tvArchive");
        final int _cursorIndexOfDirectSource = CursorUtil.getColumnIndex(cursor, "directSource");
        final int _cursorIndexOfTvArchiveDuration = CursorUtil.getColumnIndex(cursor, "tvArchiveDuration");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndex(cursor, "favorite");
        final int _cursorIndexOfLocked = CursorUtil.getColumnIndex(cursor, "locked");
        _entity = new Channel();
        // -1 means the cursor lacks the column. The field then keeps the value a new Channel
        // starts with.
        if (_cursorIndexOfId != -1) {
            _entity.id = cursor.getInt(_cursorIndexOfId);
        }
        if (_cursorIndexOfPosition != -1) {
            // getInt cannot return null, so isNull is checked first to keep a missing position as
            // null and not as a number.
            if (cursor.isNull(_cursorIndexOfPosition)) {
                _entity.position = null;
            } else {
                _entity.position = cursor.getInt(_cursorIndexOfPosition);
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
        if (_cursorIndexOfLogoUrl != -1) {
            if (cursor.isNull(_cursorIndexOfLogoUrl)) {
                _entity.logoUrl = null;
            } else {
                _entity.logoUrl = cursor.getString(_cursorIndexOfLogoUrl);
            }
        }
        if (_cursorIndexOfEpgChannelId != -1) {
            if (cursor.isNull(_cursorIndexOfEpgChannelId)) {
                _entity.epgChannelId = null;
            } else {
                _entity.epgChannelId = cursor.getString(_cursorIndexOfEpgChannelId);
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
        if (_cursorIndexOfCustomSid != -1) {
            if (cursor.isNull(_cursorIndexOfCustomSid)) {
                _entity.customSid = null;
            } else {
                _entity.customSid = cursor.getString(_cursorIndexOfCustomSid);
            }
        }
        // tvArchive is read back as stored, and getArchiveChannels selects only the value 1.
        if (_cursorIndexOfTvArchive != -1) {
            if (cursor.isNull(_cursorIndexOfTvArchive)) {
                _entity.tvArchive = null;
            } else {
                _entity.tvArchive = cursor.getInt(_cursorIndexOfTvArchive);
            }
        }
        if (_cursorIndexOfDirectSource != -1) {
            if (cursor.isNull(_cursorIndexOfDirectSource)) {
                _entity.directSource = null;
            } else {
                _entity.directSource = cursor.getString(_cursorIndexOfDirectSource);
            }
        }
        if (_cursorIndexOfTvArchiveDuration != -1) {
            if (cursor.isNull(_cursorIndexOfTvArchiveDuration)) {
                _entity.tvArchiveDuration = null;
            } else {
                _entity.tvArchiveDuration = cursor.getInt(_cursorIndexOfTvArchiveDuration);
            }
        }
        if (_cursorIndexOfFavorite != -1) {
            final int _tmpFavorite;
            _tmpFavorite = cursor.getInt(_cursorIndexOfFavorite);
            // Any nonzero value reads as true, so 2 or -1 also count as a favorite.
            _entity.favorite = _tmpFavorite != 0;
        }
        if (_cursorIndexOfLocked != -1) {
            final int _tmpLocked;
            _tmpLocked = cursor.getInt(_cursorIndexOfLocked);
            _entity.locked = _tmpLocked != 0;
        }
        return _entity;
    }

    public static List<Class<?>> getRequiredConverters() {
        // Empty, because each column maps to a plain SQLite type without a TypeConverter.
        return Collections.emptyList();
    }
}
