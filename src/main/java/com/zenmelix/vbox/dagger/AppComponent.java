/*
 * A singleton-scoped Dagger graph built from AndroidServicesModule; its only entry point fills
 * VBoxApplication's injectors.
 */
package com.zenmelix.vbox.dagger;

import com.zenmelix.vbox.VBoxApplication;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AndroidServicesModule.class)
public interface AppComponent {
  void inject(VBoxApplication app);
}
