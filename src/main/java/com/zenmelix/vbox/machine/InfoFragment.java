/*
 * Shows a machine's settings summary in one background pass. It reads the boot order, storage
 * controllers with their attachments, enabled network adapters, graphics, remote display and audio
 * settings, plus a screenshot for a saved machine. It then appends each string to its label by
 * array position. The client and machine reference come from fragment arguments.
 */
package com.zenmelix.vbox.machine;

import android.graphics.*;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;

import butterknife.*;

import com.zenmelix.vbox.R;
import com.zenmelix.vbox.api.VBoxClient;
import com.zenmelix.vbox.app.*;

import org.w3c.dom.Element;

import java.util.*;

public class InfoFragment extends Fragment {
  TextView _nameText;
  TextView _descriptionText;
  TextView _groupText;
  TextView _osTypeText;
  TextView _baseMemoryText;
  TextView _processorsText;
  TextView _bootOrderText;
  TextView _accelerationText;
  TextView _videoMemoryText;
  TextView _accelerationVideoText;
  TextView _rdpPortText;
  TextView _storageText;
  TextView _networkText;
  TextView _audioDriver;
  TextView _audioController;
  CollapsiblePanelView _previewPanel;
  ImageView _preview;
  private Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.info, container, false);
    unbinder = ButterKnife.bind(this, view);
    VBoxClient vbox = (VBoxClient) getArguments().getSerializable("vbox");
    String machine = getArguments().getString("machine");
    // A one-slot holder that lets the background lambda hand a bitmap to the UI callback. It is
    // written before the result returns and read only in the callback.
    Bitmap[] preview = new Bitmap[1];
    Background.run(view, () -> {
      List<String> boot = new ArrayList<>();
      // Checks boot positions 1 to 4 and drops "Null" entries, so DVD, HardDisk, Null, Null
      // becomes "DVD, HardDisk".
      for (int position = 1; position <= 4; position++) {
        String device = vbox.get("IMachine_getBootOrder", machine, "position", String.valueOf(position));
        if (!device.equals("Null")) boot.add(device);
      }
      StringBuilder storage = new StringBuilder();
      // Each controller is looked up by name and listed on its own line, with its attachments
      // indented beneath it.
      for (String controller : vbox.names(vbox.list("IMachine_getStorageControllers", machine), "IStorageController_getName")) {
        storage.append('\n').append(controller);
        // Attachments come back as struct elements and are read field by field with
        // VBoxClient.field.
        for (Element attachment : vbox.call("IMachine_getMediumAttachmentsOfController", machine, "name", controller)) {
          String medium = VBoxClient.field(attachment, "medium");
          storage.append("\n  ").append(VBoxClient.field(attachment, "type")).append(' ')
              .append(VBoxClient.field(attachment, "port")).append(':').append(VBoxClient.field(attachment, "device")).append(' ')
              .append(medium.isEmpty() ? "Empty" : vbox.get("IMedium_getName", medium));
        }
      }
      StringBuilder network = new StringBuilder();
      // Slots 0 to 3 are checked and shown one-based, so an enabled slot 0 appears as "Adapter 1:
      // type (attachment)".
      for (int slot = 0; slot < 4; slot++) {
        String adapter = vbox.get("IMachine_getNetworkAdapter", machine, "slot", String.valueOf(slot));
        if (Boolean.parseBoolean(vbox.get("INetworkAdapter_getEnabled", adapter))) {
          network.append("\nAdapter ").append(slot + 1).append(": ").append(vbox.get("INetworkAdapter_getAdapterType", adapter))
              .append(" (").append(vbox.get("INetworkAdapter_getAttachmentType", adapter)).append(')');
        }
      }
      String graphics = vbox.get("IMachine_getGraphicsAdapter", machine);
      String vrde = vbox.get("IMachine_getVRDEServer", machine);
      String audio = vbox.get("IMachine_getAudioAdapter", machine);
      // The screenshot is read only when the state is Saved. Its base64 PNG is decoded on this
      // thread, so the UI thread only sets the bitmap.
      if (vbox.get("IMachine_getState", machine).equals("Saved")) {
        byte[] png = Base64.getDecoder().decode(vbox.get("IMachine_readSavedScreenshotToArray", machine,
            "screenId", "0", "bitmapFormat", "PNG"));
        preview[0] = BitmapFactory.decodeByteArray(png, 0, png.length);
      }
      // The order must match views in the callback: 15 entries, with the name first and the audio
      // controller last.
      return new String[] {
          vbox.get("IMachine_getName", machine),
          vbox.get("IMachine_getDescription", machine),
          String.join(", ", vbox.list("IMachine_getGroups", machine)),
          vbox.get("IMachine_getOSTypeId", machine),
          vbox.get("IMachine_getMemorySize", machine) + " MB",
          vbox.get("IMachine_getCPUCount", machine),
          String.join(", ", boot),
          "VT-x/AMD-V " + vbox.get("IMachine_getHWVirtExProperty", machine, "property", "Enabled")
              + ", nested paging " + vbox.get("IMachine_getHWVirtExProperty", machine, "property", "NestedPaging"),
          vbox.get("IGraphicsAdapter_getVRAMSize", graphics) + " MB",
          "2D " + vbox.get("IGraphicsAdapter_getAccelerate2DVideoEnabled", graphics)
              + ", 3D " + vbox.get("IGraphicsAdapter_getAccelerate3DEnabled", graphics),
          Boolean.parseBoolean(vbox.get("IVRDEServer_getEnabled", vrde))
              ? vbox.get("IVRDEServer_getVRDEProperty", vrde, "key", "TCP/Ports") : "disabled",
          storage.toString(),
          network.toString(),
          vbox.get("IAudioAdapter_getAudioDriver", audio),
          vbox.get("IAudioAdapter_getAudioController", audio)};
    }, values -> {
      TextView[] views = {_nameText, _descriptionText, _groupText, _osTypeText, _baseMemoryText, _processorsText,
          _bootOrderText, _accelerationText, _videoMemoryText, _accelerationVideoText, _rdpPortText, _storageText,
          _networkText, _audioDriver, _audioController};
      for (int i = 0; i < views.length; i++) views[i].append(" " + values[i]);
      _preview.setImageBitmap(preview[0]);
      // Without a screenshot preview[0] stays null, which clears the image and collapses its
      // panel. With one, the panel opens.
      _previewPanel.setCollapsed(preview[0] == null);
    });
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
