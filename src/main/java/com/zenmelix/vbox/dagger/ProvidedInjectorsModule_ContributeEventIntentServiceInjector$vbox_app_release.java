/*
 * Declares the injection wiring for EventIntentService: a subcomponent that injects that service,
 * and a binding that adds its builder to a map keyed by EventIntentService.class.
 * DaggerAppComponent carries this out with EventIntentServiceSubcomponentBuilder and the matching
 * map entry.
 */
package com.zenmelix.vbox.dagger;

import com.zenmelix.vbox.event.EventIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ProvidedInjectorsModule_ContributeEventIntentServiceInjector$vbox_app_release.EventIntentServiceSubcomponent.class)
public abstract class ProvidedInjectorsModule_ContributeEventIntentServiceInjector$vbox_app_release {
  /**
   * The private constructor means this class is never instantiated; it only carries annotations
   * and an abstract binding.
   */
  private ProvidedInjectorsModule_ContributeEventIntentServiceInjector$vbox_app_release() {}

  @Binds
  @ClassKey(EventIntentService.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(EventIntentServiceSubcomponent.Builder builder);

  @Subcomponent
  public interface EventIntentServiceSubcomponent extends AndroidInjector<EventIntentService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EventIntentService> {}
  }
}
