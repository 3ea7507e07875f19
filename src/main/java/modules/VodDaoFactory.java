/*
 * Each get call fetches the AppDatabase from the provider and returns the VodDao that
 * AppModule.provideVodDao builds from it.
 */
package modules;

import com.melmeren.strong4k.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import vod.VodDao;

public final class VodDaoFactory implements Factory<VodDao> {
  private final AppModule module;

  private final Provider<AppDatabase> databaseProvider;

  public VodDaoFactory(AppModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public VodDao get() {
    // checkNotNull turns a null result from the module into a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(module.provideVodDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VodDaoFactory create(AppModule module, Provider<AppDatabase> databaseProvider) {
    return new VodDaoFactory(module, databaseProvider);
  }
}
