/*
 * Binds seven views of a progress dialog's layout into the dialog's fields and later clears them.
 * The constructor looks up each view by id inside the given root view and casts it to the widget
 * type the field expects. unbind() drops every one of those references, so the dialog no longer
 * holds the views. The fields are filled only once the constructor has run, and unbind() may run
 * only once per binding.
 */
package com.zenmelix.vbox.app;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmelix.vbox.R;

public class VBoxProgressDialog_ViewBinding implements Unbinder {
  private VBoxProgressDialog target;

  @UiThread
  public VBoxProgressDialog_ViewBinding(VBoxProgressDialog target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or belongs to another widget
    // type; the quoted field name only labels that error.
    target._primaryProgress = Utils.findRequiredViewAsType(source, R.id.primary_progress, "field '_primaryProgress'", ProgressBar.class);
    target._secondaryProgress = Utils.findRequiredViewAsType(source, R.id.secondary_progress, "field '_secondaryProgress'", ProgressBar.class);
    target._primaryText = Utils.findRequiredViewAsType(source, R.id.message, "field '_primaryText'", TextView.class);
    target._operationText = Utils.findRequiredViewAsType(source, R.id.operation_description, "field '_operationText'", TextView.class);
    target._operationCountText = Utils.findRequiredViewAsType(source, R.id.operation_number, "field '_operationCountText'", TextView.class);
    target._timeRemainingText = Utils.findRequiredViewAsType(source, R.id.time_remaining, "field '_timeRemainingText'", TextView.class);
    target._cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field '_cancelButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VBoxProgressDialog target = this.target;
    // A second unbind() throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._primaryProgress = null;
    target._secondaryProgress = null;
    target._primaryText = null;
    target._operationText = null;
    target._operationCountText = null;
    target._timeRemainingText = null;
    target._cancelButton = null;
  }
}
