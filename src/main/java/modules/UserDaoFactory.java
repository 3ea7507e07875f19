/*
 * Each get call fetches the AppDatabase from the provider and returns the UserDao that
 * AppModule.provideUserDao builds from it.
 */
package modules;

import com.melmeren.strong4k.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import user.UserDao;

public final class UserDaoFactory implements Factory<UserDao> {
  private final AppModule module;

  private final Provider<AppDatabase> databaseProvider;

  public UserDaoFactory(AppModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserDao get() {
    // checkNotNull turns a null result from the module into a NullPointerException with this
    // message, rather than injecting null.
    return Preconditions.checkNotNull(module.provideUserDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserDaoFactory create(AppModule module, Provider<AppDatabase> databaseProvider) {
    return new UserDaoFactory(module, databaseProvider);
  }
}
