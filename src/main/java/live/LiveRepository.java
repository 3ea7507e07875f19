/*
 * Every get call asks the provider for a LiveDao again and builds a new MovieViewModel around it;
 * create is a static shorthand for the constructor.
 */
package live;

import dagger.internal.Factory;

import javax.inject.Provider;

// Dagger's factory of MovieViewModel.
public final class LiveRepository implements Factory<MovieViewModel> {
  private final Provider<LiveDao> daoProvider;

  public LiveRepository(Provider<LiveDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public MovieViewModel get() {
    return new MovieViewModel(daoProvider.get());
  }

  public static LiveRepository create(Provider<LiveDao> daoProvider) {
    return new LiveRepository(daoProvider);
  }
}
