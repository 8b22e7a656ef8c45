package com.zenmelix.vbox.machine;

import static com.zenmelix.vbox.Stub.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.*;

import com.zenmelix.vbox.*;
import com.zenmelix.vbox.app.CollapsiblePanelView;
import com.zenmelix.vbox.server.ServerListActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MachineTest {
  private MachineListActivity machines;

  @After
  public void stop() {
    Stub.server.stop(0);
  }

  @Test
  public void logOnListsTheMachinesAndShowsTheHost() throws Exception {
    machines = Stub.logOn();
    Menu menu = machines.navView.getMenu();
    String titles = "";
    for (int i = 0; i < menu.size(); i++) titles += menu.getItem(i).getTitle() + ";";
    assertEquals("Host;Web server (PoweredOff);Desktop (Saved);Build agent (Running);", titles);
    waitFor(() -> text(R.id.dvds).equals("DVD drives: /dev/sr0"));
    assertEquals("Network interfaces: eth0, vboxnet0", text(R.id.networks));
  }

  @Test
  public void aWrongPasswordIsRefused() throws Exception {
    ServerListActivity list = Stub.tapServer("wrong");
    waitFor(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
    assertNull(shadowOf(list).getNextStartedActivity());
  }

  @Test
  public void machineInfoShowsThePreviewOfASavedMachineOnly() throws Exception {
    show(2);
    waitFor(() -> text(R.id.storage).equals("Storage: \nSATA\n  HardDisk 0:0 desktop.vdi\n  DVD 1:0 windows-11.iso"));
    CollapsiblePanelView panel = machines.findViewById(R.id.previewPanel);
    assertTrue(!panel.isCollapsed() && machines.<ImageView>findViewById(R.id.preview).getDrawable() != null);
    panel.getChildAt(0).performClick();
    assertTrue(panel.isCollapsed());
    show(1);
    waitFor(() -> text(R.id.network).equals("Network: \nAdapter 1: I82540EM (NAT)\nAdapter 2: Virtio (Bridged)"));
    assertEquals("Boot order: DVD, HardDisk", text(R.id.bootOrder));
    assertTrue(machines.<CollapsiblePanelView>findViewById(R.id.previewPanel).isCollapsed());
  }

  @Test
  public void theLogShowsTheMachineLog() throws Exception {
    show(1);
    shadowOf(machines).clickMenuItem(1);
    waitFor(() -> text(R.id.logText).endsWith("Power off\n"));
  }

  private void show(int machine) throws Exception {
    if (machines == null) machines = Stub.logOn();
    machines.navView.getMenu().performIdentifierAction(machine, 0);
  }

  private String text(int id) {
    TextView view = machines.findViewById(id);
    return view == null ? "" : view.getText().toString();
  }
}
