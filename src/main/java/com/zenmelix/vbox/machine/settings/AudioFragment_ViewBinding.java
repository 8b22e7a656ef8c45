/*
 * Finds the audio settings views (an enable checkbox and two spinners) in a fragment's inflated
 * layout and assigns them to that fragment's fields, then sets those fields back to null on
 * unbind. The constructor needs the layout to exist already, because each lookup by id is required
 * to succeed.
 */
package com.zenmelix.vbox.machine.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmelix.vbox.R;

public class AudioFragment_ViewBinding implements Unbinder {
  private AudioFragment target;

  @UiThread
  public AudioFragment_ViewBinding(AudioFragment target, View source) {
    this.target = target;

    // The quoted field name only goes into the error raised when the id is missing or the view is
    // not a CheckBox.
    target._enabledCheckBox = Utils.findRequiredViewAsType(source, R.id.enabled, "field '_enabledCheckBox'", CheckBox.class);
    target._audioDriverSpinner = Utils.findRequiredViewAsType(source, R.id.audio_driver, "field '_audioDriverSpinner'", Spinner.class);
    target._audioControllerSpinner = Utils.findRequiredViewAsType(source, R.id.audio_controller, "field '_audioControllerSpinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._enabledCheckBox = null;
    target._audioDriverSpinner = null;
    target._audioControllerSpinner = null;
  }
}
