package com.zenmelix.vbox.machine.settings;

import static com.zenmelix.vbox.Stub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.zenmelix.vbox.R;
import com.zenmelix.vbox.Stub;
import com.zenmelix.vbox.api.VBoxClient;
import com.zenmelix.vbox.machine.MachineListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  private MachineListActivity machines;
  private VBoxClient vbox;
  private String machine;

  @After
  public void stop() {
    Stub.server.stop(0);
  }

  @Test
  public void anAudioDriverSavedIsKeptAndOneLeftWithoutSaveIsNot() throws Exception {
    ActivityController<VMSettingsActivity> settings = open(0, AudioFragment.class);
    AudioFragment audio = (AudioFragment) screen(settings);
    waitFor(() -> "Pulse".equals(audio._audioDriverSpinner.getSelectedItem()));
    audio._audioDriverSpinner.setSelection(3);
    waitFor(() -> "ALSA".equals(read("IAudioAdapter_getAudioDriver", read("IMachine_getAudioAdapter", mutable(audio)))));
    shadowOf(settings.get()).clickMenuItem(6);
    waitFor(() -> settings.get().isFinishing());
    assertEquals("ALSA", read("IAudioAdapter_getAudioDriver", read("IMachine_getAudioAdapter", machine)));

    ActivityController<VMSettingsActivity> left = open(0, AudioFragment.class);
    AudioFragment unsaved = (AudioFragment) screen(left);
    waitFor(() -> "ALSA".equals(unsaved._audioDriverSpinner.getSelectedItem()));
    unsaved._audioDriverSpinner.setSelection(2);
    waitFor(() -> "OSS".equals(read("IAudioAdapter_getAudioDriver", read("IMachine_getAudioAdapter", mutable(unsaved)))));
    left.pause().stop().destroy();
    AudioFragment reopened = (AudioFragment) screen(open(0, AudioFragment.class));
    waitFor(() -> "ALSA".equals(reopened._audioDriverSpinner.getSelectedItem()));
  }

  @Test
  public void anAttachmentTypeAndNameAreSavedAndABadMacIsRefused() throws Exception {
    ActivityController<VMSettingsActivity> settings = open(2, NetworkAdapterFragment.class);
    NetworkAdapterFragment network = (NetworkAdapterFragment) screen(settings);
    waitFor(() -> "eth0".equals(network._nameSpinner.getSelectedItem()));
    assertEquals(View.VISIBLE, network._nameSpinner.getVisibility());
    assertEquals(View.GONE, network._nameText.getVisibility());
    network._macText.setText("12345");
    network._macText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    waitFor(() -> "Invalid MAC address 12345".equals(ShadowToast.getTextOfLatestToast()));
    network._attachmentTypeSpinner.setSelection(3);
    waitFor(() -> network._nameText.getVisibility() == View.VISIBLE && network._nameSpinner.getVisibility() == View.GONE);
    assertEquals("intnet", network._nameText.getText().toString());
    network._nameText.setText("lab");
    network._nameText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    String adapter = "IMachine_getNetworkAdapter";
    waitFor(() -> "lab".equals(read("INetworkAdapter_getInternalNetwork", read(adapter, mutable(network), "slot", "1"))));
    shadowOf(settings.get()).clickMenuItem(6);
    waitFor(() -> settings.get().isFinishing());
    assertEquals("Internal", read("INetworkAdapter_getAttachmentType", read(adapter, machine, "slot", "1")));
    assertEquals("lab", read("INetworkAdapter_getInternalNetwork", read(adapter, machine, "slot", "1")));
    assertEquals("0800271A2B3C", read("INetworkAdapter_getMACAddress", read(adapter, machine, "slot", "0")));
  }

  @Test
  public void aControllerADvdImageAndAMovedHardDiskAreSaved() throws Exception {
    ActivityController<VMSettingsActivity> settings = open(5, StorageListFragment.class);
    StorageListFragment storage = (StorageListFragment) screen(settings);
    waitFor(() -> storage._listView.getCount() == 4);
    storage._listView.performItemClick(null, 0, 0);
    waitFor(() -> screen(settings) instanceof StorageControllerFragment
        && "PIIX4".equals(((StorageControllerFragment) screen(settings))._typeSpinner.getSelectedItem()));
    StorageControllerFragment controller = (StorageControllerFragment) screen(settings);
    controller._typeSpinner.setSelection(3);
    controller._hostIOCheckbox.setChecked(false);
    String ide = read("IMachine_getStorageControllerByName", mutable(controller), "name", "IDE");
    waitFor(() -> "PIIX3".equals(read("IStorageController_getControllerType", ide))
        && "false".equals(read("IStorageController_getUseHostIOCache", ide)));

    settings.get().getSupportFragmentManager().popBackStackImmediate();
    waitFor(() -> ((StorageListFragment) screen(settings))._listView.getCount() == 4);
    ((StorageListFragment) screen(settings))._listView.performItemClick(null, 1, 0);
    waitFor(() -> screen(settings) instanceof StorageDVDFragment && ((StorageDVDFragment) screen(settings))._locationText != null
        && ((StorageDVDFragment) screen(settings))._storageTypeText.getText().toString().equals("Type: Empty"));
    ((StorageDVDFragment) screen(settings))._mountButton.performClick();
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 0);
    waitFor(() -> ((StorageDVDFragment) screen(settings))._locationText.getText().toString().equals("Location: /srv/iso/debian-12.iso"));

    settings.get().getSupportFragmentManager().popBackStackImmediate();
    waitFor(() -> ((StorageListFragment) screen(settings))._listView.getCount() == 4);
    ((StorageListFragment) screen(settings))._listView.performItemClick(null, 3, 0);
    waitFor(() -> screen(settings) instanceof StorageHardDiskFragment
        && ((StorageHardDiskFragment) screen(settings))._slotSpinner.getCount() == 4);
    ((StorageHardDiskFragment) screen(settings))._slotSpinner.setSelection(2);
    waitFor(() -> "2".equals(screen(settings).getArguments().getString("port")) && screen(settings).getView() != null);
    shadowOf(settings.get()).clickMenuItem(6);
    waitFor(() -> settings.get().isFinishing());

    String saved = read("IMachine_getStorageControllerByName", machine, "name", "IDE");
    assertEquals("PIIX3 false", read("IStorageController_getControllerType", saved) + " " + read("IStorageController_getUseHostIOCache", saved));
    assertEquals("[1 0 DVD iso1]", attachments("IDE"));
    assertEquals("[2 0 HardDisk disk1]", attachments("SATA"));
  }

  /** Opens the settings of the first machine from the machine list and shows a screen of its menu. */
  private ActivityController<VMSettingsActivity> open(int screen, Class<?> type) throws Exception {
    if (machines == null) machines = Stub.logOn();
    ((NavigationView) machines.findViewById(R.id.nav)).getMenu().performIdentifierAction(1, 0);
    shadowOf(machines).clickMenuItem(3);
    Intent intent = shadowOf(machines).getNextStartedActivity();
    vbox = (VBoxClient) intent.getSerializableExtra("vbox");
    machine = intent.getStringExtra("machine");
    ActivityController<VMSettingsActivity> settings = Robolectric.buildActivity(VMSettingsActivity.class, intent).setup();
    waitFor(() -> screen(settings) != null);
    if (screen > 0) shadowOf(settings.get()).clickMenuItem(screen);
    waitFor(() -> type.isInstance(screen(settings)) && screen(settings).getView() != null);
    return settings;
  }

  private static Fragment screen(ActivityController<VMSettingsActivity> settings) {
    return settings.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
  }

  private static String mutable(Fragment screen) {
    return screen.getArguments().getString("machine");
  }

  private String attachments(String controller) throws Exception {
    StringBuilder found = new StringBuilder();
    for (org.w3c.dom.Element a : vbox.call("IMachine_getMediumAttachmentsOfController", machine, "name", controller)) {
      found.append('[').append(VBoxClient.field(a, "port")).append(' ').append(VBoxClient.field(a, "device"))
          .append(' ').append(VBoxClient.field(a, "type")).append(' ').append(VBoxClient.field(a, "medium")).append(']');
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
