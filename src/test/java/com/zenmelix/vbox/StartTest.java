/*
 * Checks that Robolectric-created services get their dependencies from one shared graph. The
 * progress, event-intent and event-notification services must hold the same notification manager.
 * Two separately created EventIntentService instances must share one _lbm. Building the Dagger
 * component without its required inputs must fail with IllegalStateException.
 */
package com.zenmelix.vbox;

import static org.junit.Assert.*;

import com.zenmelix.vbox.dagger.DaggerAppComponent;
import com.zenmelix.vbox.event.*;
import com.zenmelix.vbox.task.ProgressService;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Test
  public void theAppStartsAndInjectsEachServiceWithTheSharedManagers() throws Exception {
    Object events = Robolectric.buildService(EventIntentService.class).create().get();
    Object progress = Robolectric.buildService(ProgressService.class).create().get();
    assertNotNull(field(progress, "mNotificationManager"));
    assertSame(field(progress, "mNotificationManager"), field(events, "mNotificationManager"));
    assertSame(field(progress, "mNotificationManager"), field(Robolectric.buildService(EventNotificationService.class).create().get(), "mNotificationManager"));
    assertSame(field(events, "_lbm"), field(Robolectric.buildService(EventIntentService.class).create().get(), "_lbm"));
    assertThrows(IllegalStateException.class, () -> DaggerAppComponent.builder().build());
  }

  /**
   * Reads a private field by reflection. getDeclaredField only sees fields declared on the
   * object's own class, so a field inherited from a superclass would throw NoSuchFieldException.
   */
  static Object field(Object object, String name) throws Exception {
    Field field = object.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(object);
  }
}
