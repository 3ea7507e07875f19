/*
 * Builds the AppDatabase through AppDatabase.getInstance and hands out each DAO type by calling
 * one getter on that database. Every binding is Singleton-scoped, so a component reuses one
 * instance of each.
 */
package modules;

import android.app.Application;

import com.melmeren.strong4k.database.AppDatabase;

import category.CategoryDao;
import dagger.Module;
import dagger.Provides;
import epg.EpgDao;
import live.LiveDao;
import series.SeriesDao;
import stream.StreamDao;
import user.UserDao;
import vod.VodDao;

import javax.inject.Singleton;

// The database and its DAOs under the names the view models take.
@Module
public class AppModule {

    @Singleton
    @Provides
    AppDatabase provideAppDatabase(Application application) {
        return AppDatabase.getInstance(application);
    }

    /**
     * Each provided type is paired with the getter shown, for example StreamDao with getChannelDao
     * and LiveDao with getHistoryDao; each getter's return type must stay assignable to the type
     * it provides.
     */
    @Singleton
    @Provides
    StreamDao provideStreamDao(AppDatabase database) {
        return database.getChannelDao();
    }

    @Singleton
    @Provides
    VodDao provideVodDao(AppDatabase database) {
        return database.getCategoryDao();
    }

    @Singleton
    @Provides
    SeriesDao provideSeriesDao(AppDatabase database) {
        return database.getMovieDao();
    }

    @Singleton
    @Provides
    LiveDao provideLiveDao(AppDatabase database) {
        return database.getHistoryDao();
    }

    @Singleton
    @Provides
    CategoryDao provideCategoryDao(AppDatabase database) {
        return database.getSeriesDao();
    }

    @Singleton
    @Provides
    EpgDao provideEpgDao(AppDatabase database) {
        return database.getEpisodeDao();
    }

    @Singleton
    @Provides
    UserDao provideUserDao(AppDatabase database) {
        return database.getFavoriteDao();
    }
}
