/*
 * Supplies a CategoryDao on each get call: it takes the AppDatabase from its provider and passes
 * it to AppModule.provideCategoryDao.
 */
package modules;

import com.melmeren.strong4k.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import category.CategoryDao;

public final class CategoryDaoFactory implements Factory<CategoryDao> {
  private final AppModule module;

  private final Provider<AppDatabase> databaseProvider;

  public CategoryDaoFactory(AppModule module, Provider<AppDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CategoryDao get() {
    // Throws a NullPointerException with this message if the module returns null, so a null DAO
    // never reaches injected code.
    return Preconditions.checkNotNull(module.provideCategoryDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CategoryDaoFactory create(AppModule module, Provider<AppDatabase> databaseProvider) {
    return new CategoryDaoFactory(module, databaseProvider);
  }
}
