/*
 * Binds the views of an optical drive attachment to its fragment: a slot spinner, a mount button
 * and three text labels for type, size and location. Construction resolves all five from the given
 * root view. unbind later releases them and forbids being called a second time.
 */
package com.zenmelix.vbox.machine.settings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmelix.vbox.R;

public class StorageDVDFragment_ViewBinding implements Unbinder {
  private StorageDVDFragment target;

  @UiThread
  public StorageDVDFragment_ViewBinding(StorageDVDFragment target, View source) {
    this.target = target;

    // The slot spinner comes from the id storage_port, so the layout names the slot field
    // differently from the fragment.
    target._slotSpinner = Utils.findRequiredViewAsType(source, R.id.storage_port, "field '_slotSpinner'", Spinner.class);
    target._mountButton = Utils.findRequiredViewAsType(source, R.id.storage_mount, "field '_mountButton'", ImageButton.class);
    target._storageTypeText = Utils.findRequiredViewAsType(source, R.id.storage_type, "field '_storageTypeText'", TextView.class);
    target._sizeText = Utils.findRequiredViewAsType(source, R.id.storage_size, "field '_sizeText'", TextView.class);
    target._locationText = Utils.findRequiredViewAsType(source, R.id.storage_location, "field '_locationText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorageDVDFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target first makes any further unbind fail the null check instead of
    // running again.
    this.target = null;

    target._slotSpinner = null;
    target._mountButton = null;
    target._storageTypeText = null;
    target._sizeText = null;
    target._locationText = null;
  }
}
