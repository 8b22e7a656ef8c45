/*
 * Hosts ServerListFragment as the whole screen. The fragment is added only when there is no saved
 * state, because a recreated activity already gets it back from the fragment manager and would
 * otherwise stack a second copy.
 */
package com.zenmelix.vbox.server;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ServerListActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new ServerListFragment()).commit();
    }
  }
}
