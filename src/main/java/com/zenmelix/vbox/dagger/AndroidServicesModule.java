/*
 * Supplies app-wide Android services to the Dagger graph from the Application that VBoxApplication
 * passes in. Each is created once for the component's lifetime.
 */
package com.zenmelix.vbox.dagger;

import android.app.*;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenmelix.vbox.R;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AndroidServicesModule {
  public static final String CHANNEL = "vbox";
  private final Application application;

  public AndroidServicesModule(Application application) {
    this.application = application;
  }

  @Provides @Singleton
  LocalBroadcastManager provideLocalBroadcastManager() {
    return LocalBroadcastManager.getInstance(application);
  }

  @Provides @Singleton
  NotificationManager provideNotificationManager() {
    // The channel is created when the manager is first provided, so services that inject this
    // manager post to an existing CHANNEL. The channel is shown with the app name and low
    // importance.
    NotificationManager manager = application.getSystemService(NotificationManager.class);
    manager.createNotificationChannel(new NotificationChannel(CHANNEL, application.getString(R.string.app_name),
        NotificationManager.IMPORTANCE_LOW));
    return manager;
  }
}
