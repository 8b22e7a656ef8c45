package com.zenmelix.vbox.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmelix.vbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {
  @Test
  public void serversAreAddedEditedAndListedAndAnEmptyHostIsRefused() {
    ServerListActivity list = Robolectric.setupActivity(ServerListActivity.class);
    list.findViewById(R.id.addButton).performClick();
    EditServerActivity empty = Robolectric.buildActivity(EditServerActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    shadowOf(empty).clickMenuItem(0);
    assertEquals("Required", empty.hostText.getError().toString());
    assertFalse(empty.isFinishing());
    list.findViewById(R.id.addButton).performClick();
    save(shadowOf(list).getNextStartedActivity(), "Lab", "lab.local");
    list.findViewById(R.id.addButton).performClick();
    save(shadowOf(list).getNextStartedActivity(), "Office", "office.local");

    ServerListActivity restarted = Robolectric.setupActivity(ServerListActivity.class);
    ListView servers = restarted.findViewById(R.id.list);
    assertEquals("Lab lab.local:18083, Office office.local:18083", rows(servers));
    servers.getOnItemLongClickListener().onItemLongClick(servers, null, 1, servers.getItemIdAtPosition(1));
    save(shadowOf(restarted).getNextStartedActivity(), "Home", "home.local");
    assertEquals("Home home.local:18083, Lab lab.local:18083", rows(Robolectric.setupActivity(ServerListActivity.class).findViewById(R.id.list)));
  }

  @Test
  public void helpFromTheMenuShowsBothTexts() {
    ServerListActivity list = Robolectric.setupActivity(ServerListActivity.class);
    shadowOf(list).clickMenuItem(0);
    HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    assertTrue(help.mainText.getText().toString().contains("vboxwebsrv"));
    assertTrue(help.sslText.getText().toString().contains("https://"));
  }

  private static void save(Intent intent, String name, String host) {
    EditServerActivity edit = Robolectric.buildActivity(EditServerActivity.class, intent).setup().get();
    edit.nameText.setText(name);
    edit.hostText.setText(host);
    shadowOf(edit).clickMenuItem(0);
    assertTrue(edit.isFinishing());
  }

  private static String rows(ListView list) {
    StringBuilder rows = new StringBuilder();
    for (int i = 0; i < list.getCount(); i++) {
      Cursor row = (Cursor) list.getItemAtPosition(i);
      rows.append(i == 0 ? "" : ", ").append(row.getString(row.getColumnIndex("name"))).append(' ').append(row.getString(row.getColumnIndex("address")));
    }
    return rows.toString();
  }
}
