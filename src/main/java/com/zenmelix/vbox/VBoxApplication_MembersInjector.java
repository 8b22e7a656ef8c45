/*
 * Gives a VBoxApplication its two dispatching injectors, one for services and one for activities.
 * injectMembers takes a value from each provider and passes it to the matching static setter. The
 * static setters can also be called on their own with injectors that are already built, and
 * DaggerAppComponent does this.
 */
package com.zenmelix.vbox;

import android.app.Activity;
import android.app.Service;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class VBoxApplication_MembersInjector implements MembersInjector<VBoxApplication> {
  private final Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Activity>> dispatchingActivityInjectorProvider;

  public VBoxApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider,
      Provider<DispatchingAndroidInjector<Activity>> dispatchingActivityInjectorProvider) {
    this.dispatchingServiceInjectorProvider = dispatchingServiceInjectorProvider;
    this.dispatchingActivityInjectorProvider = dispatchingActivityInjectorProvider;
  }

  public static MembersInjector<VBoxApplication> create(
      Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider,
      Provider<DispatchingAndroidInjector<Activity>> dispatchingActivityInjectorProvider) {
    return new VBoxApplication_MembersInjector(dispatchingServiceInjectorProvider, dispatchingActivityInjectorProvider);
  }

  @Override
  public void injectMembers(VBoxApplication instance) {
    injectDispatchingServiceInjector(instance, dispatchingServiceInjectorProvider.get());
    injectDispatchingActivityInjector(instance, dispatchingActivityInjectorProvider.get());
  }

  public static void injectDispatchingServiceInjector(VBoxApplication instance,
      DispatchingAndroidInjector<Service> dispatchingServiceInjector) {
    // Assigns the field directly, so that field on VBoxApplication cannot be private and this
    // class must stay in the same package.
    instance.dispatchingServiceInjector = dispatchingServiceInjector;
  }

  public static void injectDispatchingActivityInjector(VBoxApplication instance,
      DispatchingAndroidInjector<Activity> dispatchingActivityInjector) {
    instance.dispatchingActivityInjector = dispatchingActivityInjector;
  }
}
