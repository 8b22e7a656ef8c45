/*
 * Lists a machine's snapshots as an indented tree and marks the current one. The add button opens
 * TakeSnapshotFragment with this fragment's own arguments.
 */
package com.zenmelix.vbox.machine;

import android.os.Bundle;
import android.view.*;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import butterknife.*;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenmelix.vbox.R;
import com.zenmelix.vbox.api.VBoxClient;
import com.zenmelix.vbox.app.Background;

import java.util.*;

import pl.polidea.treeview.TreeViewList;

public class SnapshotFragment extends Fragment {
  TreeViewList _treeView;
  FloatingActionButton _addButton;
  private Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.snapshots, container, false);
    unbinder = ButterKnife.bind(this, view);
    VBoxClient vbox = (VBoxClient) getArguments().getSerializable("vbox");
    String machine = getArguments().getString("machine");
    _addButton.setOnClickListener(button -> {
      TakeSnapshotFragment dialog = new TakeSnapshotFragment();
      dialog.setArguments(getArguments());
      dialog.show(getFragmentManager(), "snapshot");
    });
    Background.run(view, () -> {
      List<String> rows = new ArrayList<>();
      String current = vbox.get("IMachine_getCurrentSnapshot", machine);
      String root = current;
      // Climbs parents from the current snapshot until getParent returns empty, which leaves root
      // at the top snapshot.
      for (String parent = current; !parent.isEmpty(); parent = vbox.get("ISnapshot_getParent", parent)) root = parent;
      // With no current snapshot, root stays empty and no rows are produced.
      if (!root.isEmpty()) addTree(vbox, root, current, "", rows);
      return rows;
    }, rows -> _treeView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows)));
    return view;
  }

  /**
   * Builds the rows depth-first in pre-order, with each snapshot before its children and four more
   * spaces of indent per level. Base with child B and grandchild C gives "Base", "    B", "
   * C".
   */
  private void addTree(VBoxClient vbox, String snapshot, String current, String indent, List<String> rows) throws Exception {
    rows.add(indent + vbox.get("ISnapshot_getName", snapshot) + (snapshot.equals(current) ? " (current)" : ""));
    for (String child : vbox.list("ISnapshot_getChildren", snapshot)) addTree(vbox, child, current, indent + "    ", rows);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
