/*
 * Looks up a storage controller's host I/O cache checkbox, name label and type spinner in an
 * inflated layout, assigns them to the fragment, and nulls them again on unbind. It must be built
 * after the view hierarchy exists, since every lookup is required.
 */
package com.zenmelix.vbox.machine.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmelix.vbox.R;

public class StorageControllerFragment_ViewBinding implements Unbinder {
  private StorageControllerFragment target;

  @UiThread
  public StorageControllerFragment_ViewBinding(StorageControllerFragment target, View source) {
    this.target = target;

    target._hostIOCheckbox = Utils.findRequiredViewAsType(source, R.id.controller_host_io_cache, "field '_hostIOCheckbox'", CheckBox.class);
    // The controller name is bound as a TextView, so the binding reads the name as display text
    // rather than an editable field.
    target._nameText = Utils.findRequiredViewAsType(source, R.id.controller_name, "field '_nameText'", TextView.class);
    target._typeSpinner = Utils.findRequiredViewAsType(source, R.id.controller_type, "field '_typeSpinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorageControllerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeated unbind throws here, because target was set to null on the first call.
    this.target = null;

    target._hostIOCheckbox = null;
    target._nameText = null;
    target._typeSpinner = null;
  }
}
