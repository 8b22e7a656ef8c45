/*
 * Adapts the DVD screen to a hard disk. It uses its own layout, four medium rows including logical
 * and actual size, and the server's hard disk list as mount choices. Mounting detaches and
 * reattaches the device with type HardDisk instead of calling mountMedium. Slot moves and the
 * argument refresh are inherited unchanged.
 */
package com.zenmelix.vbox.machine.settings;

import android.widget.TextView;

import com.zenmelix.vbox.R;

import java.util.List;

public class StorageHardDiskFragment extends StorageDVDFragment {
  TextView _virtualSizeText;
  TextView _actualSizeText;

  @Override
  int layout() {
    return R.layout.storage_hard_disk;
  }

  @Override
  TextView[] mediumViews() {
    return new TextView[] {_storageTypeText, _virtualSizeText, _actualSizeText, _locationText};
  }

  @Override
  String[] mediumValues() throws Exception {
    // The order must match mediumViews: type, logical size, actual size, location.
    return new String[] {vbox.get("IMedium_getType", medium), size("IMedium_getLogicalSize"), size("IMedium_getSize"),
        vbox.get("IMedium_getLocation", medium)};
  }

  @Override
  List<String> media() throws Exception {
    // Unlike the DVD list, this has no leading empty choice.
    return vbox.list("IVirtualBox_getHardDisks", vbox.vbox);
  }

  @Override
  Object mount(String chosen) throws Exception {
    vbox.call("IMachine_detachDevice", machine, "name", controller, "controllerPort", port, "device", device);
    return vbox.call("IMachine_attachDevice", machine, "name", controller, "controllerPort", port, "device", device,
        "type", "HardDisk", "medium", chosen);
  }
}
