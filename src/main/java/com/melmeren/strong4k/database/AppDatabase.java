/*
 * Room database with one lazily built instance shared by the whole process, plus seven abstract
 * DAO accessors. getInstance builds the database on the first call using double-checked locking,
 * and every later caller gets that same object.
 */
package com.melmeren.strong4k.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import category.SeventhDao;
import favorite.FirstDao;
import movie.SecondDao;
import channel.ThirdDao;
import history.FourthDao;
import episode.FifthDao;
import series.SixthDao;

import obfuse.NPStringFog;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads, not a partly constructed one.
     */
    private static volatile AppDatabase INSTANCE;

    private static AppDatabase buildDatabase(final Context context) {

        // allowMainThreadQueries lets DAO calls run on the UI thread without Room throwing an
        // IllegalStateException.
        return Room.databaseBuilder(context,
                AppDatabase.class,
                        NPStringFog.decode("strong4k.db")).allowMainThreadQueries().build();
    }

    public static AppDatabase getInstance(final Context context) {

        // The outer check skips the lock once the instance exists. The inner check, inside the
        // lock, stops two threads that both saw null from each building a database.
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = buildDatabase(context);

                }
            }
        }
        return INSTANCE;
    }


    public abstract SeventhDao getCategoryDao();


    public abstract SecondDao getMovieDao();

    public abstract FirstDao getFavoriteDao();

    public abstract FourthDao getHistoryDao();

    public abstract ThirdDao getChannelDao();

    public abstract SixthDao getSeriesDao();

    public abstract FifthDao getEpisodeDao();



}
