/*
 * Edits machine settings in VMSettingsActivity against the fake server and checks what the server
 * keeps. open logs on and opens machine 1's settings, keeping the VBoxClient and machine id from
 * the starting intent, then switches to a page. choose and save compare the screen's state with
 * values read straight from the server. Edits land on the locked writable copy returned by
 * mutable, and they reach the machine itself only after save.
 */
package com.zenmelix.vbox.machine.settings;

import static com.zenmelix.vbox.Stub.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.zenmelix.vbox.*;
import com.zenmelix.vbox.api.VBoxClient;
import com.zenmelix.vbox.machine.MachineListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  private MachineListActivity machines;
  private VBoxClient vbox;
  private String machine;
  private ActivityController<VMSettingsActivity> settings;

  @After
  public void stop() {
    Stub.server.stop(0);
  }

  @Test
  public void anAudioDriverSavedIsKeptAndOneLeftWithoutSaveIsNot() throws Exception {
    // Index 3 is chosen and saved. The second choice, index 2, is then abandoned when the screen
    // is destroyed without saving.
    choose(open(0, AudioFragment.class)._audioDriverSpinner, 3, "IAudioAdapter_getAudioDriver", "IMachine_getAudioAdapter");
    save();
    choose(open(0, AudioFragment.class)._audioDriverSpinner, 2, "IAudioAdapter_getAudioDriver", "IMachine_getAudioAdapter");
    settings.pause().stop().destroy();
    // Destroying the screen must end its session. The server refuses a second lock, so reopening
    // needs the state to read Unlocked first.
    waitFor(() -> "Unlocked".equals(read("IMachine_getSessionState", machine)));
    Spinner driver = open(0, AudioFragment.class)._audioDriverSpinner;
    waitFor(() -> "ALSA".equals(driver.getSelectedItem()));
  }

  @Test
  public void anAttachmentTypeAndNameAreSavedAndABadMacIsRefused() throws Exception {
    NetworkAdapterFragment network = open(2, NetworkAdapterFragment.class);
    waitFor(() -> "eth0".equals(network._nameSpinner.getSelectedItem()) && network._nameText.getVisibility() == View.GONE);
    network._macText.setText("12345");
    // onEditorAction commits the field. The server only accepts 12 hex digits and returns its
    // fault text, which appears as a toast.
    network._macText.onEditorAction(0);
    waitFor(() -> "Invalid MAC address 12345".equals(ShadowToast.getTextOfLatestToast()));
    // Attachment type 3 hides the interface spinner in favour of the free-text name, as the next
    // assertion checks.
    choose(network._attachmentTypeSpinner, 3, "INetworkAdapter_getAttachmentType", "IMachine_getNetworkAdapter", "slot", "1");
    assertEquals(View.GONE, network._nameSpinner.getVisibility());
    network._nameText.setText("lab");
    network._nameText.onEditorAction(0);
    // The name is first written to the adapter of the locked copy; the machine itself is checked
    // only after save.
    waitFor(() -> "lab".equals(read("INetworkAdapter_getInternalNetwork", read("IMachine_getNetworkAdapter", mutable(), "slot", "1"))));
    save();
    assertEquals("lab", read("INetworkAdapter_getInternalNetwork", read("IMachine_getNetworkAdapter", machine, "slot", "1")));
  }

  @Test
  public void aMountedDvdImageAndAMovedHardDiskAreSaved() throws Exception {
    open(5, StorageListFragment.class);
    StorageDVDFragment dvd = attachment(1, StorageDVDFragment.class);
    dvd._mountButton.performClick();
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 0);
    waitFor(() -> "iso1".equals(dvd.getArguments().getString("medium")));
    // Returns from the DVD page to the storage list before the hard disk row is opened.
    settings.get().getSupportFragmentManager().popBackStackImmediate();
    attachment(3, StorageHardDiskFragment.class)._slotSpinner.setSelection(2);
    waitFor(() -> "2".equals(screen().getArguments().getString("port")));
    save();
    // After save, the machine itself, not only its locked copy, shows iso1 on the IDE attachment
    // and port 2 on the SATA one.
    assertEquals("iso1", VBoxClient.field(vbox.call("IMachine_getMediumAttachmentsOfController", machine, "name", "IDE").get(0), "medium"));
    assertEquals("2", VBoxClient.field(vbox.call("IMachine_getMediumAttachmentsOfController", machine, "name", "SATA").get(0), "port"));
  }

  /**
   * Logs on once, then opens machine 1's settings from the intent the machine screen recorded. It
   * waits for the first page, clicks the menu item when item is above 0, and returns once a page
   * of the asked type has a view.
   */
  private <T extends Fragment> T open(int item, Class<T> type) throws Exception {
    if (machines == null) machines = Stub.logOn();
    machines.<NavigationView>findViewById(R.id.nav).getMenu().performIdentifierAction(1, 0);
    shadowOf(machines).clickMenuItem(3);
    Intent intent = shadowOf(machines).getNextStartedActivity();
    vbox = (VBoxClient) intent.getSerializableExtra("vbox");
    machine = intent.getStringExtra("machine");
    settings = Robolectric.buildActivity(VMSettingsActivity.class, intent).setup();
    waitFor(() -> screen() != null);
    if (item > 0) shadowOf(settings.get()).clickMenuItem(item);
    waitFor(() -> type.isInstance(screen()) && screen().getView() != null);
    return type.cast(screen());
  }

  private <T extends StorageDVDFragment> T attachment(int position, Class<T> type) throws Exception {
    // Waits for the storage list's four rows and then for the opened page's slot spinner to fill,
    // so that callers can change it at once.
    waitFor(() -> ((StorageListFragment) screen())._listView.getCount() == 4);
    ((StorageListFragment) screen())._listView.performItemClick(null, position, 0);
    waitFor(() -> type.isInstance(screen()) && ((StorageDVDFragment) screen())._slotSpinner.getCount() == 4);
    return type.cast(screen());
  }

  /**
   * Waits for the spinner's listener so the selection is handled, then polls until the server
   * getter returns that item's text. The getter is called on the object read from the locked copy
   * with args.
   */
  private void choose(Spinner spinner, int position, String getter, String object, String... args) throws Exception {
    waitFor(() -> spinner.getOnItemSelectedListener() != null);
    spinner.setSelection(position);
    waitFor(() -> spinner.getItemAtPosition(position).equals(read(getter, read(object, mutable(), args))));
  }

  private void save() throws Exception {
    // Menu item 6 saves; the activity finishing marks the save as done.
    shadowOf(settings.get()).clickMenuItem(6);
    waitFor(() -> settings.get().isFinishing());
  }

  private Fragment screen() {
    return settings.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
  }

  private String mutable() {
    return screen().getArguments().getString("machine");
  }

  /**
   * A server fault is returned as its message rather than thrown, so waitFor just polls again.
   */
  private String read(String method, String object, String... args) {
    try {
      return vbox.get(method, object, args);
    } catch (Exception e) {
      return e.getMessage();
    }
  }
}
