/*
 * Fills the two injected fields of an EventIntentService from Dagger providers. The constructor or
 * create keeps one Provider per field, and injectMembers asks each provider for a value and passes
 * it to a static setter that assigns the field directly. The static setters can also be called on
 * their own to set a single field.
 */
package com.zenmelix.vbox.event;

import android.app.NotificationManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventIntentService_MembersInjector implements MembersInjector<EventIntentService> {
  private final Provider<LocalBroadcastManager> _lbmProvider;

  private final Provider<NotificationManager> mNotificationManagerProvider;

  public EventIntentService_MembersInjector(Provider<LocalBroadcastManager> _lbmProvider,
      Provider<NotificationManager> mNotificationManagerProvider) {
    this._lbmProvider = _lbmProvider;
    this.mNotificationManagerProvider = mNotificationManagerProvider;
  }

  public static MembersInjector<EventIntentService> create(
      Provider<LocalBroadcastManager> _lbmProvider,
      Provider<NotificationManager> mNotificationManagerProvider) {
    return new EventIntentService_MembersInjector(_lbmProvider, mNotificationManagerProvider);
  }

  @Override
  public void injectMembers(EventIntentService instance) {
    // Each injectMembers call calls get() on both providers, so whether services share a
    // LocalBroadcastManager or NotificationManager depends on how the provider is bound, not on
    // this class.
    inject_lbm(instance, _lbmProvider.get());
    injectMNotificationManager(instance, mNotificationManagerProvider.get());
  }

  public static void inject_lbm(EventIntentService instance,
      LocalBroadcastManager _lbm) {
    instance._lbm = _lbm;
  }

  public static void injectMNotificationManager(EventIntentService instance,
      NotificationManager mNotificationManager) {
    instance.mNotificationManager = mNotificationManager;
  }
}
