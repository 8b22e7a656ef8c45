/*
 * Runs on its worker thread for as long as its server calls succeed, long-polling VirtualBox for
 * machine events. Each event's type and machine id go out as a local broadcast, which
 * MachineListActivity uses to refresh, and as an intent to EventNotificationService. An ongoing
 * notification shows while listening and is removed when the loop ends with an exception.
 */
package com.zenmelix.vbox.event;

import android.app.*;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenmelix.vbox.R;
import com.zenmelix.vbox.api.VBoxClient;
import com.zenmelix.vbox.dagger.AndroidServicesModule;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class EventIntentService extends IntentService {
  public static final String ACTION = "com.zenmelix.vbox.EVENT";
  public static final String TYPE = "type";
  public static final String MACHINE_ID = "machineId";

  @Inject LocalBroadcastManager _lbm;
  @Inject NotificationManager mNotificationManager;

  public EventIntentService() {
    super("EventIntentService");
  }

  @Override
  public void onCreate() {
    AndroidInjection.inject(this);
    super.onCreate();
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    VBoxClient vbox = (VBoxClient) intent.getSerializableExtra("vbox");
    // The tag "listening" with id 0 is reused by the cancel in finally, so both calls address the
    // same notification.
    mNotificationManager.notify("listening", 0, new NotificationCompat.Builder(this, AndroidServicesModule.CHANNEL)
        .setSmallIcon(android.R.drawable.stat_notify_sync).setContentTitle("Listening for VirtualBox events").setOngoing(true).build());
    try {
      String source = vbox.get("IVirtualBox_getEventSource", vbox.vbox);
      String listener = vbox.get("IEventSource_createListener", source);
      // The listener is passive (active false), so events wait on the server until getEvent
      // fetches them. Only MachineEvent types are delivered.
      vbox.call("IEventSource_registerListener", source, "listener", listener, "interesting", "MachineEvent", "active", "false");
      while (true) {
        // Waits up to 1000 ms for an event. An empty reply means none arrived, and the loop asks
        // again.
        String event = vbox.get("IEventSource_getEvent", source, "listener", listener, "timeout", "1000");
        if (event.isEmpty()) continue;
        Intent broadcast = new Intent(ACTION).putExtra(TYPE, vbox.get("IEvent_getType", event))
            .putExtra(MACHINE_ID, vbox.get("IMachineEvent_getMachineId", event));
        // The event is acknowledged after its type and machine id are read, and before it is
        // forwarded.
        vbox.call("IEventSource_eventProcessed", source, "listener", listener, "event", event);
        _lbm.sendBroadcast(broadcast);
        // The copy keeps the ACTION and extras and is aimed explicitly at the notification
        // service.
        startService(new Intent(broadcast).setClass(this, EventNotificationService.class));
      }
    } catch (Exception e) {
      // The session has ended.
    } finally {
      // The loop only exits through an exception, so this is where every listening run ends.
      mNotificationManager.cancel("listening", 0);
    }
  }
}
