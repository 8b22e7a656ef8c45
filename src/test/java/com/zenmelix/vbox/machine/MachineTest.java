/*
 * Drives the machine list screen end to end against the fake server: log-on, per-machine info,
 * preview and log panels, and snapshots through the dialog, the progress screen and the
 * notification services. Robolectric only records started services, so each test builds and starts
 * them by hand from the recorded intents. Every check polls with waitFor because the server
 * answers on other threads.
 */
package com.zenmelix.vbox.machine;

import static com.zenmelix.vbox.Stub.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.widget.*;

import com.zenmelix.vbox.R;
import com.zenmelix.vbox.Stub;
import com.zenmelix.vbox.app.*;
import com.zenmelix.vbox.event.*;
import com.zenmelix.vbox.server.ServerListActivity;
import com.zenmelix.vbox.task.ProgressService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MachineTest {
  /**
   * Expected snapshot tree rows as rows() builds them, each followed by ';'. Leading spaces grow
   * by four per level, so Updated and Experiment sit under Installed, and Before upgrade sits
   * under Updated.
   */
  private static final String TREE = "Installed;    Updated;        Before upgrade (current);    Experiment;";
  private final ShadowNotificationManager notifications =
      shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
  private MachineListActivity machines;

  @After
  public void stop() {
    Stub.server.stop(0);
  }

  @Test
  public void aWrongPasswordIsRefusedAndTheRightOneListsTheMachinesAndShowsTheHost() throws Exception {
    ServerListActivity list = Stub.tapServer("wrong");
    waitFor(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
    assertNull(shadowOf(list).getNextStartedActivity());
    // The first server is stopped here because logOn starts a new one and replaces Stub.server,
    // and @After stops only that last one.
    Stub.server.stop(0);
    machines = Stub.logOn();
    assertEquals("Desktop (Saved)", machines.navView.getMenu().getItem(2).getTitle().toString());
    waitFor(() -> text(R.id.networks).equals("Network interfaces: eth0, vboxnet0"));
  }

  @Test
  public void machineInfoShowsThePreviewOfASavedMachineOnlyAndTheLogItsText() throws Exception {
    show(2);
    waitFor(() -> text(R.id.storage).equals("Storage: \nSATA\n  HardDisk 0:0 desktop.vdi\n  DVD 1:0 windows-11.iso"));
    CollapsiblePanelView panel = machines.findViewById(R.id.previewPanel);
    // A saved machine opens with its preview expanded and an image loaded from the server's
    // screenshot file. Clicking the panel's first child collapses it.
    assertTrue(!panel.isCollapsed() && machines.<ImageView>findViewById(R.id.preview).getDrawable() != null);
    panel.getChildAt(0).performClick();
    assertTrue(panel.isCollapsed());
    show(1);
    waitFor(() -> text(R.id.network).equals("Network: \nAdapter 1: I82540EM (NAT)\nAdapter 2: Virtio (Bridged)"));
    // After switching to machine 1 the panel stays collapsed, since only the saved machine gets a
    // preview.
    assertTrue(machines.<CollapsiblePanelView>findViewById(R.id.previewPanel).isCollapsed());
    shadowOf(machines).clickMenuItem(1);
    waitFor(() -> text(R.id.logText).endsWith("Power off\n"));
  }

  /**
   * Logs on only the first time, then selects the navigation item whose id is the given machine
   * number.
   */
  private void show(int machine) throws Exception {
    if (machines == null) machines = Stub.logOn();
    machines.navView.getMenu().performIdentifierAction(machine, 0);
  }

  /**
   * Gives an empty string while the view is not in the layout yet, so waitFor keeps polling
   * instead of throwing.
   */
  private String text(int id) {
    TextView view = machines.findViewById(id);
    return view == null ? "" : view.getText().toString();
  }

  @Test
  public void aSnapshotIsTakenFollowedAndAnnouncedAndACancelledOneAddsNothing() throws Exception {
    show(1);
    shadowOf(machines).clickMenuItem(2);
    waitFor(() -> rows().equals(TREE));
    // Starts by hand the event service the screen requested. Its listening notification shows that
    // the service is running.
    Robolectric.buildService(EventIntentService.class, Stub.nextService()).create().startCommand(0, 1);
    waitFor(() -> notifications.getNotification("listening", 0) != null);
    // An empty name keeps the dialog open and puts an error on the name field.
    assertTrue(take("").isShowing());
    assertEquals("Required", ((TakeSnapshotFragment) fragment("snapshot"))._nameText.getError().toString());
    take("Release");
    waitFor(() -> fragment("progress") != null);
    Robolectric.buildService(ProgressService.class, Stub.nextService()).create().startCommand(0, 1);
    Dialog progress = ((VBoxProgressDialog) fragment("progress")).getDialog();
    // The fake server advances a snapshot one percent per 20 ms and completes it after 2 s, so the
    // bar passes 0 before the dialog closes.
    waitFor(() -> progress.<ProgressBar>findViewById(R.id.primary_progress).getProgress() > 0);
    waitFor(() -> fragment("progress") == null && shown(Notification.EXTRA_TEXT, "Done"));
    // Release becomes a child of Before upgrade, one level deeper, and takes the current mark.
    String tree = TREE.replace(" (current)", ";            Release (current)");
    waitFor(() -> rows().equals(tree)); // the event's broadcast shows the machine's screen again
    // The snapshot event queued by the server becomes a notification titled with the event type.
    Robolectric.buildService(EventNotificationService.class, Stub.nextService()).create().startCommand(0, 1);
    waitFor(() -> shown(Notification.EXTRA_TITLE, "OnSnapshotTaken"));

    // The second snapshot is cancelled before its 2 s run ends, so the tree must come back
    // unchanged.
    take("Never");
    waitFor(() -> fragment("progress") != null);
    ((VBoxProgressDialog) fragment("progress")).getDialog().findViewById(R.id.cancel_button).performClick();
    waitFor(() -> "The operation was cancelled".equals(ShadowToast.getTextOfLatestToast()));
    Robolectric.buildService(ProgressService.class, Stub.nextService()).create().startCommand(0, 1);
    waitFor(() -> shown(Notification.EXTRA_TEXT, "Cancelled"));
    shadowOf(machines).clickMenuItem(2);
    waitFor(() -> rows().equals(tree));
  }

  /**
   * Opens the dialog only when it is not already showing, as it still is after a refused empty
   * name. It then types the name and presses the positive button. The dialog is returned so that
   * callers can check isShowing.
   */
  private Dialog take(String name) throws Exception {
    if (fragment("snapshot") == null) machines.findViewById(R.id.addButton).performClick();
    waitFor(() -> fragment("snapshot") != null);
    TakeSnapshotFragment take = (TakeSnapshotFragment) fragment("snapshot");
    take._nameText.setText(name);
    Dialog dialog = take.getDialog();
    ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
    return dialog;
  }

  private Object fragment(String tag) {
    return machines.getSupportFragmentManager().findFragmentByTag(tag);
  }

  private boolean shown(String field, String text) {
    return notifications.getAllNotifications().stream().anyMatch(shown -> text.equals(shown.extras.getString(field)));
  }

  /**
   * Joins the tree rows' string forms, each followed by ';'. Gives an empty string while the tree
   * view is absent.
   */
  private String rows() {
    ListView tree = machines.findViewById(R.id.mainTreeView);
    String rows = "";
    for (int i = 0; tree != null && i < tree.getCount(); i++) rows += tree.getItemAtPosition(i) + ";";
    return rows;
  }
}
