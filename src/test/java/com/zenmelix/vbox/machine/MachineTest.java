package com.zenmelix.vbox.machine;

import static com.zenmelix.vbox.Stub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmelix.vbox.R;
import com.zenmelix.vbox.Stub;
import com.zenmelix.vbox.app.CollapsiblePanelView;
import com.zenmelix.vbox.server.ServerListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MachineTest {
  @After
  public void stop() {
    Stub.server.stop(0);
  }

  @Test
  public void logOnListsTheMachines() throws Exception {
    Menu menu = Stub.logOn().navView.getMenu();
    StringBuilder titles = new StringBuilder();
    for (int i = 0; i < menu.size(); i++) titles.append(menu.getItem(i).getTitle()).append(';');
    assertEquals("Host;Web server (PoweredOff);Desktop (Saved);Build agent (Running);", titles.toString());
  }

  @Test
  public void aWrongPasswordIsRefused() throws Exception {
    ServerListActivity list = Stub.tapServer("wrong");
    waitFor(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
    assertNull(shadowOf(list).getNextStartedActivity());
  }

  @Test
  public void hostInfoShowsTheHost() throws Exception {
    MachineListActivity machines = Stub.logOn();
    waitFor(() -> text(machines, R.id.dvds).equals("DVD drives: /dev/sr0"));
    assertEquals("Host OS: Linux Debian 12", text(machines, R.id.ostype));
    assertEquals("Network interfaces: eth0, vboxnet0", text(machines, R.id.networks));
  }

  @Test
  public void machineInfoShowsThePreviewOfASavedMachineOnly() throws Exception {
    MachineListActivity machines = Stub.logOn();
    machines.navView.getMenu().performIdentifierAction(2, 0);
    waitFor(() -> text(machines, R.id.audio_controller).equals("Audio controller: HDA"));
    assertEquals("Storage: \nSATA\n  HardDisk 0:0 desktop.vdi\n  DVD 1:0 windows-11.iso", text(machines, R.id.storage));
    CollapsiblePanelView panel = machines.findViewById(R.id.previewPanel);
    assertTrue(!panel.isCollapsed() && machines.<ImageView>findViewById(R.id.preview).getDrawable() != null);
    panel.getChildAt(0).performClick();
    assertTrue(panel.isCollapsed());

    machines.navView.getMenu().performIdentifierAction(1, 0);
    waitFor(() -> text(machines, R.id.name).equals("Name: Web server"));
    assertEquals("Boot order: DVD, HardDisk", text(machines, R.id.bootOrder));
    assertEquals("Remote display port: 3389", text(machines, R.id.rdpPort));
    assertEquals("Network: \nAdapter 1: I82540EM (NAT)\nAdapter 2: Virtio (Bridged)", text(machines, R.id.network));
    assertTrue(machines.<CollapsiblePanelView>findViewById(R.id.previewPanel).isCollapsed());
  }

  @Test
  public void theLogShowsTheMachineLog() throws Exception {
    MachineListActivity machines = Stub.logOn();
    machines.navView.getMenu().performIdentifierAction(1, 0);
    shadowOf(machines).clickMenuItem(1);
    waitFor(() -> text(machines, R.id.logText).endsWith("Power off\n"));
  }

  static String text(MachineListActivity machines, int id) {
    TextView view = machines.findViewById(id);
    return view == null ? "" : view.getText().toString();
  }
}
