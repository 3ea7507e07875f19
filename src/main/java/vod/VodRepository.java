/*
 * Builds a new CategoryViewModel on each get with a VodDao taken from the provider right then;
 * create is a static alias of the constructor.
 */
package vod;

import dagger.internal.Factory;

import javax.inject.Provider;

// Dagger's factory of CategoryViewModel.
public final class VodRepository implements Factory<CategoryViewModel> {
  private final Provider<VodDao> daoProvider;

  public VodRepository(Provider<VodDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public CategoryViewModel get() {
    return new CategoryViewModel(daoProvider.get());
  }

  public static VodRepository create(Provider<VodDao> daoProvider) {
    return new VodRepository(daoProvider);
  }
}
