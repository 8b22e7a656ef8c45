package com.zenmelix.vbox.machine;

import static com.zenmelix.vbox.Stub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenmelix.vbox.R;
import com.zenmelix.vbox.Stub;
import com.zenmelix.vbox.app.VBoxProgressDialog;
import com.zenmelix.vbox.event.EventIntentService;
import com.zenmelix.vbox.event.EventNotificationService;
import com.zenmelix.vbox.task.ProgressService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SnapshotTest {
  private static final String TREE = "Installed|    Updated|        Before upgrade (current)|    Experiment";
  private final ShadowNotificationManager notifications = shadowOf((NotificationManager)
      RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

  @After
  public void stop() {
    Stub.server.stop(0);
  }

  @Test
  public void theTreeShowsNestedSnapshotsWithTheCurrentOneMarked() throws Exception {
    snapshots();
  }

  @Test
  public void aTakenSnapshotIsFollowedToTheEndAndAnnounced() throws Exception {
    MachineListActivity machines = snapshots();
    Robolectric.buildService(EventIntentService.class, Stub.nextService()).create().startCommand(0, 1);
    waitFor(() -> notifications.getNotification("listening", 0) != null);
    AlertDialog dialog = take(machines, "");
    assertEquals("Required", ((TakeSnapshotFragment) fragment(machines, "snapshot"))._nameText.getError().toString());
    assertTrue(dialog.isShowing());
    take(machines, "Release");
    waitFor(() -> fragment(machines, "progress") != null);
    Robolectric.buildService(ProgressService.class, Stub.nextService()).create().startCommand(0, 1);
    Dialog progress = ((VBoxProgressDialog) fragment(machines, "progress")).getDialog();
    waitFor(() -> ((ProgressBar) progress.findViewById(R.id.primary_progress)).getProgress() > 0);
    assertEquals("Taking a snapshot", ((TextView) progress.findViewById(R.id.message)).getText().toString());
    waitFor(() -> fragment(machines, "progress") == null);
    waitFor(() -> rows(machines).equals(TREE.replace(" (current)", "|            Release (current)")));
    waitFor(() -> "Done".equals(text(notifications.getAllNotifications().get(0))));

    Robolectric.buildService(EventNotificationService.class, Stub.nextService()).create().startCommand(0, 1);
    waitFor(() -> notifications.getAllNotifications().stream()
        .anyMatch(shown -> "OnSnapshotTaken".equals(shown.extras.getString(Notification.EXTRA_TITLE))));
  }

  @Test
  public void aCancelledSnapshotAddsNothing() throws Exception {
    MachineListActivity machines = snapshots();
    take(machines, "Never");
    waitFor(() -> fragment(machines, "progress") != null);
    ((VBoxProgressDialog) fragment(machines, "progress")).getDialog().findViewById(R.id.cancel_button).performClick();
    waitFor(() -> "The operation was cancelled".equals(ShadowToast.getTextOfLatestToast()));
    Stub.nextService();
    Robolectric.buildService(ProgressService.class, Stub.nextService()).create().startCommand(0, 1);
    waitFor(() -> notifications.size() > 0 && "Cancelled".equals(text(notifications.getAllNotifications().get(0))));
    shadowOf(machines).clickMenuItem(2);
    waitFor(() -> rows(machines).equals(TREE));
  }

  private static MachineListActivity snapshots() throws Exception {
    MachineListActivity machines = Stub.logOn();
    machines.navView.getMenu().performIdentifierAction(1, 0);
    shadowOf(machines).clickMenuItem(2);
    waitFor(() -> rows(machines).equals(TREE));
    return machines;
  }

  private static AlertDialog take(MachineListActivity machines, String name) throws Exception {
    if (fragment(machines, "snapshot") == null) machines.findViewById(R.id.addButton).performClick();
    waitFor(() -> fragment(machines, "snapshot") != null);
    TakeSnapshotFragment take = (TakeSnapshotFragment) fragment(machines, "snapshot");
    take._nameText.setText(name);
    AlertDialog dialog = (AlertDialog) take.getDialog();
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    return dialog;
  }

  private static Object fragment(MachineListActivity machines, String tag) {
    return machines.getSupportFragmentManager().findFragmentByTag(tag);
  }

  private static String text(Notification notification) {
    return notification.extras.getString(Notification.EXTRA_TEXT);
  }

  private static String rows(MachineListActivity machines) {
    ListView tree = machines.findViewById(R.id.mainTreeView);
    StringBuilder rows = new StringBuilder();
    for (int i = 0; tree != null && i < tree.getCount(); i++) rows.append(i == 0 ? "" : "|").append(tree.getItemAtPosition(i));
    return rows.toString();
  }
}
