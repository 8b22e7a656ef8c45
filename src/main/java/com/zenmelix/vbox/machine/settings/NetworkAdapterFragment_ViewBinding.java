/*
 * Binds the network adapter settings views to a fragment and clears them again on unbind. These
 * are two checkboxes, two EditTexts and four spinners, all looked up under ids prefixed with
 * network_. Construction fills every field in one pass after the layout is inflated. unbind then
 * drops the fragment's references to these views and the binder's own reference to the fragment.
 */
package com.zenmelix.vbox.machine.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenmelix.vbox.R;

public class NetworkAdapterFragment_ViewBinding implements Unbinder {
  private NetworkAdapterFragment target;

  @UiThread
  public NetworkAdapterFragment_ViewBinding(NetworkAdapterFragment target, View source) {
    this.target = target;

    // Each lookup must find a view of the given class under the id, or construction stops with an
    // exception and later fields stay unset.
    target._enabledCheckBox = Utils.findRequiredViewAsType(source, R.id.network_enabled, "field '_enabledCheckBox'", CheckBox.class);
    target._nameText = Utils.findRequiredViewAsType(source, R.id.network_name_text, "field '_nameText'", EditText.class);
    target._macText = Utils.findRequiredViewAsType(source, R.id.network_mac, "field '_macText'", EditText.class);
    target._cableConnectedCheckBox = Utils.findRequiredViewAsType(source, R.id.network_cable_connected, "field '_cableConnectedCheckBox'", CheckBox.class);
    target._attachmentTypeSpinner = Utils.findRequiredViewAsType(source, R.id.network_attached, "field '_attachmentTypeSpinner'", Spinner.class);
    // The name is bound both as an EditText and as a Spinner, so the layout must contain both
    // network_name_text and network_name_spinner even if only one is shown at a time.
    target._nameSpinner = Utils.findRequiredViewAsType(source, R.id.network_name_spinner, "field '_nameSpinner'", Spinner.class);
    target._adapterTypeSpinner = Utils.findRequiredViewAsType(source, R.id.network_adapter_type, "field '_adapterTypeSpinner'", Spinner.class);
    target._promiscuousModeSpinner = Utils.findRequiredViewAsType(source, R.id.network_promiscuous, "field '_promiscuousModeSpinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkAdapterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields means a repeated unbind is rejected at the null check
    // above rather than nulling fields twice.
    this.target = null;

    target._enabledCheckBox = null;
    target._nameText = null;
    target._macText = null;
    target._cableConnectedCheckBox = null;
    target._attachmentTypeSpinner = null;
    target._nameSpinner = null;
    target._adapterTypeSpinner = null;
    target._promiscuousModeSpinner = null;
  }
}
