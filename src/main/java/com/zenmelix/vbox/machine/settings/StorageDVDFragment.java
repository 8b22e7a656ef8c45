/*
 * Shows one DVD attachment, with its port:device slot and the medium's type, size and location,
 * and lets the user move it to another slot or mount another medium. All state comes from the
 * fragment arguments. After a successful server call, change() rewrites those arguments and
 * detaches and reattaches the fragment, so onCreateView runs again and rereads everything.
 * StorageHardDiskFragment reuses this flow by overriding layout, mediumViews, mediumValues, media
 * and mount; mediumViews and mediumValues must stay the same length.
 */
package com.zenmelix.vbox.machine.settings;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.*;

import com.zenmelix.vbox.R;
import com.zenmelix.vbox.api.VBoxClient;
import com.zenmelix.vbox.app.Background;

import java.util.*;
import java.util.concurrent.Callable;

public class StorageDVDFragment extends Fragment {
  Spinner _slotSpinner;
  ImageButton _mountButton;
  TextView _storageTypeText;
  TextView _sizeText;
  TextView _locationText;
  private Unbinder unbinder;
  /**
   * Copied from the arguments into fields so the overridable methods can reach them.
   */
  VBoxClient vbox;
  String machine;
  String controller;
  String port;
  String device;
  String medium;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(layout(), container, false);
    unbinder = ButterKnife.bind(this, view);
    Bundle args = getArguments();
    vbox = (VBoxClient) args.getSerializable("vbox");
    machine = args.getString("machine");
    controller = args.getString("controller");
    port = args.getString("port");
    device = args.getString("device");
    medium = args.getString("medium");
    List<String> slots = new ArrayList<>();
    Background.run(view, () -> {
      String storageController = vbox.get("IMachine_getStorageControllerByName", machine, "name", controller);
      int ports = Integer.parseInt(vbox.get("IStorageController_getPortCount", storageController));
      int devices = Integer.parseInt(vbox.get("IStorageController_getMaxDevicesPerPortCount", storageController));
      // The slot list is every port and device pair; for example, 2 ports with 2 devices give p =
      // 0..3, producing 0:0, 0:1, 1:0, 1:1.
      for (int p = 0; p < ports * devices; p++) slots.add(p / devices + ":" + p % devices);
      return mediumValues();
    }, values -> {
      _slotSpinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, slots));
      // Preselects the current slot. Choosing another detaches the device from its old place and
      // attaches the same medium at the new one, using the type stored in the arguments; change
      // then records the new port and device.
      VMSettingsActivity.onSelect(_slotSpinner, port + ":" + device, chosen -> {
        String[] slot = chosen.split(":");
        change(view, () -> {
          vbox.call("IMachine_detachDevice", machine, "name", controller, "controllerPort", port, "device", device);
          return vbox.call("IMachine_attachDevice", machine, "name", controller, "controllerPort", slot[0], "device", slot[1],
              "type", getArguments().getString("type"), "medium", medium);
        }, "port", slot[0], "device", slot[1]);
      });
      TextView[] views = mediumViews();
      // Appending keeps each label's layout text and adds the value after a space; view i is
      // paired with value i.
      for (int i = 0; i < views.length; i++) views[i].append(" " + values[i]);
    });
    _mountButton.setOnClickListener(button -> Background.run(view, () -> {
      List<String[]> choices = new ArrayList<>();
      // Each choice pairs the medium reference with its display name; an empty reference is shown
      // as Empty.
      for (String choice : media()) choices.add(new String[] {choice, choice.isEmpty() ? "Empty" : vbox.get("IMedium_getName", choice)});
      return choices;
    }, choices -> {
      String[] names = new String[choices.size()];
      for (int i = 0; i < names.length; i++) names[i] = choices.get(i)[1];
      new AlertDialog.Builder(getContext()).setTitle(R.string.mount)
          .setItems(names, (dialog, which) -> change(view, () -> mount(choices.get(which)[0]), "medium", choices.get(which)[0])).show();
    }));
    return view;
  }

  /** Runs work, then puts the changed arguments and shows this screen again. */
  private void change(View view, Callable<?> work, String... arguments) {
    Background.run(view, work, done -> {
      // The arguments are read as key, value pairs; for example, "port", "1", "device", "0" stores
      // port=1 and device=0.
      for (int i = 0; i < arguments.length; i += 2) getArguments().putString(arguments[i], arguments[i + 1]);
      // Detaching and reattaching the fragment rebuilds its view, so the screen reflects the
      // arguments just stored.
      getFragmentManager().beginTransaction().detach(this).attach(this).commit();
    });
  }

  int layout() {
    return R.layout.storage_dvd;
  }

  TextView[] mediumViews() {
    return new TextView[] {_storageTypeText, _sizeText, _locationText};
  }

  String[] mediumValues() throws Exception {
    // With no medium, three values are still returned so that they line up with the three views.
    if (medium.isEmpty()) return new String[] {"Empty", "", ""};
    return new String[] {vbox.get("IMedium_getType", medium), size("IMedium_getSize"), vbox.get("IMedium_getLocation", medium)};
  }

  String size(String getter) throws Exception {
    // The server returns a byte count, which Formatter turns into a localized readable size.
    return Formatter.formatFileSize(getContext(), Long.parseLong(vbox.get(getter, medium)));
  }

  List<String> media() throws Exception {
    // Arrays.asList returns a fixed-size list, so it is wrapped in an ArrayList to allow addAll.
    // The leading empty entry is the Empty choice in the dialog.
    List<String> media = new ArrayList<>(Arrays.asList(""));
    media.addAll(vbox.list("IHost_getDVDDrives", vbox.get("IVirtualBox_getHost", vbox.vbox)));
    media.addAll(vbox.list("IVirtualBox_getDVDImages", vbox.vbox));
    return media;
  }

  Object mount(String chosen) throws Exception {
    // force is passed as "true" on every mount.
    return vbox.call("IMachine_mountMedium", machine, "name", controller, "controllerPort", port, "device", device,
        "medium", chosen, "force", "true");
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
