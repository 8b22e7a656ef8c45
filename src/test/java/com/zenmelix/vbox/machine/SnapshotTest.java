package com.zenmelix.vbox.machine;

import static com.zenmelix.vbox.Stub.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.widget.*;

import com.zenmelix.vbox.*;
import com.zenmelix.vbox.app.VBoxProgressDialog;
import com.zenmelix.vbox.event.*;
import com.zenmelix.vbox.task.ProgressService;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SnapshotTest {
  private static final String TREE = "Installed;    Updated;        Before upgrade (current);    Experiment;";
  private final ShadowNotificationManager notifications =
      shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
  private MachineListActivity machines;

  @After
  public void stop() {
    Stub.server.stop(0);
  }

  @Test
  public void aSnapshotIsTakenFollowedAndAnnouncedAndACancelledOneAddsNothing() throws Exception {
    machines = Stub.logOn();
    machines.navView.getMenu().performIdentifierAction(1, 0);
    shadowOf(machines).clickMenuItem(2);
    waitFor(() -> rows().equals(TREE));
    Robolectric.buildService(EventIntentService.class, Stub.nextService()).create().startCommand(0, 1);
    waitFor(() -> notifications.getNotification("listening", 0) != null);
    assertTrue(take("").isShowing());
    assertEquals("Required", ((TakeSnapshotFragment) fragment("snapshot"))._nameText.getError().toString());
    take("Release");
    waitFor(() -> fragment("progress") != null);
    Robolectric.buildService(ProgressService.class, Stub.nextService()).create().startCommand(0, 1);
    Dialog progress = ((VBoxProgressDialog) fragment("progress")).getDialog();
    waitFor(() -> progress.<ProgressBar>findViewById(R.id.primary_progress).getProgress() > 0);
    waitFor(() -> fragment("progress") == null && shown(Notification.EXTRA_TEXT, "Done"));
    String tree = TREE.replace(" (current)", ";            Release (current)");
    waitFor(() -> rows().equals(tree)); // the event's broadcast shows the machine's screen again
    Robolectric.buildService(EventNotificationService.class, Stub.nextService()).create().startCommand(0, 1);
    waitFor(() -> shown(Notification.EXTRA_TITLE, "OnSnapshotTaken"));

    take("Never");
    waitFor(() -> fragment("progress") != null);
    ((VBoxProgressDialog) fragment("progress")).getDialog().findViewById(R.id.cancel_button).performClick();
    waitFor(() -> "The operation was cancelled".equals(ShadowToast.getTextOfLatestToast()));
    Robolectric.buildService(ProgressService.class, Stub.nextService()).create().startCommand(0, 1);
    waitFor(() -> shown(Notification.EXTRA_TEXT, "Cancelled"));
    shadowOf(machines).clickMenuItem(2);
    waitFor(() -> rows().equals(tree));
  }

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

  private String rows() {
    ListView tree = machines.findViewById(R.id.mainTreeView);
    StringBuilder rows = new StringBuilder();
    for (int i = 0; tree != null && i < tree.getCount(); i++) rows.append(tree.getItemAtPosition(i)).append(';');
    return rows.toString();
  }
}
