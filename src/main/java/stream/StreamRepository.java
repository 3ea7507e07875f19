/*
 * Builds a ChannelViewModel on each get, pulling a StreamDao from the provider at that moment;
 * create is a static alias of the constructor.
 */
package stream;

import dagger.internal.Factory;

import javax.inject.Provider;

// Dagger's factory of ChannelViewModel.
public final class StreamRepository implements Factory<ChannelViewModel> {
  private final Provider<StreamDao> daoProvider;

  public StreamRepository(Provider<StreamDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public ChannelViewModel get() {
    return new ChannelViewModel(daoProvider.get());
  }

  public static StreamRepository create(Provider<StreamDao> daoProvider) {
    return new StreamRepository(daoProvider);
  }
}
