/*
 * Injects the fragment dispatcher into the settings activity for Dagger. create or the constructor
 * keeps a Provider. injectMembers asks the provider for a dispatcher and writes it into the
 * activity's field through the static helper, which can also be called directly with a dispatcher
 * already in hand.
 */
package com.zenmelix.vbox.machine.settings;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class VMSettingsActivity_MembersInjector implements MembersInjector<VMSettingsActivity> { 
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingFragmentInjectorProvider;

  public VMSettingsActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> dispatchingFragmentInjectorProvider) {  
    this.dispatchingFragmentInjectorProvider = dispatchingFragmentInjectorProvider;
  }

  public static MembersInjector<VMSettingsActivity> create(Provider<DispatchingAndroidInjector<Fragment>> dispatchingFragmentInjectorProvider) {  
      return new VMSettingsActivity_MembersInjector(dispatchingFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(VMSettingsActivity instance) {
   // get() is called on each injection, so whether activities share one dispatcher depends on how
   // the provider is scoped.
   injectDispatchingFragmentInjector(instance, dispatchingFragmentInjectorProvider.get());
  }

  /**
   * Plain assignment into the activity's non-private field, with no check on the value.
   */
  public static void injectDispatchingFragmentInjector(VMSettingsActivity instance, DispatchingAndroidInjector<Fragment> dispatchingFragmentInjector) {
    instance.dispatchingFragmentInjector = dispatchingFragmentInjector;
  }
}
