/*
 * Finds the expandable storage tree view in a fragment's layout, stores it in the fragment, and
 * nulls it on unbind. Only one view is bound.
 */
package com.zenmelix.vbox.machine.settings;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmelix.vbox.R;

public class StorageListFragment_ViewBinding implements Unbinder {
  private StorageListFragment target;

  @UiThread
  public StorageListFragment_ViewBinding(StorageListFragment target, View source) {
    this.target = target;

    target._listView = Utils.findRequiredViewAsType(source, R.id.storage_tree, "field '_listView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorageListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's list field is null, so code running after unbind cannot reach the
    // old tree.
    target._listView = null;
  }
}
