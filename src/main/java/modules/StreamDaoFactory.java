/*
 * Supplies a StreamDao on each get call: it takes the AppDatabase from its provider and passes it
 * to AppModule.provideStreamDao.
 */
package modules;

import com.melmeren.strong4k.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import stream.StreamDao;

public final class StreamDaoFactory implements Factory<StreamDao> {
  private final AppModule module;

  private final Provider<AppDatabase> databaseProvider;

  public StreamDaoFactory(AppModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StreamDao get() {
    // Throws a NullPointerException with this message if the module returns null, so a null DAO
    // never reaches injected code.
    return Preconditions.checkNotNull(module.provideStreamDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StreamDaoFactory create(AppModule module, Provider<AppDatabase> databaseProvider) {
    return new StreamDaoFactory(module, databaseProvider);
  }
}
