/*
 * Supplies a LiveDao on each get call: it hands the provided AppDatabase to
 * AppModule.provideLiveDao.
 */
package modules;

import com.melmeren.strong4k.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import live.LiveDao;

public final class LiveDaoFactory implements Factory<LiveDao> {
  private final AppModule module;

  private final Provider<AppDatabase> databaseProvider;

  public LiveDaoFactory(AppModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LiveDao get() {
    // Fails with a NullPointerException and this message if the module returns null, instead of
    // injecting a null DAO.
    return Preconditions.checkNotNull(module.provideLiveDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LiveDaoFactory create(AppModule module, Provider<AppDatabase> databaseProvider) {
    return new LiveDaoFactory(module, databaseProvider);
  }
}
