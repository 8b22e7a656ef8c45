/*
 * Attaches a SnapshotFragment's snapshot tree list and add button to its fields through
 * ButterKnife, and detaches them in unbind.
 */
package com.zenmelix.vbox.machine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenmelix.vbox.R;

import pl.polidea.treeview.TreeViewList;

public class SnapshotFragment_ViewBinding implements Unbinder {
  private SnapshotFragment target;

  @UiThread
  public SnapshotFragment_ViewBinding(SnapshotFragment target, View source) {
    this.target = target;

    // The mainTreeView id must resolve to a TreeViewList and addButton to a FloatingActionButton,
    // or the lookup throws with the field's name.
    target._treeView = Utils.findRequiredViewAsType(source, R.id.mainTreeView, "field '_treeView'", TreeViewList.class);
    target._addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field '_addButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnapshotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the null check above.
    this.target = null;

    target._treeView = null;
    target._addButton = null;
  }
}
