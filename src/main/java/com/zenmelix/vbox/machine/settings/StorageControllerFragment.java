/*
 * Shows one storage controller, named in the arguments, and lets the user change its type and the
 * host I/O cache flag. A background task looks the controller up on the session machine and reads
 * both settings; the UI callback shows them and then attaches listeners that write each change
 * against the controller reference in values[0].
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

public class StorageControllerFragment extends Fragment {
  CheckBox _hostIOCheckbox;
  TextView _nameText;
  Spinner _typeSpinner;
  private Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.storage_controller, container, false);
    unbinder = ButterKnife.bind(this, view);
    VBoxClient vbox = (VBoxClient) getArguments().getSerializable("vbox");
    String machine = getArguments().getString("machine");
    String name = getArguments().getString("controller");
    // The name comes straight from the arguments, so it shows before the server answers.
    _nameText.setText(name);
    Background.run(view, () -> {
      String controller = vbox.get("IMachine_getStorageControllerByName", machine, "name", name);
      return new String[] {controller, vbox.get("IStorageController_getControllerType", controller),
          vbox.get("IStorageController_getUseHostIOCache", controller)};
    }, values -> {
      // The state is set before the listener is attached, so showing the read value does not write
      // it back.
      _hostIOCheckbox.setChecked(Boolean.parseBoolean(values[2]));
      VMSettingsActivity.onSelect(_typeSpinner, values[1], type ->
          VMSettingsActivity.write(view, vbox, "IStorageController_setControllerType", values[0], type));
      _hostIOCheckbox.setOnCheckedChangeListener((box, checked) ->
          VMSettingsActivity.write(view, vbox, "IStorageController_setUseHostIOCache", values[0], String.valueOf(checked)));
    });
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
