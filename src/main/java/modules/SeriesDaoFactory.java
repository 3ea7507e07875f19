/*
 * Supplies a SeriesDao on each get call: it takes the AppDatabase from its provider and passes it
 * to AppModule.provideSeriesDao.
 */
package modules;

import com.melmeren.strong4k.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import series.SeriesDao;

public final class SeriesDaoFactory implements Factory<SeriesDao> {
  private final AppModule module;

  private final Provider<AppDatabase> databaseProvider;

  public SeriesDaoFactory(AppModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SeriesDao get() {
    // Throws a NullPointerException with this message if the module returns null, so a null DAO
    // never reaches injected code.
    return Preconditions.checkNotNull(module.provideSeriesDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SeriesDaoFactory create(AppModule module, Provider<AppDatabase> databaseProvider) {
    return new SeriesDaoFactory(module, databaseProvider);
  }
}
