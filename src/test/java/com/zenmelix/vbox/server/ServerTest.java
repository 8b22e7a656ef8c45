/*
 * Checks the saved-server screens: adding through EditServerActivity, refusing an empty host,
 * listing rows sorted by name with the default port, editing by long click, and showing help. edit
 * builds the editor from the intent the list started and saves with menu item 0. rows reads the
 * name and address columns from the list's cursor.
 */
package com.zenmelix.vbox.server;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.widget.ListView;

import com.zenmelix.vbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {
  @Test
  public void serversAreAddedEditedAndListedAndAnEmptyHostIsRefused() {
    ServerListActivity list = Robolectric.setupActivity(ServerListActivity.class);
    list.findViewById(R.id.addButton).performClick();
    assertEquals("Required", edit(list, "Lab", "").hostText.getError().toString());
    list.findViewById(R.id.addButton).performClick();
    edit(list, "Lab", "lab.local");
    list.findViewById(R.id.addButton).performClick();
    edit(list, "Office", "office.local");
    // A fresh list activity reloads from the database, so the rows show what was stored.
    list = Robolectric.setupActivity(ServerListActivity.class);
    ListView servers = list.findViewById(R.id.list);
    assertEquals("Lab lab.local:18083;Office office.local:18083;", rows(servers));
    // Long-clicking row 1, Office, opens it for editing. Saving it as Home replaces that row
    // instead of adding one, and Home then sorts first.
    servers.getOnItemLongClickListener().onItemLongClick(servers, null, 1, servers.getItemIdAtPosition(1));
    edit(list, "Home", "home.local");
    assertEquals("Home home.local:18083;Lab lab.local:18083;", rows(Robolectric.setupActivity(ServerListActivity.class).findViewById(R.id.list)));
  }

  @Test
  public void helpFromTheMenuShowsBothTexts() {
    ServerListActivity list = Robolectric.setupActivity(ServerListActivity.class);
    shadowOf(list).clickMenuItem(0);
    HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    assertTrue(help.mainText.getText().toString().contains("vboxwebsrv") && help.sslText.getText().toString().contains("https://"));
  }

  private static EditServerActivity edit(Activity list, String name, String host) {
    EditServerActivity edit = Robolectric.buildActivity(EditServerActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    edit.nameText.setText(name);
    edit.hostText.setText(host);
    shadowOf(edit).clickMenuItem(0);
    // A valid entry finishes the editor. An empty host keeps it open with an error on the host
    // field, which the first call checks.
    assertEquals(!host.isEmpty(), edit.isFinishing());
    return edit;
  }

  private static String rows(ListView list) {
    String rows = "";
    for (int i = 0; i < list.getCount(); i++) {
      Cursor row = (Cursor) list.getItemAtPosition(i);
      rows += row.getString(1) + " " + row.getString(6) + ";"; // name, address
    }
    return rows;
  }
}
