/*
 * Loads a machine's log with index 0 in full, page by page, and shows it as one text.
 */
package com.zenmelix.vbox.machine;

import android.os.Bundle;
import android.view.*;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.*;

import com.zenmelix.vbox.R;
import com.zenmelix.vbox.api.VBoxClient;
import com.zenmelix.vbox.app.Background;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

public class LogFragment extends Fragment {
  TextView _logText;
  private Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.log, container, false);
    unbinder = ButterKnife.bind(this, view);
    VBoxClient vbox = (VBoxClient) getArguments().getSerializable("vbox");
    String machine = getArguments().getString("machine");
    Background.run(view, () -> {
      ByteArrayOutputStream log = new ByteArrayOutputStream();
      byte[] chunk;
      // Reads 65536-byte pages starting at offset log.size(), so each request resumes where the
      // last one ended. An empty decoded chunk ends the loop; a 70000-byte log takes requests
      // returning 65536, 4464 and then 0 bytes.
      while ((chunk = Base64.getDecoder().decode(vbox.get("IMachine_readLog", machine, "idx", "0",
          "offset", String.valueOf(log.size()), "size", "65536"))).length > 0) {
        log.write(chunk, 0, chunk.length);
      }
      // The bytes are decoded once, after all chunks, so a multi-byte UTF-8 character split across
      // two pages stays intact.
      return log.toString("UTF-8");
    }, _logText::setText);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
