/*
 * Builds a new SeriesViewModel for Dagger on each get call, using the CategoryDao the provider
 * returns at that moment.
 */
package category;

import dagger.internal.Factory;

import javax.inject.Provider;

// Dagger's factory of SeriesViewModel.
public final class CategoryRepository implements Factory<SeriesViewModel> {
  private final Provider<CategoryDao> daoProvider;

  public CategoryRepository(Provider<CategoryDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public SeriesViewModel get() {
    return new SeriesViewModel(daoProvider.get());
  }

  /**
   * Static form of the constructor, for wiring code that calls factories by name.
   */
  public static CategoryRepository create(Provider<CategoryDao> daoProvider) {
    return new CategoryRepository(daoProvider);
  }
}
