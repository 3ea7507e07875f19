/*
 * Builds a fresh ChannelOrderViewModel on each get, taking a UserDao from the provider each time;
 * create is a static alias of the constructor.
 */
package user;

import dagger.internal.Factory;

import javax.inject.Provider;

// Dagger's factory of ChannelOrderViewModel.
public final class UserRepository implements Factory<ChannelOrderViewModel> {
  private final Provider<UserDao> daoProvider;

  public UserRepository(Provider<UserDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public ChannelOrderViewModel get() {
    return new ChannelOrderViewModel(daoProvider.get());
  }

  public static UserRepository create(Provider<UserDao> daoProvider) {
    return new UserRepository(daoProvider);
  }
}
