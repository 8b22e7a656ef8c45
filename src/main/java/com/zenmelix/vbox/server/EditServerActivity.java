package com.zenmelix.vbox.server;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.*;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.*;

import com.zenmelix.vbox.R;

/** Edits the server whose row id is the "id" extra, or a new one when it is -1. */
public class EditServerActivity extends AppCompatActivity {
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
    if (id != -1 && savedInstanceState == null) {
      ContentValues server = new ServerDatabase(this).server(id);
      nameText.setText(server.getAsString("name"));
      hostText.setText(server.getAsString("host"));
      portText.setText(server.getAsString("port"));
      userText.setText(server.getAsString("username"));
      passText.setText(server.getAsString("password"));
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    menu.add(R.string.save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (hostText.getText().toString().trim().isEmpty()) {
      hostText.setError(getString(R.string.required));
      return true;
    }
    ContentValues server = new ContentValues();
    server.put("name", nameText.getText().toString());
    server.put("host", hostText.getText().toString().trim());
    server.put("port", portText.getText().toString());
    server.put("username", userText.getText().toString());
    server.put("password", passText.getText().toString());
    new ServerDatabase(this).save(id, server);
    finish();
    return true;
  }

  @Override
  protected void onDestroy() {
    unbinder.unbind();
    super.onDestroy();
  }
}
