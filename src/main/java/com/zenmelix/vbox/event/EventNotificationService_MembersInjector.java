/*
 * Sets the NotificationManager field of an EventNotificationService from a Dagger Provider. The
 * provider is kept from construction, and each injectMembers call takes a value from it and passes
 * it to the static setter, which writes the field directly.
 */
package com.zenmelix.vbox.event;

import android.app.NotificationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventNotificationService_MembersInjector implements MembersInjector<EventNotificationService> {
  private final Provider<NotificationManager> mNotificationManagerProvider;

  public EventNotificationService_MembersInjector(
      Provider<NotificationManager> mNotificationManagerProvider) {
    this.mNotificationManagerProvider = mNotificationManagerProvider;
  }

  public static MembersInjector<EventNotificationService> create(
      Provider<NotificationManager> mNotificationManagerProvider) {
    return new EventNotificationService_MembersInjector(mNotificationManagerProvider);
  }

  @Override
  public void injectMembers(EventNotificationService instance) {
    injectMNotificationManager(instance, mNotificationManagerProvider.get());
  }

  /**
   * The field is written without a null check, so a null argument leaves the field null.
   */
  public static void injectMNotificationManager(EventNotificationService instance,
      NotificationManager mNotificationManager) {
    instance.mNotificationManager = mNotificationManager;
  }
}
