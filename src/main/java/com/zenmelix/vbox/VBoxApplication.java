/*
 * Builds the Dagger graph when the process starts. It keeps the dispatching injectors that graph
 * supplies, so services and activities that inject themselves draw from one singleton-scoped
 * component.
 */
package com.zenmelix.vbox;

import android.app.*;

import com.zenmelix.vbox.dagger.*;

import dagger.android.*;

import javax.inject.Inject;

public class VBoxApplication extends Application implements HasServiceInjector, HasActivityInjector {
  @Inject DispatchingAndroidInjector<Service> dispatchingServiceInjector;
  @Inject DispatchingAndroidInjector<Activity> dispatchingActivityInjector;

  @Override
  public void onCreate() {
    super.onCreate();
    // This must run before any service or activity injects itself, because both injector fields
    // stay null until this call fills them.
    DaggerAppComponent.builder().androidServicesModule(new AndroidServicesModule(this)).build().inject(this);
  }

  @Override
  public AndroidInjector<Service> serviceInjector() {
    return dispatchingServiceInjector;
  }

  @Override
  public AndroidInjector<Activity> activityInjector() {
    return dispatchingActivityInjector;
  }
}
