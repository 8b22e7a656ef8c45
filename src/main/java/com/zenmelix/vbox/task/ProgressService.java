/*
 * Follows one server progress object on a worker thread and mirrors it in a notification. The
 * intent carries the client and the progress reference. The service polls for completion every
 * half second, updating the percent bar, and then posts a final Done, Cancelled or Failed text.
 * The progress reference is also the notification tag, so each task updates only its own
 * notification.
 */
package com.zenmelix.vbox.task;

import android.app.*;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.zenmelix.vbox.R;
import com.zenmelix.vbox.api.VBoxClient;
import com.zenmelix.vbox.dagger.AndroidServicesModule;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class ProgressService extends IntentService {
  @Inject NotificationManager mNotificationManager;

  public ProgressService() {
    super("ProgressService");
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate, so the notification manager is set before any intent
    // is handled.
    AndroidInjection.inject(this);
    super.onCreate();
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    VBoxClient vbox = (VBoxClient) intent.getSerializableExtra("vbox");
    String progress = intent.getStringExtra("progress");
    NotificationCompat.Builder notification = new NotificationCompat.Builder(this, AndroidServicesModule.CHANNEL)
        .setSmallIcon(android.R.drawable.stat_sys_download);
    String result;
    try {
      notification.setContentTitle(vbox.get("IProgress_getDescription", progress)).setOngoing(true);
      while (!Boolean.parseBoolean(vbox.get("IProgress_getCompleted", progress))) {
        int percent = Integer.parseInt(vbox.get("IProgress_getPercent", progress));
        mNotificationManager.notify(progress, 0, notification.setProgress(100, percent, false).build());
        Thread.sleep(500);
      }
      // Cancellation is checked first; otherwise a result code of "0" counts as Done and any other
      // code as Failed.
      result = Boolean.parseBoolean(vbox.get("IProgress_getCanceled", progress)) ? "Cancelled"
          : vbox.get("IProgress_getResultCode", progress).equals("0") ? "Done" : "Failed";
    } catch (Exception e) {
      // Any error while polling, including an interrupted sleep or an unparsable number, ends as
      // Failed.
      result = "Failed";
    }
    // A progress of 0 out of 0 removes the bar, and clearing ongoing lets the user dismiss the
    // finished notification.
    mNotificationManager.notify(progress, 0, notification.setContentText(result)
        .setProgress(0, 0, false).setOngoing(false).build());
  }
}
