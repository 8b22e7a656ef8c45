/*
 * Dagger members injector for ProgressService. create wraps a provider of NotificationManager;
 * injectMembers takes one instance from the provider on each call and assigns it through the
 * static injectMNotificationManager.
 */
package com.zenmelix.vbox.task;

import android.app.NotificationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Fills the injected field of a ProgressService directly, so it must stay non-private. */
public final class ProgressService_MembersInjector implements MembersInjector<ProgressService> {
  private final Provider<NotificationManager> mNotificationManagerProvider;

  public ProgressService_MembersInjector(
      Provider<NotificationManager> mNotificationManagerProvider) {
    this.mNotificationManagerProvider = mNotificationManagerProvider;
  }

  public static MembersInjector<ProgressService> create(
      Provider<NotificationManager> mNotificationManagerProvider) {
    return new ProgressService_MembersInjector(mNotificationManagerProvider);
  }

  @Override
  public void injectMembers(ProgressService instance) {
    // The provider is asked once per injected instance; whether instances are shared is up to the
    // provider.
    injectMNotificationManager(instance, mNotificationManagerProvider.get());
  }

  public static void injectMNotificationManager(ProgressService instance,
      NotificationManager mNotificationManager) {
    instance.mNotificationManager = mNotificationManager;
  }
}
