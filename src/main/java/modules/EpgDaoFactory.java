/*
 * Each get call fetches the AppDatabase from the provider and returns the EpgDao that
 * AppModule.provideEpgDao produces from it.
 */
package modules;

import com.melmeren.strong4k.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import epg.EpgDao;

public final class EpgDaoFactory implements Factory<EpgDao> {
  private final AppModule module;

  private final Provider<AppDatabase> databaseProvider;

  public EpgDaoFactory(AppModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public EpgDao get() {
    // checkNotNull turns a null result from the module into a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(module.provideEpgDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EpgDaoFactory create(AppModule module, Provider<AppDatabase> databaseProvider) {
    return new EpgDaoFactory(module, databaseProvider);
  }
}
