/*
 * Edits a machine's audio adapter. The background read fetches the adapter reference, the enabled
 * flag, the driver and the controller. The UI callback then sets the controls and wires each one
 * to VMSettingsActivity.write with that adapter reference.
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

public class AudioFragment extends Fragment {
  CheckBox _enabledCheckBox;
  Spinner _audioDriverSpinner;
  Spinner _audioControllerSpinner;
  private Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.audio, container, false);
    unbinder = ButterKnife.bind(this, view);
    VBoxClient vbox = (VBoxClient) getArguments().getSerializable("vbox");
    String machine = getArguments().getString("machine");
    Background.run(view, () -> {
      String audio = vbox.get("IMachine_getAudioAdapter", machine);
      // The adapter reference comes back as values[0], so the callbacks write to the same adapter
      // that was read.
      return new String[] {audio, vbox.get("IAudioAdapter_getEnabled", audio),
          vbox.get("IAudioAdapter_getAudioDriver", audio), vbox.get("IAudioAdapter_getAudioController", audio)};
    }, values -> {
      String audio = values[0];
      _enabledCheckBox.setChecked(Boolean.parseBoolean(values[1]));
      // The listener is attached after setChecked, so loading the current state does not trigger a
      // write.
      _enabledCheckBox.setOnCheckedChangeListener((box, checked) ->
          VMSettingsActivity.write(view, vbox, "IAudioAdapter_setEnabled", audio, String.valueOf(checked)));
      // Spinners start from the values read, and a new choice is sent as the driver or controller
      // name through the same adapter reference.
      VMSettingsActivity.onSelect(_audioDriverSpinner, values[2], driver ->
          VMSettingsActivity.write(view, vbox, "IAudioAdapter_setAudioDriver", audio, driver));
      VMSettingsActivity.onSelect(_audioControllerSpinner, values[3], controller ->
          VMSettingsActivity.write(view, vbox, "IAudioAdapter_setAudioController", audio, controller));
    });
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
