/*
 * Supplies the AppDatabase for injection: each get call passes the provided Application to
 * AppModule.provideAppDatabase.
 */
package modules;

import android.app.Application;

import com.melmeren.strong4k.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppDatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppDatabaseFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppDatabase get() {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // injected code never receives a null database.
    return Preconditions.checkNotNull(module.provideAppDatabase(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppDatabaseFactory create(AppModule module, Provider<Application> applicationProvider) {
    return new AppDatabaseFactory(module, applicationProvider);
  }
}
