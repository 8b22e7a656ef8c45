/*
 * Creates or edits one saved server. An id extra of -1, or no extra at all, means a new server;
 * otherwise the row is loaded and its five columns are copied into the text fields. Save requires
 * a host, copies the fields back in the same COLUMNS order, and lets ServerDatabase insert or
 * update by the same id.
 */
package com.zenmelix.vbox.server;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.*;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.*;

import com.zenmelix.vbox.R;

public class EditServerActivity extends AppCompatActivity {
  /**
   * The order must match fields(), since the two are paired by index.
   */
  private static final String[] COLUMNS = {"name", "host", "port", "username", "password"};

  TextView nameText;
  TextView hostText;
  TextView portText;
  TextView userText;
  TextView passText;
  private Unbinder unbinder;
  private long id;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.edit_server);
    unbinder = ButterKnife.bind(this);
    id = getIntent().getLongExtra("id", -1);
    // For an existing server, the stored row fills the form before the user edits.
    if (id != -1) {
      ContentValues server = new ServerDatabase(this).server(id);
      for (int i = 0; i < COLUMNS.length; i++) fields()[i].setText(server.getAsString(COLUMNS[i]));
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    menu.add("Save").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // trim makes a host of only spaces count as missing; the error is shown and the screen stays
    // open.
    if (hostText.getText().toString().trim().isEmpty()) {
      hostText.setError("Required");
      return true;
    }
    ContentValues server = new ContentValues();
    // Every field is stored as text; SQLite's INTEGER affinity converts numeric port text when it
    // is stored.
    for (int i = 0; i < COLUMNS.length; i++) server.put(COLUMNS[i], fields()[i].getText().toString());
    new ServerDatabase(this).save(id, server);
    finish();
    return true;
  }

  private TextView[] fields() {
    return new TextView[] {nameText, hostText, portText, userText, passText};
  }

  @Override
  protected void onDestroy() {
    unbinder.unbind();
    super.onDestroy();
  }
}
