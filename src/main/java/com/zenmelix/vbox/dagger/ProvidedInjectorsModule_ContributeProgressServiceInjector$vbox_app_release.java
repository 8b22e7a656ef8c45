/*
 * Wires ProgressService into the dispatching injector. The subcomponent injects a single
 * ProgressService, and its builder is bound into the map under ProgressService.class, the entry
 * that DaggerAppComponent reproduces.
 */
package com.zenmelix.vbox.dagger;

import com.zenmelix.vbox.task.ProgressService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ProvidedInjectorsModule_ContributeProgressServiceInjector$vbox_app_release.ProgressServiceSubcomponent.class)
public abstract class ProvidedInjectorsModule_ContributeProgressServiceInjector$vbox_app_release {
  /**
   * Blocks instantiation; Dagger reads only the annotations and the abstract binding here.
   */
  private ProvidedInjectorsModule_ContributeProgressServiceInjector$vbox_app_release() {}

  @Binds
  @ClassKey(ProgressService.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ProgressServiceSubcomponent.Builder builder);

  @Subcomponent
  public interface ProgressServiceSubcomponent extends AndroidInjector<ProgressService> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProgressService> {}
  }
}
