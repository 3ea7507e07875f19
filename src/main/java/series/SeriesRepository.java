/*
 * Dagger factory that builds a new UserViewModel on each get, taking the DAO from the provider at
 * that moment rather than at construction.
 */
package series;

import dagger.internal.Factory;

import javax.inject.Provider;

// Dagger's factory of UserViewModel.
public final class SeriesRepository implements Factory<UserViewModel> {
  private final Provider<SeriesDao> daoProvider;

  public SeriesRepository(Provider<SeriesDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public UserViewModel get() {
    return new UserViewModel(daoProvider.get());
  }

  public static SeriesRepository create(Provider<SeriesDao> daoProvider) {
    return new SeriesRepository(daoProvider);
  }
}
