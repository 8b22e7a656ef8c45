/*
 * Lists the session machine's storage controllers as groups, each expanded to show its attachments
 * labelled with port:device and medium name, and opens a detail screen for the tapped row. A
 * background task fills the controllers and attachments lists in step, with one child list per
 * controller at the same index; the adapter and both click listeners rely on that. The opened
 * screen gets this screen's arguments plus the tapped row's map.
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

import org.w3c.dom.Element;

import java.util.*;

public class StorageListFragment extends Fragment {
  ExpandableListView _listView;
  private Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.storage_list, container, false);
    unbinder = ButterKnife.bind(this, view);
    VBoxClient vbox = (VBoxClient) getArguments().getSerializable("vbox");
    String machine = getArguments().getString("machine");
    // Group i in controllers owns the child list at index i in attachments.
    List<Map<String, String>> controllers = new ArrayList<>();
    List<List<Map<String, String>>> attachments = new ArrayList<>();
    Background.run(view, () -> {
      for (String controller : vbox.names(vbox.list("IMachine_getStorageControllers", machine), "IStorageController_getName")) {
        controllers.add(Collections.singletonMap("controller", controller));
        List<Map<String, String>> children = new ArrayList<>();
        for (Element attachment : vbox.call("IMachine_getMediumAttachmentsOfController", machine, "name", controller)) {
          Map<String, String> child = new HashMap<>();
          for (String field : new String[] {"port", "device", "type", "medium"}) child.put(field, VBoxClient.field(attachment, field));
          child.put("controller", controller);
          // For example, port 1 and device 0 with no medium give the label "1:0 Empty"; otherwise
          // the medium's name follows the slot.
          child.put("label", child.get("port") + ":" + child.get("device") + " "
              + (child.get("medium").isEmpty() ? "Empty" : vbox.get("IMedium_getName", child.get("medium"))));
          children.add(child);
        }
        attachments.add(children);
      }
      // The callback ignores this return value and reads both lists directly.
      return controllers;
    }, done -> {
      _listView.setAdapter(new SimpleExpandableListAdapter(getContext(),
          controllers, android.R.layout.simple_expandable_list_item_1, new String[] {"controller"}, new int[] {android.R.id.text1},
          attachments, android.R.layout.simple_list_item_1, new String[] {"label"}, new int[] {android.R.id.text1}));
      // Every group is expanded up front, so the attachments are visible without a tap.
      for (int group = 0; group < controllers.size(); group++) _listView.expandGroup(group);
    });
    // open returns true, which marks the group click as handled, so tapping a controller opens it
    // instead of collapsing the group.
    _listView.setOnGroupClickListener((list, item, group, id) -> open(StorageControllerFragment.class, controllers.get(group)));
    _listView.setOnChildClickListener((list, item, group, position, id) -> {
      Map<String, String> attachment = attachments.get(group).get(position);
      // Only type DVD opens the DVD screen; any other type opens the hard disk screen.
      return open(attachment.get("type").equals("DVD") ? StorageDVDFragment.class : StorageHardDiskFragment.class, attachment);
    });
    return view;
  }

  private boolean open(Class<?> screen, Map<String, String> extras) {
    // The child screen gets the copied vbox, machine and slot arguments plus the row's strings:
    // controller, and for an attachment also port, device, type, medium and label.
    Bundle args = new Bundle(getArguments());
    for (Map.Entry<String, String> extra : extras.entrySet()) args.putString(extra.getKey(), extra.getValue());
    getFragmentManager().beginTransaction()
        .replace(android.R.id.content, Fragment.instantiate(getContext(), screen.getName(), args)).addToBackStack(null).commit();
    return true;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
