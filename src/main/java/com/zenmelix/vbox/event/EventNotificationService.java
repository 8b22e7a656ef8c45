/*
 * Posts one notification per machine event that EventIntentService forwards. The title is the
 * event type and the text is the machine id.
 */
package com.zenmelix.vbox.event;

import android.app.*;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.zenmelix.vbox.dagger.AndroidServicesModule;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class EventNotificationService extends IntentService {
  /**
   * Incremented before each notify, so every event gets a new id under the "event" tag instead of
   * replacing the last one. Being static, it starts again at 0 in a new process.
   */
  private static int count;

  @Inject NotificationManager mNotificationManager;

  public EventNotificationService() {
    super("EventNotificationService");
  }

  @Override
  public void onCreate() {
    AndroidInjection.inject(this);
    super.onCreate();
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    mNotificationManager.notify("event", ++count, new NotificationCompat.Builder(this, AndroidServicesModule.CHANNEL)
        .setSmallIcon(android.R.drawable.stat_notify_more).setContentTitle(intent.getStringExtra(EventIntentService.TYPE))
        .setContentText(intent.getStringExtra(EventIntentService.MACHINE_ID)).build());
  }
}
