/*
 * Finds the server list and its floating add button in a fragment's layout and assigns them to the
 * fragment. unbind, allowed only once, nulls both.
 */
package com.zenmelix.vbox.server;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenmelix.vbox.R;

public class ServerListFragment_ViewBinding implements Unbinder {
  private ServerListFragment target;

  @UiThread
  public ServerListFragment_ViewBinding(ServerListFragment target, View source) {
    this.target = target;

    target._listView = Utils.findRequiredViewAsType(source, R.id.list, "field '_listView'", ListView.class);
    // The add button must be a FloatingActionButton from the Material library, or the typed lookup
    // fails.
    target._addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field '_addButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._listView = null;
    target._addButton = null;
  }
}
