package com.zenmelix.vbox;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import androidx.fragment.app.Fragment;

import com.google.common.collect.ImmutableMap;
import com.zenmelix.vbox.dagger.DaggerAppComponent;
import com.zenmelix.vbox.event.EventIntentService;
import com.zenmelix.vbox.event.EventNotificationService;
import com.zenmelix.vbox.machine.MachineListActivity;
import com.zenmelix.vbox.machine.MachineListActivity_MembersInjector;
import com.zenmelix.vbox.machine.settings.VMSettingsActivity;
import com.zenmelix.vbox.machine.settings.VMSettingsActivity_MembersInjector;
import com.zenmelix.vbox.task.ProgressService;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Test
  public void appStartsAndInjectsEachServiceWithTheSharedManagers() throws Exception {
    assertNotNull(field(RuntimeEnvironment.getApplication(), "dispatchingActivityInjector"));
    Object events = Robolectric.buildService(EventIntentService.class).create().get();
    Object moreEvents = Robolectric.buildService(EventIntentService.class).create().get();
    Object notifications = Robolectric.buildService(EventNotificationService.class).create().get();
    Object progress = Robolectric.buildService(ProgressService.class).create().get();
    assertNotNull(field(events, "_lbm"));
    assertSame(field(events, "_lbm"), field(moreEvents, "_lbm"));
    assertNotNull(field(events, "mNotificationManager"));
    assertSame(field(events, "mNotificationManager"), field(notifications, "mNotificationManager"));
    assertSame(field(events, "mNotificationManager"), field(progress, "mNotificationManager"));

    DispatchingAndroidInjector<Fragment> injector =
        DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(ImmutableMap.of(), ImmutableMap.of());
    MachineListActivity machines = new MachineListActivity();
    MachineListActivity_MembersInjector.create(() -> injector).injectMembers(machines);
    assertSame(injector, field(machines, "dispatchingFragmentInjector"));
    VMSettingsActivity settings = new VMSettingsActivity();
    VMSettingsActivity_MembersInjector.create(() -> injector).injectMembers(settings);
    assertSame(injector, field(settings, "dispatchingFragmentInjector"));

    assertThrows(IllegalStateException.class, () -> DaggerAppComponent.builder().build());
  }

  static Object field(Object object, String name) throws Exception {
    Field field = object.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(object);
  }
}
