package com.zenmelix.vbox.machine.settings;

import static com.zenmelix.vbox.Stub.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.zenmelix.vbox.*;
import com.zenmelix.vbox.api.VBoxClient;
import com.zenmelix.vbox.machine.MachineListActivity;

import org.junit.*;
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
    open(0, AudioFragment.class)._audioDriverSpinner.setSelection(3);
    waitFor(() -> "ALSA".equals(read("IAudioAdapter_getAudioDriver", read("IMachine_getAudioAdapter", mutable()))));
    save();
    open(0, AudioFragment.class)._audioDriverSpinner.setSelection(2);
    waitFor(() -> "OSS".equals(read("IAudioAdapter_getAudioDriver", read("IMachine_getAudioAdapter", mutable()))));
    settings.pause().stop().destroy();
    waitFor(() -> "Unlocked".equals(read("IMachine_getSessionState", machine)));
    assertEquals("ALSA", open(0, AudioFragment.class)._audioDriverSpinner.getSelectedItem());
  }

  @Test
  public void anAttachmentTypeAndNameAreSavedAndABadMacIsRefused() throws Exception {
    NetworkAdapterFragment network = open(2, NetworkAdapterFragment.class);
    assertEquals("eth0", network._nameSpinner.getSelectedItem());
    assertEquals(View.GONE, network._nameText.getVisibility());
    network._macText.setText("12345");
    network._macText.onEditorAction(0);
    waitFor(() -> "Invalid MAC address 12345".equals(ShadowToast.getTextOfLatestToast()));
    network._attachmentTypeSpinner.setSelection(3);
    waitFor(() -> network._nameText.getVisibility() == View.VISIBLE && network._nameSpinner.getVisibility() == View.GONE);
    network._nameText.setText("lab");
    network._nameText.onEditorAction(0);
    waitFor(() -> "lab".equals(read("INetworkAdapter_getInternalNetwork", read("IMachine_getNetworkAdapter", mutable(), "slot", "1"))));
    save();
    String adapter = read("IMachine_getNetworkAdapter", machine, "slot", "1");
    assertEquals("Internal lab", read("INetworkAdapter_getAttachmentType", adapter) + " " + read("INetworkAdapter_getInternalNetwork", adapter));
  }

  @Test
  public void aMountedDvdImageAndAMovedHardDiskAreSaved() throws Exception {
    open(5, StorageListFragment.class)._listView.performItemClick(null, 1, 0);
    StorageDVDFragment dvd = loaded(StorageDVDFragment.class);
    dvd._mountButton.performClick();
    waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 0);
    waitFor(() -> "iso1".equals(dvd.getArguments().getString("medium")));
    settings.get().getSupportFragmentManager().popBackStackImmediate();
    loaded(StorageListFragment.class)._listView.performItemClick(null, 3, 0);
    loaded(StorageHardDiskFragment.class)._slotSpinner.setSelection(2);
    waitFor(() -> "2".equals(screen().getArguments().getString("port")));
    save();
    assertEquals("iso1", VBoxClient.field(vbox.call("IMachine_getMediumAttachmentsOfController", machine, "name", "IDE").get(0), "medium"));
    assertEquals("2", VBoxClient.field(vbox.call("IMachine_getMediumAttachmentsOfController", machine, "name", "SATA").get(0), "port"));
  }

  /** Opens the first machine's settings from the machine list and shows that screen of its menu, loaded. */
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
    return loaded(type);
  }

  /** Waits for a screen of that type whose values have come from the server. */
  private <T extends Fragment> T loaded(Class<T> type) throws Exception {
    waitFor(() -> type.isInstance(screen()) && screen().getView() != null && loaded(screen().getView()));
    return type.cast(screen());
  }

  /** A list has rows, or a spinner listens: it is set up when the values come. */
  private static boolean loaded(View view) {
    boolean loaded = view instanceof ExpandableListView ? ((ExpandableListView) view).getCount() > 0
        : view instanceof Spinner && ((Spinner) view).getOnItemSelectedListener() != null;
    for (int i = 0; view instanceof ViewGroup && !(view instanceof AdapterView) && i < ((ViewGroup) view).getChildCount(); i++) {
      loaded |= loaded(((ViewGroup) view).getChildAt(i));
    }
    return loaded;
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

  private String read(String method, String object, String... args) {
    try {
      return vbox.get(method, object, args);
    } catch (Exception e) {
      return e.getMessage();
    }
  }
}
