package com.melmeren.strong4k.database;

import androidx.room.g0_2;
import androidx.room.h_2;
import androidx.room.n_2;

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

import p0.j_2;
import p0.k_2;

public final class AppDatabase_Impl extends AppDatabase {
    private volatile FirstDao firstDao;
    private volatile SecondDao secondDao;
    private volatile ThirdDao thirdDao;
    private volatile FourthDao fourthDao;
    private volatile FifthDao fifthDao;
    private volatile SixthDao sixthDao;
    private volatile SeventhDao seventhDao;
    @Override
    public void f() {
        final String _sql = NPStringFog.decode("");
        super.c();
        final j_2 _db = super.m().getWritableDatabase();
        try {
            super.e();
            _db.g(NPStringFog.decode(""));
            _db.g(NPStringFog.decode(""));
            _db.g(NPStringFog.decode(""));
            _db.g(NPStringFog.decode(""));
            _db.g(NPStringFog.decode(""));
            _db.g(NPStringFog.decode(""));
            _db.g(NPStringFog.decode(""));
            super.B();
        } finally {
            super.j();
            _db.A("").close();
            if(!_db.N()) {
                _db.g(_sql);
            }
        }
    }

    @Override
    protected n_2 h() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new n_2(this, _shadowTablesMap, _viewTables, NPStringFog.decode(""),"",NPStringFog.decode(""),"",NPStringFog.decode(""),"",NPStringFog.decode(""));
    }

    @Override
    protected k_2 i(h_2 config) {
        final g0_2 _openCallback = new g0_2(config, new g0_2.a_2(1) {
            @Override
            public void a(j_2 db) {
                db.g(NPStringFog.decode(""));
                db.g(NPStringFog.decode(""));
                db.g(NPStringFog.decode(""));
                db.g(NPStringFog.decode(""));
                db.g(NPStringFog.decode(""));
                db.g(NPStringFog.decode(""));
                db.g(NPStringFog.decode(""));
                db.g(NPStringFog.decode(""));
                db.g(NPStringFog.decode(""));
            }

            @Override
            public void b(j_2 _db) {
                _db.g(NPStringFog.decode(""));
                _db.g(NPStringFog.decode(""));
                _db.g(NPStringFog.decode(""));
                _db.g(NPStringFog.decode(""));
                _db.g(NPStringFog.decode(""));
                _db.g(NPStringFog.decode(""));
                _db.g(NPStringFog.decode(""));
                if (AppDatabase_Impl.this.h_4 != null) {
                    int _size = AppDatabase_Impl.this.h_4.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.h_4.get(_i).b(_db);
                    }
                }
            }

            @Override
            protected void c(j_2 _db) {
                if (AppDatabase_Impl.this.h_4 != null) {
                    int _size = AppDatabase_Impl.this.h_4.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.h_4.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(j_2 _db) {
                AppDatabase_Impl.this.a = _db;
                AppDatabase_Impl.this.u(_db);
                if (AppDatabase_Impl.this.h_4 != null) {
                    int _size = AppDatabase_Impl.this.h_4.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.h_4.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void e(j_2 _db) {
            }

            @Override
            public void f(j_2 _db) {
                n0.c_2.a(_db);
            }

            // Compares each expected table layout with the one found in the database.
            @Override
            protected g0_2.b_2 g(j_2 _db) {
                final HashMap<String, n0.f_2.a_2> _columnsMediaTable = new HashMap<String, n0.f_2.a_2>(15);
                _columnsMediaTable.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", true, 1, null, 1));
                _columnsMediaTable.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsMediaTable.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsMediaTable.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsMediaTable.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsMediaTable.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsMediaTable.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsMediaTable.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsMediaTable.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsMediaTable.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsMediaTable.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsMediaTable.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsMediaTable.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsMediaTable.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", true, 0, null, 1));
                _columnsMediaTable.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", true, 0, null, 1));
                final HashSet<n0.f_2.b_2> _foreignKeysMediaTable = new HashSet<n0.f_2.b_2>(0);
                final HashSet<n0.f_2.d_2> _indicesMediaTable = new HashSet<n0.f_2.d_2>(0);
                final n0.f_2 _infoMediaTable = new n0.f_2(NPStringFog.decode(""), _columnsMediaTable, _foreignKeysMediaTable, _indicesMediaTable);
                final n0.f_2 _existingMediaTable = n0.f_2.a(_db, NPStringFog.decode(""));
                if (! _infoMediaTable.equals(_existingMediaTable)) {
                    return new g0_2.b_2(false, NPStringFog.decode("") + _infoMediaTable + NPStringFog.decode("") + _existingMediaTable);
                }
                final HashMap<String, n0.f_2.a_2> _columnsDownload = new HashMap<String, n0.f_2.a_2>(6);
                _columnsDownload.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", true, 1, null, 1));
                _columnsDownload.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsDownload.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsDownload.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsDownload.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", true, 0, null, 1));
                _columnsDownload.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", true, 0, null, 1));
                final HashSet<n0.f_2.b_2> _foreignKeysDownload = new HashSet<n0.f_2.b_2>(0);
                final HashSet<n0.f_2.d_2> _indicesDownload = new HashSet<n0.f_2.d_2>(0);
                final n0.f_2 _infoDownload = new n0.f_2(NPStringFog.decode(""), _columnsDownload, _foreignKeysDownload, _indicesDownload);
                final n0.f_2 _existingDownload = n0.f_2.a(_db, NPStringFog.decode(""));
                if (! _infoDownload.equals(_existingDownload)) {
                    return new g0_2.b_2(false, NPStringFog.decode("") + _infoDownload + NPStringFog.decode("") + _existingDownload);
                }
                final HashMap<String, n0.f_2.a_2> _columnsLive = new HashMap<String, n0.f_2.a_2>(14);
                _columnsLive.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", true, 1, null, 1));
                _columnsLive.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsLive.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsLive.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsLive.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsLive.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsLive.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsLive.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsLive.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsLive.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsLive.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsLive.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsLive.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsLive.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", true, 0, null, 1));
                final HashSet<n0.f_2.b_2> _foreignKeysLive = new HashSet<n0.f_2.b_2>(0);
                final HashSet<n0.f_2.d_2> _indicesLive = new HashSet<n0.f_2.d_2>(0);
                final n0.f_2 _infoLive = new n0.f_2(NPStringFog.decode(""), _columnsLive, _foreignKeysLive, _indicesLive);
                final n0.f_2 _existingLive = n0.f_2.a(_db, NPStringFog.decode(""));
                if (! _infoLive.equals(_existingLive)) {
                    return new g0_2.b_2(false, NPStringFog.decode("") + _infoLive + NPStringFog.decode("") + _existingLive);
                }
                final HashMap<String, n0.f_2.a_2> _columnsCategory = new HashMap<String, n0.f_2.a_2>(4);
                _columnsCategory.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", true, 1, null, 1));
                _columnsCategory.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsCategory.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsCategory.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                final HashSet<n0.f_2.b_2> _foreignKeysCategory = new HashSet<n0.f_2.b_2>(0);
                final HashSet<n0.f_2.d_2> _indicesCategory = new HashSet<n0.f_2.d_2>(0);
                final n0.f_2 _infoCategory = new n0.f_2(NPStringFog.decode(""), _columnsCategory, _foreignKeysCategory, _indicesCategory);
                final n0.f_2 _existingCategory = n0.f_2.a(_db, NPStringFog.decode(""));
                if (! _infoCategory.equals(_existingCategory)) {
                    return new g0_2.b_2(false, NPStringFog.decode("") + _infoCategory + NPStringFog.decode("") + _existingCategory);
                }
                final HashMap<String, n0.f_2.a_2> _columnsVOD = new HashMap<String, n0.f_2.a_2>(16);
                _columnsVOD.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", true, 1, null, 1));
                _columnsVOD.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsVOD.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsVOD.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsVOD.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsVOD.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsVOD.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsVOD.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsVOD.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsVOD.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsVOD.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsVOD.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsVOD.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsVOD.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsVOD.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsVOD.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                final HashSet<n0.f_2.b_2> _foreignKeysVOD = new HashSet<n0.f_2.b_2>(0);
                final HashSet<n0.f_2.d_2> _indicesVOD = new HashSet<n0.f_2.d_2>(0);
                final n0.f_2 _infoVOD = new n0.f_2(NPStringFog.decode(""), _columnsVOD, _foreignKeysVOD, _indicesVOD);
                final n0.f_2 _existingVOD = n0.f_2.a(_db, NPStringFog.decode(""));
                if (! _infoVOD.equals(_existingVOD)) {
                    return new g0_2.b_2(false, NPStringFog.decode("") + _infoVOD + NPStringFog.decode("") + _existingVOD);
                }
                final HashMap<String, n0.f_2.a_2> _columnsHistory = new HashMap<String, n0.f_2.a_2>(4);
                _columnsHistory.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", true, 1, null, 1));
                _columnsHistory.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsHistory.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsHistory.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                final HashSet<n0.f_2.b_2> _foreignKeysHistory = new HashSet<n0.f_2.b_2>(0);
                final HashSet<n0.f_2.d_2> _indicesHistory = new HashSet<n0.f_2.d_2>(0);
                final n0.f_2 _infoHistory = new n0.f_2(NPStringFog.decode(""), _columnsHistory, _foreignKeysHistory, _indicesHistory);
                final n0.f_2 _existingHistory = n0.f_2.a(_db, NPStringFog.decode(""));
                if (! _infoHistory.equals(_existingHistory)) {
                    return new g0_2.b_2(false, NPStringFog.decode("") + _infoHistory + NPStringFog.decode("") + _existingHistory);
                }
                final HashMap<String, n0.f_2.a_2> _columnsSeries = new HashMap<String, n0.f_2.a_2>(6);
                _columnsSeries.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", true, 1, null, 1));
                _columnsSeries.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", false, 0, null, 1));
                _columnsSeries.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", true, 0, null, 1));
                _columnsSeries.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", true, 0, null, 1));
                _columnsSeries.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", true, 0, null, 1));
                _columnsSeries.put(NPStringFog.decode(""), new n0.f_2.a_2(NPStringFog.decode(""), "", true, 0, null, 1));
                final HashSet<n0.f_2.b_2> _foreignKeysSeries = new HashSet<n0.f_2.b_2>(0);
                final HashSet<n0.f_2.d_2> _indicesSeries = new HashSet<n0.f_2.d_2>(0);
                final n0.f_2 _infoSeries = new n0.f_2(NPStringFog.decode(""), _columnsSeries, _foreignKeysSeries, _indicesSeries);
                final n0.f_2 _existingSeries = n0.f_2.a(_db, NPStringFog.decode(""));
                if (! _infoSeries.equals(_existingSeries)) {
                    return new g0_2.b_2(false, NPStringFog.decode("") + _infoSeries + NPStringFog.decode("") + _existingSeries);
                }
                return new g0_2.b_2(true, null);
            }
        }, NPStringFog.decode(""), "");
        final k_2.b_2 _sqliteConfig = k_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
        final k_2 _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<m0.b_2> k(Map<Class<? extends m0.a_2>, m0.a_2> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends m0.a_2>> o() {
        final HashSet<Class<? extends m0.a_2>> _autoMigrationSpecs = new HashSet<Class<? extends m0.a_2>>();
        return _autoMigrationSpecs;
    }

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

    @Override
    protected Map<Class<?>, List<Class<?>>> p() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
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
