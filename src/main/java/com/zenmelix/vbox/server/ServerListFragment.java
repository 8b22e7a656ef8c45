/*
 * Lists the saved servers and starts the next step for each. A tap logs on and opens the machine
 * list; a long press or the add button opens the editor; the menu opens help. The cursor adapter
 * starts without a cursor and gets a fresh query in onResume, so edits made in EditServerActivity
 * show on return.
 */
package com.zenmelix.vbox.server;

import android.content.*;
import android.os.Bundle;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;

import butterknife.*;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenmelix.vbox.R;
import com.zenmelix.vbox.api.VBoxClient;
import com.zenmelix.vbox.app.Background;
import com.zenmelix.vbox.machine.MachineListActivity;

public class ServerListFragment extends Fragment {
  ListView _listView;
  FloatingActionButton _addButton;
  private Unbinder unbinder;
  private ServerDatabase database;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    database = new ServerDatabase(getContext());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.server_list, container, false);
    unbinder = ButterKnife.bind(this, view);
    _addButton.setOnClickListener(button -> edit(-1));
    // The id is the row's _id from the cursor; the add button passes -1 instead, so the editor
    // inserts a new row.
    _listView.setOnItemLongClickListener((list, item, position, id) -> edit(id));
    _listView.setOnItemClickListener((list, item, position, id) -> logOn(database.server(id)));
    _listView.setAdapter(new SimpleCursorAdapter(getContext(), android.R.layout.simple_list_item_2, null,
        new String[] {"name", "address"}, new int[] {android.R.id.text1, android.R.id.text2}, 0));
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    ((SimpleCursorAdapter) _listView.getAdapter()).changeCursor(database.servers());
  }

  private boolean edit(long id) {
    startActivity(new Intent(getContext(), EditServerActivity.class).putExtra("id", id));
    return true;
  }

  private void logOn(ContentValues server) {
    Background.run(_listView, () -> {
      // Connecting and logging on happen on the background thread. The logged-on client is then
      // passed to the machine list as a serializable extra.
      VBoxClient vbox = new VBoxClient(server.getAsString("host"), Integer.parseInt(server.getAsString("port")));
      vbox.logon(server.getAsString("username"), server.getAsString("password"));
      return vbox;
    }, vbox -> startActivity(new Intent(getContext(), MachineListActivity.class).putExtra("vbox", vbox)));
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Help is the only item added, so onOptionsItemSelected treats any selection as help.
    menu.add(R.string.help);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    startActivity(new Intent(getContext(), HelpActivity.class));
    return true;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
