/*
 * Supplies the NotificationManager from one AndroidServicesModule instance. get() and the static
 * proxy ask the module again on every call; the component wraps this factory in DoubleCheck to get
 * a single shared instance.
 */
package com.zenmelix.vbox.dagger;

import android.app.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidServicesModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
  private final AndroidServicesModule module;

  public AndroidServicesModule_ProvideNotificationManagerFactory(AndroidServicesModule module) {
    this.module = module;
  }

  @Override
  public NotificationManager get() {
    return proxyProvideNotificationManager(module);
  }

  public static AndroidServicesModule_ProvideNotificationManagerFactory create(
      AndroidServicesModule module) {
    return new AndroidServicesModule_ProvideNotificationManagerFactory(module);
  }

  public static NotificationManager proxyProvideNotificationManager(AndroidServicesModule instance) {
    // A null from provideNotificationManager() throws NullPointerException here with this message.
    return Preconditions.checkNotNull(
        instance.provideNotificationManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
