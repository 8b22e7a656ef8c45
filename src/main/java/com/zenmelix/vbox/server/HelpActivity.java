/*
 * Shows the help layout, binding its views on create and releasing them on destroy.
 */
package com.zenmelix.vbox.server;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.*;

import com.zenmelix.vbox.R;

public class HelpActivity extends AppCompatActivity {
  TextView mainText;
  TextView sslText;
  private Unbinder unbinder;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.help);
    unbinder = ButterKnife.bind(this);
  }

  @Override
  protected void onDestroy() {
    unbinder.unbind();
    super.onDestroy();
  }
}
