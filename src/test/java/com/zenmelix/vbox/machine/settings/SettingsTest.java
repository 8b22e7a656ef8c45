package com.zenmelix.vbox.machine.settings;

import static com.zenmelix.vbox.Stub.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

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
import org.w3c.dom.Element;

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
    AudioFragment audio = open(0, AudioFragment.class);
    waitFor(() -> "Pulse".equals(audio._audioDriverSpinner.getSelectedItem()));
    audio._audioDriverSpinner.setSelection(3);
    waitFor(() -> "ALSA".equals(read("IAudioAdapter_getAudioDriver", read("IMachine_getAudioAdapter", mutable()))));
    save();
    AudioFragment unsaved = open(0, AudioFragment.class);
    waitFor(() -> "ALSA".equals(unsaved._audioDriverSpinner.getSelectedItem()));
    unsaved._audioDriverSpinner.setSelection(2);
    waitFor(() -> "OSS".equals(read("IAudioAdapter_getAudioDriver", read("IMachine_getAudioAdapter", mutable()))));
    settings.pause().stop().destroy();
    waitFor(() -> "Unlocked".equals(read("IMachine_getSessionState", machine)));
    AudioFragment reopened = open(0, AudioFragment.class);
    waitFor(() -> "ALSA".equals(reopened._audioDriverSpinner.getSelectedItem()));
  }

  @Test
  public void anAttachmentTypeAndNameAreSavedAndABadMacIsRefused() throws Exception {
    NetworkAdapterFragment network = open(2, NetworkAdapterFragment.class);
    waitFor(() -> "eth0".equals(network._nameSpinner.getSelectedItem()) && network._nameText.getVisibility() == View.GONE);
    network._macText.setText("12345");
    network._macText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    waitFor(() -> "Invalid MAC address 12345".equals(ShadowToast.getTextOfLatestToast()));
    network._attachmentTypeSpinner.setSelection(3);
    waitFor(() -> network._nameText.getVisibility() == View.VISIBLE && network._nameSpinner.getVisibility() == View.GONE);
    network._nameText.setText("lab");
    network._nameText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    waitFor(() -> "lab".equals(read("INetworkAdapter_getInternalNetwork", read("IMachine_getNetworkAdapter", mutable(), "slot", "1"))));
    save();
    String adapter = read("IMachine_getNetworkAdapter", machine, "slot", "1");
    assertEquals("Internal lab", read("INetworkAdapter_getAttachmentType", adapter) + " " + read("INetworkAdapter_getInternalNetwork", adapter));
  }

  @Test
  public void aMountedDvdImageAndAMovedHardDiskAreSaved() throws Exception {
    StorageListFragment storage = open(5, StorageListFragment.class);
    waitFor(() -> storage._listView.getCount() == 4);
    storage._listView.performItemClick(null, 1, 0);
    waitFor(() -> screen() instanceof StorageDVDFragment && ((StorageDVDFragment) screen())._storageTypeText.getText().toString().equals("Type: Empty"));
    ((StorageDVDFragment) screen())._mountButton.performClick();
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 0);
    waitFor(() -> "iso1".equals(screen().getArguments().getString("medium")) && screen().getView() != null);

    settings.get().getSupportFragmentManager().popBackStackImmediate();
    waitFor(() -> ((StorageListFragment) screen())._listView.getCount() == 4);
    ((StorageListFragment) screen())._listView.performItemClick(null, 3, 0);
    waitFor(() -> screen() instanceof StorageHardDiskFragment && ((StorageHardDiskFragment) screen())._slotSpinner.getCount() == 4);
    ((StorageHardDiskFragment) screen())._slotSpinner.setSelection(2);
    waitFor(() -> "2".equals(screen().getArguments().getString("port")) && screen().getView() != null);
    save();
    assertEquals("1 0 DVD iso1;", attachments("IDE"));
    assertEquals("2 0 HardDisk disk1;", attachments("SATA"));
  }

  /** Opens the first machine's settings from the machine list and shows that screen of the menu. */
  private <T extends Fragment> T open(int screen, Class<T> type) throws Exception {
    if (machines == null) machines = Stub.logOn();
    ((NavigationView) machines.findViewById(R.id.nav)).getMenu().performIdentifierAction(1, 0);
    shadowOf(machines).clickMenuItem(3);
    Intent intent = shadowOf(machines).getNextStartedActivity();
    vbox = (VBoxClient) intent.getSerializableExtra("vbox");
    machine = intent.getStringExtra("machine");
    settings = Robolectric.buildActivity(VMSettingsActivity.class, intent).setup();
    waitFor(() -> screen() != null);
    if (screen > 0) shadowOf(settings.get()).clickMenuItem(screen);
    waitFor(() -> type.isInstance(screen()) && screen().getView() != null);
    return type.cast(screen());
  }

  private void save() throws Exception {
    shadowOf(settings.get()).clickMenuItem(6);
    waitFor(() -> settings.get().isFinishing());
  }

  private Fragment screen() {
    return settings.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
  }

  private String mutable() {
    return screen().getArguments().getString("machine");
  }

  private String attachments(String controller) throws Exception {
    StringBuilder found = new StringBuilder();
    for (Element a : vbox.call("IMachine_getMediumAttachmentsOfController", machine, "name", controller)) {
      for (String field : new String[] {"port", "device", "type", "medium"}) found.append(VBoxClient.field(a, field)).append(field.equals("medium") ? ';' : ' ');
    }
    return found.toString();
  }

  private String read(String method, String object, String... args) {
    try {
      return vbox.get(method, object, args);
    } catch (Exception e) {
      return e.getMessage();
    }
  }
}
