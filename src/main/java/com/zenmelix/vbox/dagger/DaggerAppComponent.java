/*
 * Builds the app's dependency graph from one AndroidServicesModule and injects the application and
 * three services. Builder takes the module and constructs the component, whose constructor wires
 * the providers in initialize(). inject(app) gives the application two dispatching injectors, both
 * backed by a map from service class to subcomponent builder provider. When a service is injected,
 * its class selects a builder, which is seeded with that service and built into a subcomponent.
 * That subcomponent's inject() fills the service's fields from the component's cached manager
 * providers.
 */
package com.zenmelix.vbox.dagger;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.zenmelix.vbox.VBoxApplication;
import com.zenmelix.vbox.VBoxApplication_MembersInjector;
import com.zenmelix.vbox.event.EventIntentService;
import com.zenmelix.vbox.event.EventIntentService_MembersInjector;
import com.zenmelix.vbox.event.EventNotificationService;
import com.zenmelix.vbox.event.EventNotificationService_MembersInjector;
import com.zenmelix.vbox.task.ProgressService;
import com.zenmelix.vbox.task.ProgressService_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Returns a new builder on each get(); the three builder providers are the values of the
   * class-keyed injector map.
   */
  private Provider<ProvidedInjectorsModule_ContributeEventIntentServiceInjector$vbox_app_release.EventIntentServiceSubcomponent.Builder> eventIntentServiceSubcomponentBuilderProvider;

  private Provider<ProvidedInjectorsModule_ContributeEventNotificationServiceInjector$vbox_app_release.EventNotificationServiceSubcomponent.Builder> eventNotificationServiceSubcomponentBuilderProvider;

  private Provider<ProvidedInjectorsModule_ContributeProgressServiceInjector$vbox_app_release.ProgressServiceSubcomponent.Builder> progressServiceSubcomponentBuilderProvider;

  /**
   * Read by every service subcomponent through DaggerAppComponent.this, so all injected services
   * get the same manager object.
   */
  private Provider<LocalBroadcastManager> provideLocalBroadcastManagerProvider;

  private Provider<NotificationManager> provideNotificationManagerProvider;

  /**
   * Private, so components come only through builder(), which checks that the module was supplied.
   */
  private DaggerAppComponent(AndroidServicesModule androidServicesModuleParam) {

    initialize(androidServicesModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Maps each service class to its builder provider, and a new map is built on every call. The raw
   * (Provider) casts are needed because Java generics do not accept a Provider of a specific
   * builder type as a Provider of AndroidInjector.Factory<?>.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf(
      ) {
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(EventIntentService.class, (Provider) eventIntentServiceSubcomponentBuilderProvider, EventNotificationService.class, (Provider) eventNotificationServiceSubcomponentBuilderProvider, ProgressService.class, (Provider) progressServiceSubcomponentBuilderProvider);
  }

  /**
   * Creates a new dispatching injector on each call, from the class-keyed map and an empty
   * name-keyed map, so lookups go by class only.
   */
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory
        .newDispatchingAndroidInjector(
            getMapOfClassOfAndProviderOfFactoryOf(),
            ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  /**
   * Built from the same class-keyed map, whose keys are the three service classes, plus an empty
   * name-keyed map.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory
        .newDispatchingAndroidInjector(
            getMapOfClassOfAndProviderOfFactoryOf(),
            ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  /**
   * Must complete before any injection, because inject(app), the map and the subcomponents all
   * read these fields; the constructor calls it exactly once.
   */
  private void initialize(final AndroidServicesModule androidServicesModuleParam) {
    // A fresh builder on each get() matters because a builder stores the service it was seeded
    // with; a shared builder would let two services overwrite each other's seed.
    this.eventIntentServiceSubcomponentBuilderProvider = new Provider<ProvidedInjectorsModule_ContributeEventIntentServiceInjector$vbox_app_release.EventIntentServiceSubcomponent.Builder>() {
      @Override
      public ProvidedInjectorsModule_ContributeEventIntentServiceInjector$vbox_app_release.EventIntentServiceSubcomponent.Builder get() {
        return new EventIntentServiceSubcomponentBuilder();
      }
    };
    this.eventNotificationServiceSubcomponentBuilderProvider = new Provider<ProvidedInjectorsModule_ContributeEventNotificationServiceInjector$vbox_app_release.EventNotificationServiceSubcomponent.Builder>() {
      @Override
      public ProvidedInjectorsModule_ContributeEventNotificationServiceInjector$vbox_app_release.EventNotificationServiceSubcomponent.Builder get() {
        return new EventNotificationServiceSubcomponentBuilder();
      }
    };
    this.progressServiceSubcomponentBuilderProvider = new Provider<ProvidedInjectorsModule_ContributeProgressServiceInjector$vbox_app_release.ProgressServiceSubcomponent.Builder>() {
      @Override
      public ProvidedInjectorsModule_ContributeProgressServiceInjector$vbox_app_release.ProgressServiceSubcomponent.Builder get() {
        return new ProgressServiceSubcomponentBuilder();
      }
    };
    // DoubleCheck calls the module method on the first get() and reuses that result afterwards;
    // the notification manager on the next line works the same way.
    this.provideLocalBroadcastManagerProvider = DoubleCheck.provider(AndroidServicesModule_ProvideLocalBroadcastManagerFactory.create(androidServicesModuleParam));
    this.provideNotificationManagerProvider = DoubleCheck.provider(AndroidServicesModule_ProvideNotificationManagerFactory.create(androidServicesModuleParam));
  }

  /**
   * Each call builds two new dispatching injectors and assigns them to the application, the
   * service injector first.
   */
  @Override
  public void inject(VBoxApplication app) {
    injectVBoxApplication(app);
  }

  @CanIgnoreReturnValue
  private VBoxApplication injectVBoxApplication(VBoxApplication instance) {
    // Calls the static setters directly, so no Provider objects are needed for these two values.
    VBoxApplication_MembersInjector.injectDispatchingServiceInjector(instance, getDispatchingAndroidInjectorOfService());
    VBoxApplication_MembersInjector.injectDispatchingActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    return instance;
  }

  /**
   * Collects the one required module; androidServicesModule() must be given a non-null module
   * before build().
   */
  public static final class Builder {
    private AndroidServicesModule androidServicesModule;

    private Builder() {
    }

    public Builder androidServicesModule(AndroidServicesModule androidServicesModule) {
      // A null argument throws NullPointerException here rather than at build time.
      this.androidServicesModule = Preconditions.checkNotNull(androidServicesModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException naming AndroidServicesModule if the setter was never called.
      Preconditions.checkBuilderRequirement(androidServicesModule, AndroidServicesModule.class);
      return new DaggerAppComponent(androidServicesModule);
    }
  }

  /**
   * Stores the service passed to seedInstance(). build() refuses to run without it and returns a
   * subcomponent that injects the service given to inject().
   */
  private final class EventIntentServiceSubcomponentBuilder extends ProvidedInjectorsModule_ContributeEventIntentServiceInjector$vbox_app_release.EventIntentServiceSubcomponent.Builder {
    private EventIntentService seedInstance;

    @Override
    public void seedInstance(EventIntentService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ProvidedInjectorsModule_ContributeEventIntentServiceInjector$vbox_app_release.EventIntentServiceSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, EventIntentService.class);
      return new EventIntentServiceSubcomponentImpl(seedInstance);
    }
  }

  /**
   * Keeps no state of its own; inject() takes both managers from the enclosing component's
   * providers on every call.
   */
  private final class EventIntentServiceSubcomponentImpl implements ProvidedInjectorsModule_ContributeEventIntentServiceInjector$vbox_app_release.EventIntentServiceSubcomponent {
    private EventIntentServiceSubcomponentImpl(EventIntentService service) {
    }

    @Override
    public void inject(EventIntentService service) {
      injectEventIntentService(service);
    }

    @CanIgnoreReturnValue
    private EventIntentService injectEventIntentService(EventIntentService instance) {
      // Sets the broadcast manager before the notification manager. Both come from cached
      // providers, so later injections reuse the same objects.
      EventIntentService_MembersInjector.inject_lbm(instance, DaggerAppComponent.this.provideLocalBroadcastManagerProvider.get());
      EventIntentService_MembersInjector.injectMNotificationManager(instance, DaggerAppComponent.this.provideNotificationManagerProvider.get());
      return instance;
    }
  }

  /**
   * Follows the same seeding rules as the EventIntentService builder: a null seed throws right
   * away, and build() fails if no service was seeded.
   */
  private final class EventNotificationServiceSubcomponentBuilder extends ProvidedInjectorsModule_ContributeEventNotificationServiceInjector$vbox_app_release.EventNotificationServiceSubcomponent.Builder {
    private EventNotificationService seedInstance;

    @Override
    public void seedInstance(EventNotificationService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ProvidedInjectorsModule_ContributeEventNotificationServiceInjector$vbox_app_release.EventNotificationServiceSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, EventNotificationService.class);
      return new EventNotificationServiceSubcomponentImpl(seedInstance);
    }
  }

  /**
   * Injects only the notification manager into an EventNotificationService.
   */
  private final class EventNotificationServiceSubcomponentImpl implements ProvidedInjectorsModule_ContributeEventNotificationServiceInjector$vbox_app_release.EventNotificationServiceSubcomponent {
    private EventNotificationServiceSubcomponentImpl(EventNotificationService service) {
    }

    @Override
    public void inject(EventNotificationService service) {
      injectEventNotificationService(service);
    }

    @CanIgnoreReturnValue
    private EventNotificationService injectEventNotificationService(EventNotificationService instance) {
      EventNotificationService_MembersInjector.injectMNotificationManager(instance, DaggerAppComponent.this.provideNotificationManagerProvider.get());
      return instance;
    }
  }

  /**
   * Seeds and builds ProgressService subcomponents, with the same null and missing-seed checks as
   * the other two builders.
   */
  private final class ProgressServiceSubcomponentBuilder extends ProvidedInjectorsModule_ContributeProgressServiceInjector$vbox_app_release.ProgressServiceSubcomponent.Builder {
    private ProgressService seedInstance;

    @Override
    public void seedInstance(ProgressService instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ProvidedInjectorsModule_ContributeProgressServiceInjector$vbox_app_release.ProgressServiceSubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, ProgressService.class);
      return new ProgressServiceSubcomponentImpl(seedInstance);
    }
  }

  private final class ProgressServiceSubcomponentImpl implements ProvidedInjectorsModule_ContributeProgressServiceInjector$vbox_app_release.ProgressServiceSubcomponent {
    private ProgressServiceSubcomponentImpl(ProgressService service) {
    }

    @Override
    public void inject(ProgressService service) {
      injectProgressService(service);
    }

    @CanIgnoreReturnValue
    private ProgressService injectProgressService(ProgressService instance) {
      // Like EventNotificationService, ProgressService receives only the shared notification
      // manager.
      ProgressService_MembersInjector.injectMNotificationManager(instance, DaggerAppComponent.this.provideNotificationManagerProvider.get());
      return instance;
    }
  }
}
