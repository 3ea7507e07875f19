/*
 * Implements the concrete Room database behind AppDatabase: it creates, checks, empties and opens
 * seven SQLite tables, and hands out one lazily built DAO object for each of the seven DAO
 * interfaces. Room calls createOpenHelper to get an open helper whose delegate creates the tables
 * on a fresh file, drops them on a destructive migration, and compares the stored column layouts
 * against the expected ones on open. createInvalidationTracker names the same seven tables, so
 * change notifications cover each table the schema creates. The DAO getters share this database
 * object and guard creation with double-checked locking on this. clearAllTables removes every row
 * in one transaction and then compacts the file.
 */
package com.melmeren.strong4k.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import category.SeventhDao;
import category.SeventhDaoImpl;
import channel.ThirdDao;
import channel.ThirdDaoImpl;
import episode.FifthDao;
import episode.FifthDaoImpl;
import favorite.FirstDao;
import favorite.FirstDaoImpl;
import history.FourthDao;
import history.FourthDaoImpl;
import movie.SecondDao;
import movie.SecondDaoImpl;
import series.SixthDao;
import series.SixthDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import obfuse.NPStringFog;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field starts null and is filled at most once by its getter; volatile makes a
     * non-null value read outside the lock point to a fully constructed DAO, which the
     * unsynchronized fast path in each getter relies on.
     */
    private volatile FirstDao firstDao;
    private volatile SecondDao secondDao;
    private volatile ThirdDao thirdDao;
    private volatile FourthDao fourthDao;
    private volatile FifthDao fifthDao;
    private volatile SixthDao sixthDao;
    private volatile SeventhDao seventhDao;
    /**
     * Empties all seven tables but keeps their structure, so the schema and identity hash stay
     * valid and no reopen or migration is needed afterwards.
     */
    @Override
    public void clearAllTables() {
        // The compaction statement is prepared up front and run only after the transaction has
        // ended, because SQLite rejects VACUUM inside an open transaction.
        final String _sql = NPStringFog.decode("VACUUM");
        // Room's own check, which throws if called on the main thread unless main-thread queries
        // were allowed when the database was built; it runs before the writable database is
        // opened.
        super.assertNotMainThread();
        // Getting the writable database may open and, on first use, create or migrate the file
        // through the delegate set up in createOpenHelper.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Wrapping all the DELETE statements in one transaction makes the wipe all-or-nothing:
            // if any statement throws, setTransactionSuccessful is never reached and
            // endTransaction rolls back every deletion.
            super.beginTransaction();
            // There are no foreign keys in this schema (each table's foreign-key set in
            // onValidateSchema is empty), so the deletion order of the tables does not matter.
            _db.execSQL(NPStringFog.decode("DELETE FROM `MediaTable`"));
            _db.execSQL(NPStringFog.decode("DELETE FROM `Download`"));
            _db.execSQL(NPStringFog.decode("DELETE FROM `Live`"));
            _db.execSQL(NPStringFog.decode("DELETE FROM `Category`"));
            _db.execSQL(NPStringFog.decode("DELETE FROM `VOD`"));
            _db.execSQL(NPStringFog.decode("DELETE FROM `History`"));
            _db.execSQL(NPStringFog.decode("DELETE FROM `Series`"));
            // Marks the transaction for commit; it must come after the last DELETE, because
            // endTransaction commits only if this was called.
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a DELETE throws, so the transaction is always closed and Room's
            // invalidation tracker can refresh observers of the seven tables.
            super.endTransaction();
            // A full WAL checkpoint copies pending write-ahead log pages into the main database
            // file before VACUUM, so the freed pages are actually reclaimed; the returned cursor
            // is closed at once since only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // If a caller had an outer transaction open, inTransaction stays true after the inner
            // endTransaction, so VACUUM is skipped rather than failing; the rows are still deleted
            // once that outer transaction commits.
            if(!_db.inTransaction()) {
                _db.execSQL(_sql);
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps stay empty because the schema has no FTS shadow tables and no views; the
        // tracker then watches only the plain table names given below.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These seven names must match the CREATE statements in createAllTables; a table left out
        // here would change without notifying any observer registered through the tracker.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, NPStringFog.decode("MediaTable"),"Download",NPStringFog.decode("Live"),"Category",NPStringFog.decode("VOD"),"History",NPStringFog.decode("Series"));
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 1 is passed to the delegate; with no migrations or auto-migrations defined here,
        // moving to another version relies on whatever migration policy the database builder was
        // given.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every table uses an INTEGER PRIMARY KEY AUTOINCREMENT id, so inserted rows get
                // increasing ids that are not reused after deletion; the NOT NULL flags here must
                // agree with the notNull arguments checked in onValidateSchema.
                db.execSQL(NPStringFog.decode("CREATE TABLE IF NOT EXISTS `MediaTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER, `name` TEXT, `streamType` TEXT, `streamId` INTEGER, `logoUrl` TEXT, `epgChannelId` TEXT, `added` TEXT, `categoryId` TEXT, `customSid` TEXT, `tvArchive` INTEGER, `directSource` TEXT, `tvArchiveDuration` INTEGER, `favorite` INTEGER NOT NULL, `locked` INTEGER NOT NULL)"));
                db.execSQL(NPStringFog.decode("CREATE TABLE IF NOT EXISTS `Download` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` TEXT, `categoryName` TEXT, `parentId` INTEGER, `locked` INTEGER NOT NULL, `position` INTEGER NOT NULL)"));
                db.execSQL(NPStringFog.decode("CREATE TABLE IF NOT EXISTS `Live` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `num` INTEGER, `name` TEXT, `streamType` TEXT, `streamId` INTEGER, `posterUrl` TEXT, `rating` TEXT, `rating5based` REAL, `added` TEXT, `categoryId` TEXT, `containerExtension` TEXT, `customSid` TEXT, `directSource` TEXT, `favorite` INTEGER NOT NULL)"));
                db.execSQL(NPStringFog.decode("CREATE TABLE IF NOT EXISTS `Category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` TEXT, `categoryName` TEXT, `parentId` INTEGER)"));
                db.execSQL(NPStringFog.decode("CREATE TABLE IF NOT EXISTS `VOD` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `num` INTEGER, `name` TEXT, `seriesId` INTEGER, `coverUrl` TEXT, `plot` TEXT, `cast` TEXT, `director` TEXT, `genre` TEXT, `releaseDate` TEXT, `lastModified` TEXT, `rating` TEXT, `rating5based` REAL, `youtubeTrailer` TEXT, `episodeRunTime` TEXT, `categoryId` TEXT)"));
                db.execSQL(NPStringFog.decode("CREATE TABLE IF NOT EXISTS `History` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` TEXT, `categoryName` TEXT, `parentId` INTEGER)"));
                db.execSQL(NPStringFog.decode("CREATE TABLE IF NOT EXISTS `Series` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` TEXT, `position` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `locked` INTEGER NOT NULL, `type` INTEGER NOT NULL)"));
                // Room keeps the schema's identity hash in this bookkeeping table, and on each
                // later open RoomOpenHelper compares it with the hash passed to its constructor to
                // detect a schema that changed without a version bump.
                db.execSQL(NPStringFog.decode("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"));
                // INSERT OR REPLACE keeps the bookkeeping table at a single row, so running this
                // again overwrites the stored hash instead of adding a duplicate; the literal must
                // stay equal to the hash given to the RoomOpenHelper constructor.
                db.execSQL(NPStringFog.decode("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e03f8bdf8bf362aa3cf6c095e8baa5cb')"));
            }

            // Used when Room falls back to a destructive migration: every table is removed so
            // createAllTables can rebuild them empty, and only afterwards are the registered
            // callbacks told.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL(NPStringFog.decode("DROP TABLE IF EXISTS `MediaTable`"));
                _db.execSQL(NPStringFog.decode("DROP TABLE IF EXISTS `Download`"));
                _db.execSQL(NPStringFog.decode("DROP TABLE IF EXISTS `Live`"));
                _db.execSQL(NPStringFog.decode("DROP TABLE IF EXISTS `Category`"));
                _db.execSQL(NPStringFog.decode("DROP TABLE IF EXISTS `VOD`"));
                _db.execSQL(NPStringFog.decode("DROP TABLE IF EXISTS `History`"));
                _db.execSQL(NPStringFog.decode("DROP TABLE IF EXISTS `Series`"));
                // mCallbacks may be null when no callbacks were added to the builder, so each loop
                // over it is guarded; callbacks run in registration order.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Called only after createAllTables on a brand-new file, so callbacks registered on
            // the builder can seed the empty tables.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every open once creation or migration and validation have finished.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is stored first so code running inside the open callbacks already sees
                // a usable database on this instance.
                AppDatabase_Impl.this.mDatabase = _db;
                // The invalidation tracker is set up before the user callbacks run, so writes made
                // in those callbacks are already tracked.
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Nothing needs to run before a migration because this schema declares no FTS tables
            // whose triggers would have to be dropped first.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            // Removes FTS content-sync triggers Room may have left behind; with no FTS tables
            // among the CREATE statements above, there is normally nothing to remove.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Compares each expected table layout with the one found in the database.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Initial capacity 15 equals the number of columns in the MediaTable CREATE
                // statement; each put below describes one of them.
                final HashMap<String, TableInfo.Column> _columnsMediaTable = new HashMap<String, TableInfo.Column>(15);
                // The Column arguments are name, SQL type, notNull, primary-key position and
                // default value: id is notNull with position 1 because it is the sole primary key,
                // while the others use position 0 for columns outside the key.
                _columnsMediaTable.put(NPStringFog.decode("id"), new TableInfo.Column(NPStringFog.decode("id"), "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMediaTable.put(NPStringFog.decode("position"), new TableInfo.Column(NPStringFog.decode("position"), "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMediaTable.put(NPStringFog.decode("name"), new TableInfo.Column(NPStringFog.decode("name"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMediaTable.put(NPStringFog.decode("streamType"), new TableInfo.Column(NPStringFog.decode("streamType"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMediaTable.put(NPStringFog.decode("streamId"), new TableInfo.Column(NPStringFog.decode("streamId"), "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMediaTable.put(NPStringFog.decode("logoUrl"), new TableInfo.Column(NPStringFog.decode("logoUrl"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMediaTable.put(NPStringFog.decode("epgChannelId"), new TableInfo.Column(NPStringFog.decode("epgChannelId"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMediaTable.put(NPStringFog.decode("added"), new TableInfo.Column(NPStringFog.decode("added"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMediaTable.put(NPStringFog.decode("categoryId"), new TableInfo.Column(NPStringFog.decode("categoryId"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMediaTable.put(NPStringFog.decode("customSid"), new TableInfo.Column(NPStringFog.decode("customSid"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMediaTable.put(NPStringFog.decode("tvArchive"), new TableInfo.Column(NPStringFog.decode("tvArchive"), "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMediaTable.put(NPStringFog.decode("directSource"), new TableInfo.Column(NPStringFog.decode("directSource"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMediaTable.put(NPStringFog.decode("tvArchiveDuration"), new TableInfo.Column(NPStringFog.decode("tvArchiveDuration"), "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // favorite and locked are the only MediaTable columns declared INTEGER NOT NULL,
                // so they are the only ones here with notNull true; a mismatch in either direction
                // makes the equality check below fail.
                _columnsMediaTable.put(NPStringFog.decode("favorite"), new TableInfo.Column(NPStringFog.decode("favorite"), "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMediaTable.put(NPStringFog.decode("locked"), new TableInfo.Column(NPStringFog.decode("locked"), "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Empty foreign-key and index sets mean the stored table must also have none,
                // since TableInfo equality compares these sets as well as the columns.
                final HashSet<TableInfo.ForeignKey> _foreignKeysMediaTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMediaTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMediaTable = new TableInfo(NPStringFog.decode("MediaTable"), _columnsMediaTable, _foreignKeysMediaTable, _indicesMediaTable);
                // Reads the actual layout from the open file; for a missing table the result holds
                // no columns and cannot equal the expected description.
                final TableInfo _existingMediaTable = TableInfo.read(_db, NPStringFog.decode("MediaTable"));
                // Stops at the first mismatching table, so only one table's difference is reported
                // even if several differ.
                if (! _infoMediaTable.equals(_existingMediaTable)) {
                    // A false result makes Room refuse to open the database; the message shows the
                    // expected and found layouts so the differing column, type or nullability can
                    // be spotted.
                    return new RoomOpenHelper.ValidationResult(false, NPStringFog.decode("MediaTable(model.Channel).\n Expected:\n") + _infoMediaTable + NPStringFog.decode("\n Found:\n") + _existingMediaTable);
                }
                // Download has six columns, and its locked and position columns are the only
                // non-key ones marked NOT NULL, matching its CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsDownload = new HashMap<String, TableInfo.Column>(6);
                _columnsDownload.put(NPStringFog.decode("id"), new TableInfo.Column(NPStringFog.decode("id"), "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownload.put(NPStringFog.decode("categoryId"), new TableInfo.Column(NPStringFog.decode("categoryId"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownload.put(NPStringFog.decode("categoryName"), new TableInfo.Column(NPStringFog.decode("categoryName"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownload.put(NPStringFog.decode("parentId"), new TableInfo.Column(NPStringFog.decode("parentId"), "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownload.put(NPStringFog.decode("locked"), new TableInfo.Column(NPStringFog.decode("locked"), "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownload.put(NPStringFog.decode("position"), new TableInfo.Column(NPStringFog.decode("position"), "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDownload = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDownload = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDownload = new TableInfo(NPStringFog.decode("Download"), _columnsDownload, _foreignKeysDownload, _indicesDownload);
                final TableInfo _existingDownload = TableInfo.read(_db, NPStringFog.decode("Download"));
                if (! _infoDownload.equals(_existingDownload)) {
                    return new RoomOpenHelper.ValidationResult(false, NPStringFog.decode("Download(model.Category).\n Expected:\n") + _infoDownload + NPStringFog.decode("\n Found:\n") + _existingDownload);
                }
                // Live has fourteen columns; rating5based is the only REAL column and favorite the
                // only non-key NOT NULL one.
                final HashMap<String, TableInfo.Column> _columnsLive = new HashMap<String, TableInfo.Column>(14);
                _columnsLive.put(NPStringFog.decode("id"), new TableInfo.Column(NPStringFog.decode("id"), "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLive.put(NPStringFog.decode("num"), new TableInfo.Column(NPStringFog.decode("num"), "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLive.put(NPStringFog.decode("name"), new TableInfo.Column(NPStringFog.decode("name"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLive.put(NPStringFog.decode("streamType"), new TableInfo.Column(NPStringFog.decode("streamType"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLive.put(NPStringFog.decode("streamId"), new TableInfo.Column(NPStringFog.decode("streamId"), "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLive.put(NPStringFog.decode("posterUrl"), new TableInfo.Column(NPStringFog.decode("posterUrl"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLive.put(NPStringFog.decode("rating"), new TableInfo.Column(NPStringFog.decode("rating"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLive.put(NPStringFog.decode("rating5based"), new TableInfo.Column(NPStringFog.decode("rating5based"), "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLive.put(NPStringFog.decode("added"), new TableInfo.Column(NPStringFog.decode("added"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLive.put(NPStringFog.decode("categoryId"), new TableInfo.Column(NPStringFog.decode("categoryId"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLive.put(NPStringFog.decode("containerExtension"), new TableInfo.Column(NPStringFog.decode("containerExtension"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLive.put(NPStringFog.decode("customSid"), new TableInfo.Column(NPStringFog.decode("customSid"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLive.put(NPStringFog.decode("directSource"), new TableInfo.Column(NPStringFog.decode("directSource"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLive.put(NPStringFog.decode("favorite"), new TableInfo.Column(NPStringFog.decode("favorite"), "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLive = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLive = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLive = new TableInfo(NPStringFog.decode("Live"), _columnsLive, _foreignKeysLive, _indicesLive);
                final TableInfo _existingLive = TableInfo.read(_db, NPStringFog.decode("Live"));
                if (! _infoLive.equals(_existingLive)) {
                    return new RoomOpenHelper.ValidationResult(false, NPStringFog.decode("Live(model.Movie2).\n Expected:\n") + _infoLive + NPStringFog.decode("\n Found:\n") + _existingLive);
                }
                // Category and History describe the same four-column layout, each checked against
                // its own table name.
                final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(4);
                _columnsCategory.put(NPStringFog.decode("id"), new TableInfo.Column(NPStringFog.decode("id"), "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCategory.put(NPStringFog.decode("categoryId"), new TableInfo.Column(NPStringFog.decode("categoryId"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCategory.put(NPStringFog.decode("categoryName"), new TableInfo.Column(NPStringFog.decode("categoryName"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCategory.put(NPStringFog.decode("parentId"), new TableInfo.Column(NPStringFog.decode("parentId"), "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCategory = new TableInfo(NPStringFog.decode("Category"), _columnsCategory, _foreignKeysCategory, _indicesCategory);
                final TableInfo _existingCategory = TableInfo.read(_db, NPStringFog.decode("Category"));
                if (! _infoCategory.equals(_existingCategory)) {
                    return new RoomOpenHelper.ValidationResult(false, NPStringFog.decode("Category(model.OnDemand).\n Expected:\n") + _infoCategory + NPStringFog.decode("\n Found:\n") + _existingCategory);
                }
                // VOD has sixteen columns, the widest table here; every non-key column is
                // nullable, so only id carries notNull true.
                final HashMap<String, TableInfo.Column> _columnsVOD = new HashMap<String, TableInfo.Column>(16);
                _columnsVOD.put(NPStringFog.decode("id"), new TableInfo.Column(NPStringFog.decode("id"), "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVOD.put(NPStringFog.decode("num"), new TableInfo.Column(NPStringFog.decode("num"), "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVOD.put(NPStringFog.decode("name"), new TableInfo.Column(NPStringFog.decode("name"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVOD.put(NPStringFog.decode("seriesId"), new TableInfo.Column(NPStringFog.decode("seriesId"), "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVOD.put(NPStringFog.decode("coverUrl"), new TableInfo.Column(NPStringFog.decode("coverUrl"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVOD.put(NPStringFog.decode("plot"), new TableInfo.Column(NPStringFog.decode("plot"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVOD.put(NPStringFog.decode("cast"), new TableInfo.Column(NPStringFog.decode("cast"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVOD.put(NPStringFog.decode("director"), new TableInfo.Column(NPStringFog.decode("director"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVOD.put(NPStringFog.decode("genre"), new TableInfo.Column(NPStringFog.decode("genre"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVOD.put(NPStringFog.decode("releaseDate"), new TableInfo.Column(NPStringFog.decode("releaseDate"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVOD.put(NPStringFog.decode("lastModified"), new TableInfo.Column(NPStringFog.decode("lastModified"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVOD.put(NPStringFog.decode("rating"), new TableInfo.Column(NPStringFog.decode("rating"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVOD.put(NPStringFog.decode("rating5based"), new TableInfo.Column(NPStringFog.decode("rating5based"), "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVOD.put(NPStringFog.decode("youtubeTrailer"), new TableInfo.Column(NPStringFog.decode("youtubeTrailer"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVOD.put(NPStringFog.decode("episodeRunTime"), new TableInfo.Column(NPStringFog.decode("episodeRunTime"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVOD.put(NPStringFog.decode("categoryId"), new TableInfo.Column(NPStringFog.decode("categoryId"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysVOD = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesVOD = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoVOD = new TableInfo(NPStringFog.decode("VOD"), _columnsVOD, _foreignKeysVOD, _indicesVOD);
                final TableInfo _existingVOD = TableInfo.read(_db, NPStringFog.decode("VOD"));
                if (! _infoVOD.equals(_existingVOD)) {
                    return new RoomOpenHelper.ValidationResult(false, NPStringFog.decode("VOD(model.Series).\n Expected:\n") + _infoVOD + NPStringFog.decode("\n Found:\n") + _existingVOD);
                }
                // Same four columns as Category, but read from and compared with the History
                // table.
                final HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<String, TableInfo.Column>(4);
                _columnsHistory.put(NPStringFog.decode("id"), new TableInfo.Column(NPStringFog.decode("id"), "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put(NPStringFog.decode("categoryId"), new TableInfo.Column(NPStringFog.decode("categoryId"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put(NPStringFog.decode("categoryName"), new TableInfo.Column(NPStringFog.decode("categoryName"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put(NPStringFog.decode("parentId"), new TableInfo.Column(NPStringFog.decode("parentId"), "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoHistory = new TableInfo(NPStringFog.decode("History"), _columnsHistory, _foreignKeysHistory, _indicesHistory);
                final TableInfo _existingHistory = TableInfo.read(_db, NPStringFog.decode("History"));
                if (! _infoHistory.equals(_existingHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, NPStringFog.decode("History(model.Movie).\n Expected:\n") + _infoHistory + NPStringFog.decode("\n Found:\n") + _existingHistory);
                }
                // In Series every column except itemId is NOT NULL, so five of its six columns
                // carry notNull true.
                final HashMap<String, TableInfo.Column> _columnsSeries = new HashMap<String, TableInfo.Column>(6);
                _columnsSeries.put(NPStringFog.decode("id"), new TableInfo.Column(NPStringFog.decode("id"), "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSeries.put(NPStringFog.decode("itemId"), new TableInfo.Column(NPStringFog.decode("itemId"), "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSeries.put(NPStringFog.decode("position"), new TableInfo.Column(NPStringFog.decode("position"), "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSeries.put(NPStringFog.decode("favorite"), new TableInfo.Column(NPStringFog.decode("favorite"), "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSeries.put(NPStringFog.decode("locked"), new TableInfo.Column(NPStringFog.decode("locked"), "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSeries.put(NPStringFog.decode("type"), new TableInfo.Column(NPStringFog.decode("type"), "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSeries = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSeries = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSeries = new TableInfo(NPStringFog.decode("Series"), _columnsSeries, _foreignKeysSeries, _indicesSeries);
                final TableInfo _existingSeries = TableInfo.read(_db, NPStringFog.decode("Series"));
                if (! _infoSeries.equals(_existingSeries)) {
                    return new RoomOpenHelper.ValidationResult(false, NPStringFog.decode("Series(model.FavoriteEntry).\n Expected:\n") + _infoSeries + NPStringFog.decode("\n Found:\n") + _existingSeries);
                }
                // Reached only when all seven stored tables equal their expected descriptions; no
                // message is needed for success.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, NPStringFog.decode("e03f8bdf8bf362aa3cf6c095e8baa5cb"), "");
        // The open helper is configured with the app context, the database file name from the
        // builder and the RoomOpenHelper callback, which drives creation, migration, validation
        // and opening.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The factory from the builder decides which SQLite implementation backs the helper; Room
        // calls this method once and keeps the returned helper for this database.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Returns an empty list because no automatic migrations are declared for this database.
     */
    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    /**
     * No auto-migration spec classes are required, so the builder has nothing to check for this
     * database.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecs;
    }

    /**
     * Double-checked locking: the fast path returns an already built DAO without locking, and the
     * lock with a second null check makes concurrent first calls share one instance. The same
     * pattern repeats in each getter below.
     */
    @Override
    public SeventhDao getCategoryDao() {
        if (seventhDao != null) {
            return seventhDao;
        } else {
            synchronized(this) {
                if(seventhDao == null) {
                    seventhDao = new SeventhDaoImpl(this);
                }
                return seventhDao;
            }
        }
    }

    /**
     * Builds and caches the SecondDaoImpl on first use, bound to this database object, and returns
     * the same one afterwards.
     */
    @Override
    public SecondDao getMovieDao() {
        if (secondDao != null) {
            return secondDao;
        } else {
            synchronized(this) {
                if(secondDao == null) {
                    secondDao = new SecondDaoImpl(this);
                }
                return secondDao;
            }
        }
    }

    /**
     * Builds and caches the FirstDaoImpl on first use; all getters lock on this, so first-time
     * creation of different DAOs is serialized.
     */
    @Override
    public FirstDao getFavoriteDao() {
        if (firstDao != null) {
            return firstDao;
        } else {
            synchronized(this) {
                if(firstDao == null) {
                    firstDao = new FirstDaoImpl(this);
                }
                return firstDao;
            }
        }
    }

    /**
     * Builds and caches the FourthDaoImpl on first use and returns that instance on every later
     * call.
     */
    @Override
    public FourthDao getHistoryDao() {
        if (fourthDao != null) {
            return fourthDao;
        } else {
            synchronized(this) {
                if(fourthDao == null) {
                    fourthDao = new FourthDaoImpl(this);
                }
                return fourthDao;
            }
        }
    }

    /**
     * Builds and caches the ThirdDaoImpl on first use and returns that instance on every later
     * call.
     */
    @Override
    public ThirdDao getChannelDao() {
        if (thirdDao != null) {
            return thirdDao;
        } else {
            synchronized(this) {
                if(thirdDao == null) {
                    thirdDao = new ThirdDaoImpl(this);
                }
                return thirdDao;
            }
        }
    }

    /**
     * Builds and caches the SixthDaoImpl on first use and returns that instance on every later
     * call.
     */
    @Override
    public SixthDao getSeriesDao() {
        if (sixthDao != null) {
            return sixthDao;
        } else {
            synchronized(this) {
                if(sixthDao == null) {
                    sixthDao = new SixthDaoImpl(this);
                }
                return sixthDao;
            }
        }
    }

    /**
     * Builds and caches the FifthDaoImpl on first use and returns that instance on every later
     * call.
     */
    @Override
    public FifthDao getEpisodeDao() {
        if (fifthDao != null) {
            return fifthDao;
        } else {
            synchronized(this) {
                if(fifthDao == null) {
                    fifthDao = new FifthDaoImpl(this);
                }
                return fifthDao;
            }
        }
    }

    /**
     * Maps each DAO interface to the type converter classes its implementation declares, so Room
     * can check at build time that every required converter was provided.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each entry comes from a static method on the implementation class, so no DAO object has
        // to be created to collect the list.
        _typeConvertersMap.put(FirstDao.class, FirstDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SecondDao.class, SecondDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ThirdDao.class, ThirdDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(FourthDao.class, FourthDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(FifthDao.class, FifthDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SixthDao.class, SixthDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SeventhDao.class, SeventhDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
