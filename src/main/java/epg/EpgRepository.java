/*
 * Each get() builds a new OnDemandViewModel rather than a shared one, around a DAO taken from the
 * provider at that moment. create is the static form of the constructor.
 */
package epg;

import dagger.internal.Factory;

import javax.inject.Provider;

// Dagger's factory of OnDemandViewModel.
public final class EpgRepository implements Factory<OnDemandViewModel> {
  private final Provider<EpgDao> daoProvider;

  public EpgRepository(Provider<EpgDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public OnDemandViewModel get() {
    return new OnDemandViewModel(daoProvider.get());
  }

  public static EpgRepository create(Provider<EpgDao> daoProvider) {
    return new EpgRepository(daoProvider);
  }
}
