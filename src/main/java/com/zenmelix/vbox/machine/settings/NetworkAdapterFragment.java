/*
 * Edits one network adapter of the locked machine. A background task reads the adapter's settings,
 * the name stored for each named attachment type and the host's interface names; then the UI
 * callback fills the widgets and wires each one to write its change straight back through
 * VMSettingsActivity.write. The shared names array caches one name per attachment type, so
 * switching the attachment type shows the name already stored for that type, and writeName keeps
 * the cache current. Listeners are attached only after the read values are shown, so filling the
 * widgets sends no writes back.
 */
package com.zenmelix.vbox.machine.settings;

import android.os.Bundle;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;

import butterknife.*;

import com.zenmelix.vbox.R;
import com.zenmelix.vbox.api.VBoxClient;
import com.zenmelix.vbox.app.Background;

import java.util.*;

public class NetworkAdapterFragment extends Fragment {
  /** The attribute that names the attachment, by the position of its type in attachment_types. */
  private static final String[] NAME_ATTRIBUTES = {"", "", "BridgedInterface", "InternalNetwork",
      "HostOnlyInterface", "GenericDriver", "NATNetwork"};

  CheckBox _enabledCheckBox;
  EditText _nameText;
  EditText _macText;
  CheckBox _cableConnectedCheckBox;
  Spinner _attachmentTypeSpinner;
  Spinner _nameSpinner;
  Spinner _adapterTypeSpinner;
  Spinner _promiscuousModeSpinner;
  private Unbinder unbinder;
  /**
   * Indexed like NAME_ATTRIBUTES; the read loop fills entries 2 onward, and writeName overwrites
   * the entry for the selected type.
   */
  private final String[] names = new String[NAME_ATTRIBUTES.length];

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.network_adapter, container, false);
    unbinder = ButterKnife.bind(this, view);
    // These arguments come from VMSettingsActivity.show, where slot is the menu item id minus one,
    // so "Network adapter 1" to "Network adapter 4" give slots 0 to 3.
    VBoxClient vbox = (VBoxClient) getArguments().getSerializable("vbox");
    String machine = getArguments().getString("machine");
    String slot = String.valueOf(getArguments().getInt("slot"));
    // Filled on the background thread and read only in the UI callback, which runs after the task
    // returns.
    List<String> hostInterfaces = new ArrayList<>();
    Background.run(view, () -> {
      String adapter = vbox.get("IMachine_getNetworkAdapter", machine, "slot", slot);
      // Positions 0 and 1 are skipped; for example, type 3 calls
      // INetworkAdapter_getInternalNetwork.
      for (int type = 2; type < names.length; type++) names[type] = vbox.get("INetworkAdapter_get" + NAME_ATTRIBUTES[type], adapter);
      hostInterfaces.addAll(vbox.names(vbox.list("IHost_getNetworkInterfaces", vbox.get("IVirtualBox_getHost", vbox.vbox)),
          "IHostNetworkInterface_getName"));
      // The UI callback reads this array by index: adapter reference, enabled, MAC, cable
      // connected, attachment type, adapter type, promiscuous policy.
      return new String[] {adapter, vbox.get("INetworkAdapter_getEnabled", adapter), vbox.get("INetworkAdapter_getMACAddress", adapter),
          vbox.get("INetworkAdapter_getCableConnected", adapter), vbox.get("INetworkAdapter_getAttachmentType", adapter),
          vbox.get("INetworkAdapter_getAdapterType", adapter), vbox.get("INetworkAdapter_getPromiscModePolicy", adapter)};
    }, values -> {
      String adapter = values[0];
      _enabledCheckBox.setChecked(Boolean.parseBoolean(values[1]));
      _macText.setText(values[2]);
      _cableConnectedCheckBox.setChecked(Boolean.parseBoolean(values[3]));
      // The spinner needs its items before showName can select the stored interface among them.
      _nameSpinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, hostInterfaces));
      // The checked state is sent as the text "true" or "false".
      _enabledCheckBox.setOnCheckedChangeListener((box, checked) ->
          VMSettingsActivity.write(view, vbox, "INetworkAdapter_setEnabled", adapter, String.valueOf(checked)));
      _cableConnectedCheckBox.setOnCheckedChangeListener((box, checked) ->
          VMSettingsActivity.write(view, vbox, "INetworkAdapter_setCableConnected", adapter, String.valueOf(checked)));
      _macText.setOnEditorActionListener((text, action, event) -> {
        VMSettingsActivity.write(view, vbox, "INetworkAdapter_setMACAddress", adapter, text.getText().toString());
        // Returning false leaves the editor action unconsumed, so the keyboard's default handling
        // still runs after the write.
        return false;
      });
      // The spinner item text is the value written; showName then swaps which name widget is
      // visible and what it shows.
      VMSettingsActivity.onSelect(_attachmentTypeSpinner, values[4], type -> {
        VMSettingsActivity.write(view, vbox, "INetworkAdapter_setAttachmentType", adapter, type);
        showName();
      });
      // Runs once for the type just selected from the server value, since onSelect does not call
      // its consumer for the initial selection.
      showName();
      VMSettingsActivity.onSelect(_adapterTypeSpinner, values[5], type ->
          VMSettingsActivity.write(view, vbox, "INetworkAdapter_setAdapterType", adapter, type));
      VMSettingsActivity.onSelect(_promiscuousModeSpinner, values[6], policy ->
          VMSettingsActivity.write(view, vbox, "INetworkAdapter_setPromiscModePolicy", adapter, policy));
      // No value is passed because showName has already selected the stored interface; the
      // consumer fires only when the user picks a different one.
      VMSettingsActivity.onSelect(_nameSpinner, null, name -> writeName(view, vbox, adapter, name));
      _nameText.setOnEditorActionListener((text, action, event) -> {
        writeName(view, vbox, adapter, text.getText().toString());
        return false;
      });
    });
    return view;
  }

  /** Bridged and HostOnly name a host interface; Internal, Generic and NATNetwork a typed name. */
  private void showName() {
    // The spinner position is the index into names and NAME_ATTRIBUTES; for example, position 4
    // shows the interface spinner and position 6 shows the text field.
    int type = _attachmentTypeSpinner.getSelectedItemPosition();
    _nameSpinner.setVisibility(type == 2 || type == 4 ? View.VISIBLE : View.GONE);
    _nameText.setVisibility(type == 3 || type >= 5 ? View.VISIBLE : View.GONE);
    // select leaves the spinner unchanged if the stored name is not among the host interfaces.
    VMSettingsActivity.select(_nameSpinner, names[type]);
    _nameText.setText(names[type]);
  }

  /**
   * The name is cached before the write, so switching away and back shows it again. For example,
   * with type 3 this calls INetworkAdapter_setInternalNetwork, and write derives the argument name
   * internalNetwork.
   */
  private void writeName(View view, VBoxClient vbox, String adapter, String name) {
    int type = _attachmentTypeSpinner.getSelectedItemPosition();
    names[type] = name;
    VMSettingsActivity.write(view, vbox, "INetworkAdapter_set" + NAME_ATTRIBUTES[type], adapter, name);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
