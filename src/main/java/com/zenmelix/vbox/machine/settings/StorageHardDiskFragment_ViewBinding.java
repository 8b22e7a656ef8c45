/*
 * Binds the hard disk attachment views to a fragment: a mount button, a slot spinner, and labels
 * for type, virtual size, actual size and location. The constructor resolves each from the given
 * root. unbind nulls them after checking it has not already run once.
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

public class StorageHardDiskFragment_ViewBinding implements Unbinder {
  private StorageHardDiskFragment target;

  @UiThread
  public StorageHardDiskFragment_ViewBinding(StorageHardDiskFragment target, View source) {
    this.target = target;

    // storage_mount, storage_type, storage_location and storage_port are the same ids the optical
    // drive binding uses, so both layouts can share those view names.
    target._mountButton = Utils.findRequiredViewAsType(source, R.id.storage_mount, "field '_mountButton'", ImageButton.class);
    target._storageTypeText = Utils.findRequiredViewAsType(source, R.id.storage_type, "field '_storageTypeText'", TextView.class);
    // Virtual and actual size have separate ids here, where the optical drive layout has a single
    // storage_size.
    target._virtualSizeText = Utils.findRequiredViewAsType(source, R.id.storage_virtual_size, "field '_virtualSizeText'", TextView.class);
    target._actualSizeText = Utils.findRequiredViewAsType(source, R.id.storage_actual_size, "field '_actualSizeText'", TextView.class);
    target._locationText = Utils.findRequiredViewAsType(source, R.id.storage_location, "field '_locationText'", TextView.class);
    target._slotSpinner = Utils.findRequiredViewAsType(source, R.id.storage_port, "field '_slotSpinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorageHardDiskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its own reference first, so a repeat call meets a null target and throws.
    this.target = null;

    target._mountButton = null;
    target._storageTypeText = null;
    target._virtualSizeText = null;
    target._actualSizeText = null;
    target._locationText = null;
    target._slotSpinner = null;
  }
}
