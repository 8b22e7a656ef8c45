/*
 * Registers EventNotificationService for injection. The subcomponent declared here injects one
 * such service, and @IntoMap with @ClassKey adds its builder under EventNotificationService.class
 * to the map that DaggerAppComponent builds.
 */
package com.zenmelix.vbox.dagger;

import com.zenmelix.vbox.event.EventNotificationService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ProvidedInjectorsModule_ContributeEventNotificationServiceInjector$vbox_app_release.EventNotificationServiceSubcomponent.class)
public abstract class ProvidedInjectorsModule_ContributeEventNotificationServiceInjector$vbox_app_release {
  private ProvidedInjectorsModule_ContributeEventNotificationServiceInjector$vbox_app_release() {}

  /**
   * Needs no method body: the builder itself serves as the AndroidInjector.Factory, because it
   * extends AndroidInjector.Builder.
   */
  @Binds
  @ClassKey(EventNotificationService.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EventNotificationServiceSubcomponent.Builder builder);

  @Subcomponent
  public interface EventNotificationServiceSubcomponent extends AndroidInjector<EventNotificationService> {
    /**
     * Is seeded with the service before build(), which is why DaggerAppComponent creates a new
     * instance for each injection.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EventNotificationService> {}
  }
}
