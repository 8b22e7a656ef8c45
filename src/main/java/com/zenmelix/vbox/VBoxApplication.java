package com.zenmelix.vbox;

import android.app.Activity;
import android.app.Application;
import android.app.Service;

import com.zenmelix.vbox.dagger.AndroidServicesModule;
import com.zenmelix.vbox.dagger.DaggerAppComponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasServiceInjector;

import javax.inject.Inject;

public class VBoxApplication extends Application implements HasServiceInjector, HasActivityInjector {
  @Inject DispatchingAndroidInjector<Service> dispatchingServiceInjector;
  @Inject DispatchingAndroidInjector<Activity> dispatchingActivityInjector;

  @Override
  public void onCreate() {
    super.onCreate();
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
