/*
 * Dagger members injector that assigns RemoteSource's mRemoteServices field. Each injectMembers
 * call pulls a value from the provider and passes it to the static setter, which RemoteSource
 * reaches through appComponent.inject.
 */
package com.norrerex.dailyprayer.main.data.source.remote;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class RemoteSource_MembersInjector implements MembersInjector<RemoteSource> {
  private final Provider<RemoteServices> mRemoteServicesProvider;

  public RemoteSource_MembersInjector(Provider<RemoteServices> mRemoteServicesProvider) {
    this.mRemoteServicesProvider = mRemoteServicesProvider;
  }

  public static MembersInjector<RemoteSource> create(
      Provider<RemoteServices> mRemoteServicesProvider) {
    return new RemoteSource_MembersInjector(mRemoteServicesProvider);
  }

  @Override
  public void injectMembers(RemoteSource instance) {
    injectMRemoteServices(instance, mRemoteServicesProvider.get());
  }

  // Writes the field directly, so it requires mRemoteServices to stay non-private.
  public static void injectMRemoteServices(RemoteSource instance, RemoteServices mRemoteServices) {
    instance.mRemoteServices = mRemoteServices;
  }
}
