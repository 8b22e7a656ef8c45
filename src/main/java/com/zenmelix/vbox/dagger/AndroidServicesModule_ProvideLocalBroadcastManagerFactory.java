/*
 * Supplies the LocalBroadcastManager from one AndroidServicesModule instance. get() forwards to
 * the static proxy, which calls the module method on every call; any caching comes from a wrapper
 * such as the DoubleCheck in DaggerAppComponent.
 */
package com.zenmelix.vbox.dagger;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidServicesModule_ProvideLocalBroadcastManagerFactory implements Factory<LocalBroadcastManager> {
  private final AndroidServicesModule module;

  public AndroidServicesModule_ProvideLocalBroadcastManagerFactory(AndroidServicesModule module) {
    this.module = module;
  }

  @Override
  public LocalBroadcastManager get() {
    return proxyProvideLocalBroadcastManager(module);
  }

  public static AndroidServicesModule_ProvideLocalBroadcastManagerFactory create(
      AndroidServicesModule module) {
    return new AndroidServicesModule_ProvideLocalBroadcastManagerFactory(module);
  }

  public static LocalBroadcastManager proxyProvideLocalBroadcastManager(
      AndroidServicesModule instance) {
    // If the module returns null, this throws NullPointerException with the message instead of
    // passing null on.
    return Preconditions.checkNotNull(
        instance.provideLocalBroadcastManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
