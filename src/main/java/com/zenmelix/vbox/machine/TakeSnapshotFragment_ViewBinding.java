/*
 * Binds the snapshot name and description TextViews of a TakeSnapshotFragment by id through
 * ButterKnife, and nulls both fields in unbind.
 */
package com.zenmelix.vbox.machine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmelix.vbox.R;

public class TakeSnapshotFragment_ViewBinding implements Unbinder {
  private TakeSnapshotFragment target;

  @UiThread
  public TakeSnapshotFragment_ViewBinding(TakeSnapshotFragment target, View source) {
    this.target = target;

    // Both views are looked up under source, so the root view passed in must contain them, or
    // construction throws.
    target._nameText = Utils.findRequiredViewAsType(source, R.id.snapshot_name, "field '_nameText'", TextView.class);
    target._descriptionText = Utils.findRequiredViewAsType(source, R.id.snapshot_description, "field '_descriptionText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local variable lets the fields be cleared after this.target is set to
    // null.
    TakeSnapshotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._nameText = null;
    target._descriptionText = null;
  }
}
