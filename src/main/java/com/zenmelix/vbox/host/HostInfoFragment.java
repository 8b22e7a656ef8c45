/*
 * Shows facts about the VirtualBox host. A background task resolves the host object from the
 * session and gathers the OS, VirtualBox version, memory, processor count, and the names of
 * network interfaces and DVD drives. It then appends each value to its label.
 */
package com.zenmelix.vbox.host;

import android.os.Bundle;
import android.view.*;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.*;

import com.zenmelix.vbox.R;
import com.zenmelix.vbox.api.VBoxClient;
import com.zenmelix.vbox.app.Background;

public class HostInfoFragment extends Fragment {
  TextView _ostypeText;
  TextView _vboxText;
  TextView _memoryText;
  TextView _processorsText;
  TextView _networksText;
  TextView _dvdsText;
  private Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.host_info, container, false);
    unbinder = ButterKnife.bind(this, view);
    VBoxClient vbox = (VBoxClient) getArguments().getSerializable("vbox");
    Background.run(view, () -> {
      // Every IHost call below needs this reference, so it is fetched first.
      String host = vbox.get("IVirtualBox_getHost", vbox.vbox);
      return new String[] {
          vbox.get("IHost_getOperatingSystem", host) + " " + vbox.get("IHost_getOSVersion", host),
          vbox.get("IVirtualBox_getVersion", vbox.vbox),
          vbox.get("IHost_getMemorySize", host) + " MB",
          vbox.get("IHost_getProcessorCount", host),
          String.join(", ", vbox.names(vbox.list("IHost_getNetworkInterfaces", host), "IHostNetworkInterface_getName")),
          String.join(", ", vbox.names(vbox.list("IHost_getDVDDrives", host), "IMedium_getName"))};
    }, values -> {
      TextView[] views = {_ostypeText, _vboxText, _memoryText, _processorsText, _networksText, _dvdsText};
      // values and views share one order. Each value follows the label's existing text after a
      // space, so "4096 MB" lands after the memory label.
      for (int i = 0; i < views.length; i++) views[i].append(" " + values[i]);
    });
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
