/*
 * Shared test helpers that start the fake SOAP server on a free port, save it as a server entry,
 * tap that entry in the server list, and wait for the machine list to load. waitFor polls while
 * advancing the main looper. The static server field lets each test's @After stop whichever server
 * was started last.
 */
package com.zenmelix.vbox;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import android.widget.ListView;

import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;
import com.zenmelix.vbox.machine.MachineListActivity;
import com.zenmelix.vbox.server.*;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import vboxwebsrv.VBoxWebSrv;

public final class Stub {
  public static HttpServer server;

  public static ServerListActivity tapServer(String password) throws Exception {
    // Port 0 lets the system pick a free port, which is read back below for the saved entry.
    server = VBoxWebSrv.start(0);
    ContentValues values = new ContentValues();
    values.put("name", password);
    values.put("host", "127.0.0.1");
    values.put("port", server.getAddress().getPort());
    values.put("username", "admin");
    values.put("password", password);
    new ServerDatabase(RuntimeEnvironment.getApplication()).save(-1, values);
    ServerListActivity list = Robolectric.setupActivity(ServerListActivity.class);
    // Tapping row 0 relies on the entry just saved being the first row of the list.
    shadowOf((ListView) list.findViewById(R.id.list)).performItemClick(0);
    return list;
  }

  public static MachineListActivity logOn() throws Exception {
    ServerListActivity list = tapServer("secret");
    waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
    MachineListActivity machines = Robolectric.buildActivity(MachineListActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    // Four navigation items are taken as the sign that the machine list has arrived from the
    // server.
    waitFor(() -> machines.<NavigationView>findViewById(R.id.nav).getMenu().size() == 4);
    return machines;
  }

  public static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // Runs at most 400 rounds of a 20 ms real sleep plus 50 ms of looper time, about 8 s of wall
    // clock. The sleep lets the server's worker threads answer, and idleFor runs the main-thread
    // work they posted.
    for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
    // Checks once more so that a failure reports the latest toast, which is where the app shows
    // server errors.
    assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), condition.getAsBoolean());
  }

  public static Intent nextService() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
  }
}
